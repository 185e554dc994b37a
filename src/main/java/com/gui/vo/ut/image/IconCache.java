/*
 * Process-wide bitmap cache for icons, created on the first getInstance call; later calls return
 * the same instance and ignore their context.
 */
package com.gui.vo.ut.image;

import android.content.Context;

public class IconCache extends BitmapMemoryCache {
	
	private Context context;
	private static IconCache instance;
	
	private IconCache(Context context) {
		this.context = context;
	}
	
	public static synchronized IconCache getInstance(Context context) {
		if(instance == null){
			instance = new IconCache(context);
		}
		return instance;
	}

}
