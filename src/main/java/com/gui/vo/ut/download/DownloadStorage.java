package com.gui.vo.ut.download;

import android.os.Environment;

import java.io.File;

import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.strings.StringConstants;

/**
 * Where the app wall keeps its files on the external storage.
 */
public class DownloadStorage {

    private static File getDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), StringConstants.directoryName);
        dir.mkdirs();
        return dir;
    }

    // the APK of an app
    public static File getTaskFile(AppInfo app) {
        return new File(getDirectory(), app.advertId + ".apk");
    }

    // the disk copy of an app's icon
    public static File getDownloadFile(AppInfo app) {
        return new File(getDirectory(), app.advertId + ".icon");
    }

    // the disk copy of one screenshot of an app
    public static File getCaptureFile(int advertId, String url) {
        return new File(getDirectory(), advertId + "_" + url.hashCode() + ".capture");
    }
}
