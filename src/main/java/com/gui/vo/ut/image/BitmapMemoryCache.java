/*
 * Holds decoded bitmaps in memory keyed by URL and evicts the least recently accessed one once the
 * limit is passed. Recycled bitmaps are refused on put and dropped on read, so get only returns
 * live bitmaps.
 */
package com.gui.vo.ut.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapMemoryCache{
	
	// the least recently used bitmaps go once more than MAX_SIZE are kept
	private static final int MAX_SIZE = 32;

	/**
	 * The third argument turns on access order, so each get or put moves the entry to the tail and
	 * the head checked after every put is the least recently used.
	 */
	private Map cache = new LinkedHashMap(16, 0.75f, true) {
		protected boolean removeEldestEntry(Map.Entry eldest) {
			return size() > MAX_SIZE;
		}
	};

	public synchronized Bitmap get(String url) {
		if(TextUtils.isEmpty(url)){
			return null;
		}
		Bitmap bitmap =(Bitmap)cache.get(url);
		if(null==bitmap){
			return null;
		}
		// A bitmap recycled elsewhere, for example by ImageLoader2.recycle, is removed here so
		// that the next display decodes it again.
		if(bitmap.isRecycled()){
			cache.remove(url);
			return null;
		}
		return bitmap;
	}

	public synchronized void put(String url, Bitmap bitmap) {
		if(TextUtils.isEmpty(url)){
			return;
		}
		if(null== bitmap){
			return;
		}
		if(bitmap.isRecycled()){
			return;
		}
		cache.put(url, bitmap);
	}
}
