/*
 * Receives the recommended list from LoadAppListTask as message 512 on the detail view's handler
 * thread. It clears loading in every case, so a retry is possible. A non-empty array is copied
 * into a new recommendedApps list and shown, while a null or empty one shows the empty text.
 */
package com.gui.vo.ut.ui;

import android.os.Handler;
import android.os.Message;

import com.gui.vo.ut.model.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;

class ListResultHandler extends Handler {

    final AppDetailView outer;

    ListResultHandler(AppDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 512:
                AppInfo results[] = (AppInfo[]) msg.obj;
                outer.loading = false;
                if (results != null && results.length != 0) {
                    outer.recommendedApps = new ArrayList();
                    outer.recommendedApps.addAll(Arrays.asList(results));
                    outer.showResults(outer.recommendedApps);
                } else {
                    outer.showEmpty();
                }
                break;
        }
    }
}
