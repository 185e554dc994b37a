/*
 * Routes download events to the UI through Handlers. Tasks with a tag (icons and screenshots) send
 * their tag and file path to a per-instance result Handler on completion. Untagged tasks (the APK)
 * send percent progress, a done flag or an error flag to the static progress Handler, stamped with
 * the advertId. When an APK completes, the ad's state is set to 3, committed to the store chosen
 * by isCpAd, and a sync of that store starts. After that every ResultListener hears about the ad.
 */
package com.gui.vo.download;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gui.vo.bh.body.AdBody;
import com.gui.vo.bh.download.DownloadHelper;
import com.gui.vo.bh.download.Strings;
import com.gui.vo.bh.notify.NotifyTask;
import com.gui.vo.bh.sync.SyncStarter;
import com.gui.vo.ut.download2.DownloadTask;
import com.gui.vo.ut.download2.ProgressListener;

/**
 * 广告文件的下载监听: 图标和截图(带tag的任务)交给结果Handler，
 * APK的进度交给进度Handler，下载完成后保存并同步广告状态
 */
public class DownloadNotifier implements ProgressListener {
	/**
	 * Static, so every notifier reports to whichever Handler setHandler installed last.
	 */
	private static Handler progressHandler;

	private Activity activity;
	private AdBody item;
	private Handler resultHandler;

	public DownloadNotifier(Activity activity, AdBody item, Handler resultHandler) {
		this.activity = activity;
		this.item = item;
		this.resultHandler = resultHandler;
	}

	public static void setHandler(Handler handler) {
		progressHandler = handler;
	}

	@Override
	public void onProgress(DownloadTask task, long length) {
		if (task.getTag() == null) {
			long total = task.getTotalLength();
			Bundle data = new Bundle();
			// The product is computed in long before dividing, e.g. 2,500,000 of 10,000,000 bytes
			// gives 25; an unknown or zero total reports 0.
			data.putInt(Strings.getString(94), total > 0 ? (int) (task.getDownloaded() * 100 / total) : 0);
			sendProgress(data);
		}
	}

	@Override
	public void onStatusChanged(DownloadTask task, int status) {
		if (task.getTag() != null) {
			if (status == DownloadTask.STATUS_DOWNLOADED) {
				Bundle data = new Bundle();
				// The tag must be a decimal integer, or parseInt throws; a tagged task also needs
				// a non-null resultHandler.
				data.putInt("tag", Integer.parseInt(task.getTag()));
				data.putString("filePath", task.getFile().getAbsolutePath());
				Message msg = resultHandler.obtainMessage();
				msg.setData(data);
				resultHandler.sendMessage(msg);
			}
		} else if (status == DownloadTask.STATUS_DOWNLOADED) {
			Bundle data = new Bundle();
			data.putBoolean(Strings.getString(95), true);
			sendProgress(data);

			item.appState = 3;
			// isCpAd 1 uses the CP store and sync mode 1; any other value uses store and mode 2.
			if (item.isCpAd == 1) {
				// The commit finishes before notifyListeners runs, so a listener that reloads the
				// store sees state 3; the sync runs on its own thread.
				DownloadHelper.updateTask(activity, item);
				new SyncStarter().startSync(activity, 1);
			} else {
				DownloadHelper.updateTaskB(activity, item);
				new SyncStarter().startSync(activity, 2);
			}
			NotifyTask.notifyListeners(item);
		} else if (status == DownloadTask.STATUS_ERROR) {
			Bundle data = new Bundle();
			data.putBoolean(Strings.getString(96), true);
			sendProgress(data);
		}
	}

	private void sendProgress(Bundle data) {
		// no progress handler before a detail page has started
		if (progressHandler != null) {
			data.putInt(Strings.getString(85), item.advertId);
			Message msg = progressHandler.obtainMessage();
			msg.setData(data);
			progressHandler.sendMessage(msg);
		}
	}
}
