package com.gui.vo.ut.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.gui.vo.ut.download2.DownloadTask;
import com.gui.vo.ut.download2.ProgressListener;
import com.gui.vo.ut.model.AppInfo;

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
		if (status == DownloadTask.STATUS_DOWNLOADED) {
			new DownloadNotifier2(this).run();
		}
	}

	@Override
	public void onProgress(DownloadTask task, long length) {
	}
}
