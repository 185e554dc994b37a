/*
 * Lazily creates one process-wide provider tied to the application context. It hands out a single
 * Preferences backed by FileStateStore, built on first request; both getters are synchronized, so
 * concurrent first calls share one instance.
 */
package com.gui.vo.ut.data;

import android.content.Context;

import com.gui.vo.ut.storage.FileStateStore;

public class PreferencesProvider {
	private Preferences preferences;
	private Context context;
	
	private static PreferencesProvider instance;

	private PreferencesProvider(Context context2) {
		// Keeps the application context rather than the caller's context, so the singleton does
		// not hold on to the caller.
		this.context = context2.getApplicationContext();
	}

	public  synchronized static PreferencesProvider getInstance(Context context) {
		if (instance == null) {
			instance = new PreferencesProvider(context);
		}
		return instance;
	}

	public synchronized Preferences getPreferences() {
		if (preferences == null) {
			preferences = new FileStateStore(context);
		}
		return preferences;
	}
}
