/*
 * Registers the notifier on the task before resuming it, so the listener is in place when the
 * download starts.
 */
package com.gui.vo.download;

import android.app.Activity;

import com.gui.vo.ut.download2.DownloadTask;

public class DownloadDispatcher {

	public static void dispatch(Activity activity, DownloadTask task, DownloadNotifier notifier) {
		task.addListener(notifier);
		task.resume();
	}
}
