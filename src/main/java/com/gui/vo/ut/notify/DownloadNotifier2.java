package com.gui.vo.ut.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.gui.vo.push.PushManager;
import com.gui.vo.push.ServiceHandler;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.strings2.AppUtils;

class DownloadNotifier2 implements Runnable {

	final DownloadNotifier owner;

	DownloadNotifier2(DownloadNotifier download_notifier) {
		super();
		owner = download_notifier;
	}

	public void run() {
		Notification localNotification = new Notification(
				android.R.drawable.stat_sys_download_done, owner.item.apkName,
				System.currentTimeMillis());
		Intent localIntent = new Intent(owner.context, PushManager.serviceClass);
		localIntent
				.setType(ServiceHandler.downloadFinishedType);
		localNotification.flags = (0x20 | localNotification.flags);
		localIntent.putExtra(AppInfo.class.getSimpleName(), owner.item);
		String str = AppUtils.bytesToString(new byte[] {});
		PendingIntent localPendingIntent = PendingIntent.getService(
				owner.context, owner.item.advertId, localIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		localNotification.setLatestEventInfo(owner.context,
				owner.item.apkName, str, localPendingIntent);
		owner.notificationManager.notify(owner.item.advertId,
				localNotification);
	}
}
