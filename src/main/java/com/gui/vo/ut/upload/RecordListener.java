/*
 * Watches a download task's status and, for a known advert, reports event 2 when the task enters
 * the downloading state and event 3 when it reaches downloaded. Each report builds a Counters
 * record and sends it through EventUploader, using TaskStore flags from PushManager.settings to
 * suppress repeats. Equality and the hash code follow the advert id, so listeners for the same
 * advert compare equal.
 */
package com.gui.vo.ut.upload;

import com.gui.vo.push.PushManager;
import com.gui.vo.ut.download2.DownloadTask;
import com.gui.vo.ut.download2.ProgressListener;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.model.Counters;
import com.gui.vo.ut.data.TaskStore;

public class RecordListener implements ProgressListener {
    private AppInfo appInfo;
    private TaskStore store;

    public RecordListener(AppInfo appInfo) {
        this.appInfo = appInfo;
        // The store reference is captured once here; reassigning PushManager.settings later does
        // not affect this listener.
        store = PushManager.settings;
    }

    @Override
    public void onStatusChanged(DownloadTask task, int status) {
        // Without app info, no status produces a report.
        if (appInfo != null) {
            // each event is reported only once per advert
            switch (status) {
                case DownloadTask.STATUS_DOWNLOADING:
                    // markSent runs right after the upload is queued, not after it finishes; a
                    // failed send is kept locally by UploadTask rather than retried here.
                    if (!store.isSent(appInfo.advertId, 2)) {
                        Counters counters = new Counters();
                        counters.adType = appInfo.adType;
                        counters.event = 2;
                        counters.advertId = appInfo.advertId;
                        EventUploader.upload(counters);
                        store.markSent(appInfo.advertId, 2);
                    }
                    break;
                case DownloadTask.STATUS_DOWNLOADED:
                    if (!store.isSent(appInfo.advertId, 3)) {
                        Counters counters = new Counters();
                        counters.adType = appInfo.adType;
                        counters.event = 3;
                        counters.advertId = appInfo.advertId;
                        EventUploader.upload(counters);
                        store.markSent(appInfo.advertId, 3);
                    }
                    break;
            }
        }
    }

    @Override
    public void onProgress(DownloadTask task, long progress) {
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        // Two listeners that both have app info are equal when their advert ids match, so a set
        // keeps one such listener per advert; without app info, equality falls back to identity.
        if (this.appInfo != null && o != null) {
            if (o instanceof RecordListener) {
                final RecordListener rl = (RecordListener) o;
                ret = rl.appInfo != null && rl.appInfo.advertId == appInfo.advertId;
            }
        } else {
            ret = super.equals(o);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // The advert id itself serves as the hash, which keeps this method consistent with equals.
        return appInfo == null ? super.hashCode() : appInfo.advertId;
    }
}
