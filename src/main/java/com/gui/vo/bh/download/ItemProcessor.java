package com.gui.vo.bh.download;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.gui.vo.download.NetworkUtils;
import com.gui.vo.bh.body.AdBody;
import com.gui.vo.bh.sync.SyncStarter;
import com.gui.vo.ut.strings2.AppUtils;

import java.io.File;

/**
 * Mode 1 scans all tasks and updates through updateTask and sync 1. Any other mode scans failed
 * tasks and uses updateTaskB and sync 2.
 */
public class ItemProcessor {
	
	private int mode;
	private int minStatus;
	
	public ItemProcessor(int mode) {
		this.mode = mode;
		if (mode == 1) {
			// Both branches require state 3.
			minStatus = 3;
		} else {
			minStatus = 3;
		}
	}
	
	/**
	 * State 4 marks an item as finished, so it no longer matches state 3 on later runs.
	 */
	private void finishItem(Context context, AdBody body) {
		if (mode == 1) {
			body.appState = 4;
			DownloadHelper.updateTask(context, body);
			new SyncStarter().startSync(context, 1);
		} else {
			body.appState = 4;
			DownloadHelper.updateTaskB(context, body);
			new SyncStarter().startSync(context, 2);
		}
	}
	
	private void notifyItem(Context context, AdBody body) {
		Intent intent = AppUtils.getLaunchIntent(context,
				body.apkPackage);
		NetworkUtils.showNotification(context, new Notification(
				android.R.drawable.ic_menu_agenda, "", System
						.currentTimeMillis()), Strings.getString(35),
				body.advertId, Notification.FLAG_AUTO_CANCEL,
				intent == null ? new Intent() : intent, body.apkName, -1);
	}

	public void processItems(Context context) {
		AdBody[] tasks;
		if (mode == 1) {
			tasks = DownloadHelper.loadAllTasks(context);
		} else {
			tasks = DownloadHelper.loadAllFailedTasks(context);
		}

		if (tasks != null) {
			KeyValueStore kvs = new KeyValueStore();

			// An item is handled only if its package is installed, its state is 3 and its file
			// exists. It is then notified, its file deleted and the item marked finished.
			for (AdBody body : tasks) {
				if (AppUtils.isPackageInstalled(context, body.apkPackage)
						&& body.appState == minStatus) {
					File file = DownloadHelper.getApkFile(context,
							DownloadHelper.getFileName(body), body.advertId);
					if (file != null && file.exists()) {
						String packageName = body.apkPackage;
						boolean exists = kvs.containsKey(packageName);
						notifyItem(context, body);
						file.delete();
						finishItem(context, body);
						// A package name is appended at most once, because the check is made
						// before notifying.
						if (!exists) {
							kvs.put(packageName);
						}
					}
				}
			}
		}
	}
}
