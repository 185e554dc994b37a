/*
 * Callback NotificationTask calls when an app's notification was cancelled.
 */
package com.gui.vo.ut.notify2;

import com.gui.vo.ut.model.AppInfo;

public interface NotificationListener {
	public void onNotificationCancelled(AppInfo item);
}
