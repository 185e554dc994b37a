/*
 * Opens the installer when the APK file already exists; otherwise builds a download task for that
 * file. The task gets a record listener, a notification listener and the item's detail page as
 * listeners, then resumes.
 */
package com.gui.vo.ut.download;

import android.content.Context;

import java.io.File;

import com.gui.vo.ut.download2.DownloadTask;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.nav.NavigablePage;
import com.gui.vo.ut.notify.DownloadNotifier;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.upload.RecordListener;

public class DownloadDispatcher {

    /**
     * Opens the installer when the APK is already downloaded, else starts (or resumes) its download.
     */
    public static void enqueueDownload(Context context, AppInfo app) {
        File file = DownloadStorage.getTaskFile(app);
        // An existing file counts as downloaded and no task is made.
        if (file.exists()) {
            AppUtils.openFile(context, file.getPath(), app.apkPackage);
            return;
        }
        DownloadTask task = new DownloadTask(app.url, file, 1);
        task.addListener(new RecordListener(app));
        task.addListener(new DownloadNotifier(context, app));
        // getDetailPage is non-null only when this item's detail page is the page on screen.
        task.addListener(NavigablePage.getDetailPage(app));
        task.resume();
    }
}
