package com.gui.vo.bh.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images from file paths and caches bitmaps and drawables under soft references, so memory
 * pressure can clear them and a cleared entry is decoded again.
 */
public class ImageLoader2 {
	
	private static Map bitmapCache = new HashMap();
	private static Map drawableCache = new HashMap();
	private static int cachedDensity;
	
	public static Bitmap loadBitmap(Context context, String filePath) {
		SoftReference sr;
		Bitmap bitmap;
		if (bitmapCache.containsKey(filePath)) {
			sr = (SoftReference) bitmapCache.get(filePath);
			bitmap = (Bitmap) sr.get();
			if (bitmap != null) {
				return bitmap;
			}
		}
		
		bitmap = decodeFile(context, filePath);
		if (null != bitmap) {
			bitmapCache.put(filePath, new SoftReference(bitmap));
		}
		
		return bitmap;
	}
	
	public static Drawable toScaledDrawable(Context context, Bitmap bitmap) {
		if (cachedDensity == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE));
			wm.getDefaultDisplay().getMetrics(dm);
			cachedDensity = dm.densityDpi;
		}
		
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		float density = cachedDensity * 1.0F / DisplayMetrics.DENSITY_HIGH;
		// The target density is densityDpi squared over 240, so 480 dpi gives 480 × 2.0 = 960.
		drawable.setTargetDensity((int) (cachedDensity * density));
		return drawable;
	}

	public static Bitmap decodeFile(Context context, String path) {
		Bitmap bitmap = null;
		// Returns null without reading whenever external storage is not mounted, whatever the
		// path.
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return bitmap;
		}

		File file = new File(path);
		if (!file.exists()) {
			return null;
		}

		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (OutOfMemoryError e) {
			// Out of memory leaves bitmap null, and the stream is still closed in finally.
			System.gc();
		} catch (IOException e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		return bitmap;
	}

	public static Drawable loadDrawable(Context context, String path) {
		Drawable drawable;
		if (drawableCache.containsKey(path)) {
			SoftReference sr = (SoftReference) drawableCache.get(path);
			drawable = (Drawable) sr.get();
			if (drawable != null) {
				return drawable;
			}
		}
		
		Bitmap bitmap = decodeFile(context, path);
		if (null == bitmap) {
			drawable = null;
		} else {
			drawable = toScaledDrawable(context, bitmap);
			// Failed decodes are not cached, so they are retried on each call.
			drawableCache.put(path, new SoftReference(drawable));
		}
		
		return drawable;
	}
}
