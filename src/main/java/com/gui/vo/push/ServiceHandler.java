/*
 * Started service for taps on "download finished" notifications. A matching intent opens the APK's
 * installer and cancels the notification whose id is the advertId. It also tells NotificationTask
 * listeners the notification was cancelled. Every start then stops the service for that startId.
 */
package com.gui.vo.push;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gui.vo.ut.download.DownloadStorage;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.notify2.NotificationTask;
import com.gui.vo.ut.strings2.AppUtils;

/**
 * Handles the taps on the "download finished" notifications: opens the installer of the APK.
 */
public class ServiceHandler extends Service {
    public static final String downloadFinishedType = "vnd.gui.vo/download-finished";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents of any other type, or null after a restart, are skipped and the service just
        // stops.
        if (intent != null && downloadFinishedType.equals(intent.getType())) {
            AppInfo item = (AppInfo) intent.getSerializableExtra(AppInfo.class.getSimpleName());
            // The intent must carry the AppInfo extra, or item is null and this line throws.
            AppUtils.openFile(this, DownloadStorage.getTaskFile(item).getPath(), item.apkPackage);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(item.advertId);
            NotificationTask.notifyCancelled(item);
        }
        // stopSelf(startId) stops the service only if no newer start has arrived since.
        stopSelf(startId);
        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
