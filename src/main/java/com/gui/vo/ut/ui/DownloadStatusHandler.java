/*
 * Runs on the status view's handler thread and turns the codes sent by DownloadProgressListener
 * into view updates: 514 shows arg1 as a percentage, 513 shows install and 515 shows stopped.
 * Other codes are ignored.
 */
package com.gui.vo.ut.ui;

import android.os.Handler;
import android.os.Message;

class DownloadStatusHandler extends Handler {

    final DownloadStatusView outer;

    DownloadStatusHandler(DownloadStatusView outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 514:
                int pct = msg.arg1;
                outer.showPercent(pct);
                break;
            case 513:
                outer.showInstall();
                break;
            case 515:
                outer.showStopped();
                break;
        }
    }
}
