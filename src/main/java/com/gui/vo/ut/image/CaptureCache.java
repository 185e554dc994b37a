/*
 * Process-wide bitmap cache for screenshot images, kept apart from icons so each type has its own
 * 32-entry limit; the first getInstance call creates it with that call's context.
 */
package com.gui.vo.ut.image;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class CaptureCache extends BitmapMemoryCache{

	private Context context;
	private static CaptureCache instance;
	private Map map = new LinkedHashMap(); 
	
	private CaptureCache(Context context){
		this.context = context;
	}
	
	public synchronized static CaptureCache getInstance(Context context) {
		if(instance == null){
			instance = new CaptureCache(context);
		}
		return instance;
	}

}
