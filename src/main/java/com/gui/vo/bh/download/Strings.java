package com.gui.vo.bh.download;

import android.content.Context;

public class Strings {
	private static Context context;
	
	/**
	 * Ids look up lines of the packed asset's string table.
	 */
	public static String getString(int id) {
		return AssetResourceLoader.getString(context, id);
	}
	
	/**
	 * Must be called before getString. Without a context the load fails and getString returns
	 * null.
	 */
	public static void setContext(Context context) {
		Strings.context = context;
	}
}
