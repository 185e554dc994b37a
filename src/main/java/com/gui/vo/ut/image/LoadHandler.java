/*
 * Receives LoadTask results on the handler's thread. Message 2 shows the task's bitmap in its
 * current target view, and message 1 puts the bitmap into the cache for the task's type.
 */
package com.gui.vo.ut.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
	
	final ImageLoader2 loader;
	
	LoadHandler(ImageLoader2 loader){
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadTask task = (LoadTask) msg.obj;
		// The bitmap is read through the task's weak reference, so it can be null once collected,
		// and then neither case does anything.
		Bitmap bitmap = task.getBitmap();
		switch (msg.what) {
		case 1:
			if (bitmap != null) {
				if(task.type == ImageType.Type_icon){
					loader.iconCache.put(task.url, task.bitmap);
				}else if(task.type == ImageType.Type_capture){

					loader.captureCache.put(task.url, task.bitmap);
				}
				
			}
			break;
		case 2:
			if (bitmap != null) {
				task.getTarget().setBackgroundDrawable(null);
				task.getTarget().setImageBitmap(bitmap);
			}
			break;
		}
	}
}
