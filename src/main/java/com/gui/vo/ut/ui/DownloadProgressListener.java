/*
 * Relays download callbacks to the status view's handler as message codes: 513 when downloaded,
 * 515 on error or waiting, and 514 with a percentage in arg1 for progress. The view therefore
 * changes on the handler's thread, and other statuses send nothing.
 */
package com.gui.vo.ut.ui;

import android.os.Message;

import com.gui.vo.ut.download2.DownloadTask;
import com.gui.vo.ut.download2.ProgressListener;

class DownloadProgressListener implements ProgressListener {

    final DownloadStatusView outer;

    DownloadProgressListener(DownloadStatusView outer) {
        this.outer = outer;
    }

    @Override
    public void onStatusChanged(DownloadTask task, int newStatus) {
        if (newStatus == DownloadTask.STATUS_DOWNLOADED) {
            outer.handler.sendEmptyMessage(513);
        } else if (newStatus == DownloadTask.STATUS_ERROR || newStatus == DownloadTask.STATUS_WAITING) {
            outer.handler.sendEmptyMessage(515);
        }
    }

    @Override
    public void onProgress(DownloadTask task, long byteRate) {
        Message msg = outer.handler.obtainMessage(514);
        // The percentage is computed in long arithmetic; for example, 512 of 2048 bytes gives 25.
        // A negative result shows as 0 and a result above 100 as 99.
        int pct = (int) ((task.getDownloaded() * 100L) / task.getTotalLength());
        if (pct < 0)
            pct = 0;
        else if (pct > 100)
            pct = 99;
        msg.arg1 = pct;
        outer.handler.sendMessage(msg);
    }
}
