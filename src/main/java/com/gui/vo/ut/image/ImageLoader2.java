/*
 * Loads images into ImageView targets from a memory cache, a local file or the network, using a
 * pool of two threads. display checks the cache chosen by ImageType, then reuses or creates one
 * LoadTask per URL in pendingTasks, marks the view with a transparent WeakLoadDrawable that points
 * at that task, and submits the task once. The task decodes the image, caches it and posts it to
 * handler, which sets it on the view. The sample-size helpers let decoding shrink large images to
 * about the view's width.
 */
package com.gui.vo.ut.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.gui.vo.ut.image.transform.BitmapTransform;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2{
	
	static Context appContext;
	private static ImageLoader2 instance;
	private int threadCount = 2;
	private ExecutorService executor; 
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs it, so LoadHandler
	 * runs on the thread that first called getInstance.
	 */
	Handler handler = new LoadHandler(this);
	/**
	 * Holds one LoadTask per URL while it is queued or running. LoadTask.run removes the entry
	 * when it finishes, so a later display of the same URL starts a new task if the cache misses.
	 */
	ConcurrentHashMap pendingTasks = new ConcurrentHashMap();
	IconCache iconCache;
    CaptureCache captureCache;
	
	private ImageLoader2(Context context){
		appContext = context;
		executor = Executors.newFixedThreadPool(threadCount);
		iconCache = IconCache.getInstance(appContext);
        captureCache = CaptureCache.getInstance(appContext);
	}
	
	// Sample size grows to the smallest power of two not below the width ratio
	static int calculateSampleSize(File file, int expectWidth) {
		// A sample size of 1 means full size, and it stays 1 whenever the width ratio is below 2.
		int sample = 1;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath() , options);
		
		int sourceWidth = options.outWidth;
		// This is integer division. A 590-pixel source for a 300-pixel view gives scale 1, so
		// nothing is shrunk. A 1000-pixel source for 300 gives scale 3: i climbs to 2 because 2^1
		// < 3 <= 2^2, and sample counts up to 4.
		int scale = sourceWidth / expectWidth;
		
		if (scale >= 2) {
			int i = 1;
			while(Math.pow(2, i) < scale){
				i++;
			}
			// The loop stops at the larger of scale and 2^i, which is 2^i because 2^i is already
			// at least scale.
			while(sample < scale || sample < Math.pow(2, i)){
				sample++;
			}
		}
		return sample;
	}
	
	static int calculateSampleSize(byte[] data, int expectWidth) {
		int sample = 1;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This is the same bounds-only decode and power-of-two rounding as the File variant,
		// reading the header from the downloaded bytes.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sourceWidth = options.outWidth;
		int scale = sourceWidth / expectWidth;
		if (scale >= 2) {
			int i = 1;
			while(Math.pow(2, i) < scale){
				i++;
			}
			while(sample < scale || sample < Math.pow(2, i)){
				sample++;
			}
		}
		return sample;
	}
	
	public synchronized static ImageLoader2 getInstance(Context context){
		// This is overwritten on every call, while the two caches keep the context they got when
		// the loader was first built.
		appContext = context;
		if(instance == null){
			instance = new ImageLoader2(context);
		}
		return instance;
	}
	
	// Sets the hidden inNativeAlloc flag where the platform has it
	static void enableNativeAlloc(BitmapFactory.Options options) {
		try {
			// Any exception, including one from a platform without this field, is swallowed, so
			// decoding goes on with the options unchanged.
			Field f = options.getClass().getDeclaredField("inNativeAlloc");
			f.setAccessible(true);
			f.setBoolean(options, true);
		} catch (Exception e) {
		}
	}

	public void display(ImageView target, String url, File file,
			BitmapTransform processor,ImageType type) {
		Bitmap bitmap = null;
		if(url == null || target == null){
			return;
		}
		// A null type skips both caches, so the image is always loaded through a task.
		if(type == ImageType.Type_icon){
			bitmap = iconCache.get(url);
		}else if(type == ImageType.Type_capture){
			bitmap = captureCache.get(url);
		}
		
		if(bitmap != null){
			// Clears the placeholder background set by the adapters before the cached bitmap is
			// shown.
			target.setBackgroundDrawable(null);
			target.setImageBitmap(bitmap);
			return;
		}
		// A task already pending for this URL is retargeted to the new view instead of starting a
		// second download. Its processor is kept, so the one passed in this call is ignored.
		LoadTask task = (LoadTask) pendingTasks.get(url);
		if(task == null){
			task = new LoadTask(this, target, url, file, type);
			pendingTasks.put(url, task);
			if (processor != null) {
				task.setProcessor(processor);
			}
		}else{
			task.setTarget(target);
		}
		// The view keeps only a weak link to the task. LoadTask.run posts the result only if the
		// view's drawable still points at that task, so a recycled view that was rebound to
		// another URL does not get this image.
		WeakLoadDrawable draw = new WeakLoadDrawable(task);
		draw.setAlpha(0);
		target.setImageDrawable(draw);
		// run also sets started, so a task that is already queued or running is not submitted
		// again.
		if(!task.started){
			task.started = true;
			executor.execute(task);
		}
	}
	
	/**
	 * Recycles the cached bitmap without removing it from the cache; BitmapMemoryCache.get drops
	 * the recycled entry on the next lookup.
	 */
	public void recycle(String url , ImageType type){
		Bitmap bitmap = null;
		if(type == ImageType.Type_icon){
			bitmap = iconCache.get(url);
		}else if(type == ImageType.Type_capture){
			bitmap = captureCache.get(url);
		}
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}

}
