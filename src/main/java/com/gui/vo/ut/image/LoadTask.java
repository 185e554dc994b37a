/*
 * Loads one image for one URL on the loader's thread pool. It decodes the local file if there is
 * one; otherwise it downloads the bytes, saving a copy to the file, and decodes them, then applies
 * the optional transform. The result goes into the cache for its type and is held weakly in
 * bitmapRef. If the target view still shows this task's WeakLoadDrawable, the task is sent to
 * LoadHandler with message 2 for display. ImageLoader2 shares started and target with the task,
 * and display can swap target while the task is running.
 */
package com.gui.vo.ut.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.widget.ImageView;

import com.gui.vo.ut.image.transform.BitmapTransform;
import com.gui.vo.ut.strings2.HttpClientFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

class LoadTask implements Runnable{
	
	final ImageLoader2 loader;
	ImageView target;
	boolean started;
	BitmapTransform processor;
	/**
	 * Set in run only after a successful decode and transform; LoadHandler reads the bitmap
	 * through this reference.
	 */
	WeakReference bitmapRef;
	String url;
	Bitmap bitmap ;
	File file;
	ImageType type;
	
	LoadTask(ImageLoader2 loader, ImageView target, String url, File file,ImageType type){
		this.loader = loader;
		bitmap = null;
		this.target = target;
		this.url = url;
		this.file = file;
		this.type = type;
	}

	private Bitmap decodeBytes(byte[] buffer) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Width is 0 before the view has been laid out, in which case no sample size is set and
		// the image decodes at full size.
		if (target.getWidth() > 0) {
			options.inSampleSize = ImageLoader2.calculateSampleSize(buffer , target.getWidth());
		}
		ImageLoader2.enableNativeAlloc(options);
		return BitmapFactory.decodeByteArray(buffer, 0, buffer.length,
				options);
	}

	private Bitmap decodeFile() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (target.getWidth() > 0) {
			options.inSampleSize = ImageLoader2.calculateSampleSize(file, target.getWidth());
		}
		ImageLoader2.enableNativeAlloc(options);
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	// Downloads the image, writing a copy to the file when one is given
	private Bitmap download() {
		InputStream inStream = null;
		OutputStream outStream = null;
		ByteArrayOutputStream tmp = null;
		HttpGet get = null;
		HttpClient client = null;
		Bitmap bitmap = null;

		try {
			client = HttpClientFactory.createClient(loader.appContext);
			get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			// Any status other than 200 leaves bitmap null without reading the body.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				byte[] buffer = new byte[4096];
				int numRead = 0;
				
				inStream = response.getEntity().getContent();
				tmp = new ByteArrayOutputStream();
				
				// The file copy is written in the same loop that reads the bytes, so a later task
				// can use decodeFile instead of downloading.
				if (file != null) {
					outStream = new FileOutputStream(file);
				}
				
				while ((numRead = inStream.read(buffer)) != -1) {
					tmp.write(buffer, 0, numRead);
					if (outStream != null) {
						outStream.write(buffer, 0, numRead);
					}
				}
				
				// Decoding waits until the whole body is in memory, because both the sample-size
				// check and the decode read from the complete byte array.
				bitmap = decodeBytes(tmp.toByteArray());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each download makes its own client, and aborting the request and shutting down its
			// connection manager releases the connection whether or not the body was fully read.
			if(get!=null){get.abort();}
			if(client!=null){client.getConnectionManager().shutdown();}
			if(inStream != null){
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(tmp != null){
				try {
					tmp.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(outStream != null){
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	

	public ImageView getTarget() {
		return target;
	}

	public void setTarget(ImageView target) {
		this.target = target;
	}

	public void setProcessor(BitmapTransform processor) {
		this.processor = processor;
	}

	public Bitmap getBitmap() {
		return (Bitmap)bitmapRef.get();
	}
	
	@Override
	public void run() {
		started = true;
		// A file that is missing or fails to decode falls through to the download below.
		if(file!= null && file.exists()){
			bitmap = decodeFile();
		}
		
		if(bitmap == null){
			// A file that exists but failed to decode is deleted before the image is downloaded
			// again.
			if(file!=null){file.delete();}
			bitmap = download();
		}
		
		if(bitmap != null){ 
			if(processor != null){
				// The transform may return null, which then skips both caching and display.
				bitmap = processor.transform(bitmap);
			}
			if(bitmap != null){
				bitmapRef = new WeakReference(bitmap); 
				if(type == ImageType.Type_icon){
					loader.iconCache.put(url, bitmap);
				}else if(type == ImageType.Type_capture){
					loader.captureCache.put(url, bitmap);
				}
				Drawable draw = target.getDrawable();
				// The view is checked through its drawable rather than through target alone. If
				// display has since given the view another task's placeholder, this result is not
				// shown there, but it stays cached.
				if(draw instanceof WeakLoadDrawable){
					WeakLoadDrawable weak = (WeakLoadDrawable)draw;
					if(this.equals(weak.getLoadTask())){
						Message msg = loader.handler.obtainMessage();
						msg.what = 2;
						msg.obj = this;
						msg.sendToTarget();
					}
				}
			}
		}
		// The entry is removed even when nothing loaded, so the next display of this URL tries
		// again.
		loader.pendingTasks.remove(url);
	}
}
