package com.gui.vo.ut.notify2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.gui.vo.ut.model.AppInfo;

/**
 * Tells the listeners that the "download finished" notification of an app was cancelled.
 */
public class NotificationTask {

	private static List listeners = new CopyOnWriteArrayList();

	public static void addListener(NotificationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void notifyCancelled(AppInfo item) {
		for (int i = 0; i < listeners.size(); ++i) {
			((NotificationListener) listeners.get(i)).onNotificationCancelled(item);
		}
	}
}
