package com.gui.vo.download;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gui.vo.bh.download.ImageLoader2;

/**
 * Applies downloaded icon and screenshot bitmaps to the panel's view.
 */
class ResultHandler extends Handler {
	
	final ViewerPanel panel;
	
	ResultHandler(ViewerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		
		Bundle data = msg.getData();            
        int id = data.getInt("tag");
        String path = data.getString("filePath");
        
        // The advert id comes from the image file's parent folder name. Images for other adverts
        // are ignored.
        if (panel.parseIndex(path) != panel.item.advertId)
            return;
        
        // Tag -1 is the icon, and tags 0 and up are screenshot indices. Anything below -1 is
        // ignored.
        if (id == -1) {
            Bitmap bg = ImageLoader2.loadBitmap(panel.activity, path);            
            panel.view.setIcon(bg);
        }
        else if (id > -1) {
            Bitmap bg = ImageLoader2.loadBitmap(panel.activity, path);
            panel.view.setThumbnail(bg, id);
        }
            
	}
	
}
