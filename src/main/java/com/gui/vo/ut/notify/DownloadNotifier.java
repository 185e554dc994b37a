package com.gui.vo.ut.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.gui.vo.push.PushManager;
import com.gui.vo.push.ServiceHandler;
import com.gui.vo.ut.download2.DownloadTask;
import com.gui.vo.ut.download2.ProgressListener;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.strings2.AppUtils;

/**
 * Puts up the "download finished" notification of an app's APK.
 */
public class DownloadNotifier implements ProgressListener {

	final AppInfo item;

	final Context context;

	final NotificationManager notificationManager;

	public DownloadNotifier(Context context, AppInfo item) {
		this.context = context;
		this.item = item;
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onStatusChanged(DownloadTask task, int status) {
		// Only the downloaded status raises the notification. Other statuses and progress are
		// ignored.
		if (status == DownloadTask.STATUS_DOWNLOADED) {
			showNotification();
		}
	}

	@Override
	public void onProgress(DownloadTask task, long length) {
	}

	private void showNotification() {
		Notification notification = new Notification(
				android.R.drawable.stat_sys_download_done, item.apkName,
				System.currentTimeMillis());
		// PushManager.init must have run, since it sets serviceClass.
		Intent intent = new Intent(context, PushManager.serviceClass);
		intent
				.setType(ServiceHandler.downloadFinishedType);
		// FLAG_NO_CLEAR keeps the notification from being swiped away. The flags already set are
		// kept.
		notification.flags = (Notification.FLAG_NO_CLEAR | notification.flags);
		intent.putExtra(AppInfo.class.getSimpleName(), item);
		String text = AppUtils.bytesToString(new byte[] {});
		// The advert id is both the request code and the notification id. That gives each advert
		// one notification and one pending intent, and FLAG_UPDATE_CURRENT puts this item's extras
		// into that intent.
		PendingIntent pendingIntent = PendingIntent.getService(
				context, item.advertId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context,
				item.apkName, text, pendingIntent);
		notificationManager.notify(item.advertId,
				notification);
	}
}
