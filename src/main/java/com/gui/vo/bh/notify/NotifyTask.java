/*
 * Keeps one static, process-wide list of ResultListener objects and calls each one with an ad
 * whose state changed; DownloadNotifier calls it after an APK download completes.
 */
package com.gui.vo.bh.notify;

import com.gui.vo.bh.body.AdBody;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotifyTask {
	private static List listeners = new CopyOnWriteArrayList();

	public static void addListener(ResultListener listener) {
		// contains() uses equals, so a listener equal to one already added is not added twice.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	// tells every listener that the state of the ad changed
	public static void notifyListeners(AdBody entry) {
		for (int i = 0; i < listeners.size(); i++) {
			((ResultListener) listeners.get(i)).onResult(entry);
		}
	}
}
