/*
 * Posted by onNotificationCancelled to run showOpenState on the status view's handler thread.
 */
package com.gui.vo.ut.ui;

class ShowEmptyStateTask implements Runnable {

    final DownloadStatusView outer;

    ShowEmptyStateTask(DownloadStatusView outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.showOpenState();
    }
}
