/*
 * Background job that sends its batch of counters through PushManager.apiClient. When the result
 * is null, carries a nonzero code or the call throws, it stores the same batch through
 * PushManager.settings instead.
 */
package com.gui.vo.ut.upload;

import com.gui.vo.push.PushManager;
import com.gui.vo.ut.executor.Job;
import com.gui.vo.ut.model.Counters;
import com.gui.vo.ut.model.ErrorInfo;

final class UploadTask implements Job {
    final Counters[] items;

    UploadTask(final Counters[] items){
        this.items = items;
    }

    @Override
    public void run() {
        try {
            final ErrorInfo ret = PushManager.apiClient.uploadCounters(items);
            // keep the counters locally when the upload did not succeed
            if (ret == null || ret.code != 0) {
                PushManager.settings.saveCounters(items);
            }
        }catch(Exception e){
            PushManager.settings.saveCounters(items);
        }
    }
}
