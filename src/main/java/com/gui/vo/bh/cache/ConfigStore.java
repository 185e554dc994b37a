package com.gui.vo.bh.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One map per process; the context argument to getInstance is never used.
 */
public class ConfigStore {
	private static ConfigStore instance;
	private Map cache = new HashMap();

	public static synchronized ConfigStore getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigStore();
		}
		return instance;
	}

	public Object get(String name) {
		return cache.get(name);
	}

	public void put(String name, Object value) {
		cache.put(name, value);
	}
}
