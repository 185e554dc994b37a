/*
 * Reads device and host-app values used in requests: the http.agent system property, the maker
 * from Build, and the server address from the host's meta-data.
 */
package com.gui.vo.ut.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class MetaDataReader {

    public static String getUserAgent(Context context) {
        // http.agent can be unset, in which case this returns null.
        return System.getProperty("http.agent");
    }

    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    /**
     * the ad server's address, the host app's meta-data "vo_server" (ends with '/')
     */
    public static String getServer(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A null metaData throws a NullPointerException that is caught here, so a host without
            // meta-data gets null like a missing key.
            return info.metaData.getString("vo_server");
        } catch (Exception e) {
            return null;
        }
    }
}
