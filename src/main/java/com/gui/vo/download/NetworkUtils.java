/*
 * Completes a Notification and posts it: adds the flags, sets defaults and wraps the intent in a
 * PendingIntent. The id serves as both request code and notification id, so a later call with the
 * same id replaces this notification.
 */
package com.gui.vo.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NetworkUtils {

	public static void showNotification(Context context, Notification notification, String title, int id,
			int flags, Intent intent, String text, int defaults) {
		notification.flags |= flags;
		notification.defaults = defaults;
		// Flags 0: whether an existing PendingIntent with the same id is reused follows the
		// platform's matching rules.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, 0);
		notification.setLatestEventInfo(context, title, text, pendingIntent);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}
}
