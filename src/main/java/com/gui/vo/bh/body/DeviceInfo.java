/*
 * Takes a snapshot of the device and host app when built from a Context: telephony device id,
 * build product and model, SDK level, package name, screen metrics and app version, plus values
 * from DownloadHelper and AppUtils. toJson sends 19 keys, "a" to "s". fromJson has no Context-free
 * constructor to pair with, so it overwrites the fields of an instance already built from a
 * Context.
 */
package com.gui.vo.bh.body;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.json.JSONObject;

import com.gui.vo.bh.download.DownloadHelper;
import com.gui.vo.ut.strings2.AppUtils;

public class DeviceInfo implements JsonBody {

    public String deviceModel; // 设备型号
    public String osVersion; // android系统版本号
    public String channel; // 渠道
    public String uniqueId;
    public String packageName; // 宿主应用包名
    public String deviceId;
    public String simInfo;
    public String appKey = "";
    public int networkType;
    public int densityDpi; // 手机屏幕密度dpi
    public int screenWidth; // 手机屏幕宽度
    public int screenHeight; // 手机屏幕高度
    public double longitude; // 经度
    public double latitude; // 纬度
    public String appVersionName; // APP 版本号
    public int appVersionCode;
    public String extraA;
    public String extraB;

    /**
     * Static, so all instances share it. It is sent as key "s", and fromJson resets it to the same
     * text instead of reading it from the JSON.
     */
    public static String libVersion = "1.1.2_5";

    public DeviceInfo(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        uniqueId = DownloadHelper.loadDeviceId(context);
        // TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission. Without it the
        // platform throws SecurityException, and this constructor does not catch it.
        deviceId = telephony.getDeviceId();
        simInfo = DownloadHelper.getChannel(context);
        // Joins product and model with a semicolon; product "x" and model "y" give "x;y".
        deviceModel = Build.PRODUCT + ";" + Build.MODEL;
        osVersion = Build.VERSION.SDK;
        packageName = context.getPackageName();
        networkType = AppUtils.readConfigInt(context);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        densityDpi = dm.densityDpi;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        PackageManager pm = context.getPackageManager();
        // If the package lookup fails, appVersionName stays null and appVersionCode stays 0.
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            appVersionName = pi.versionName;
            appVersionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        channel = DownloadHelper.getChannelFallback(context);
        appKey = DownloadHelper.getNetworkType(context);
        // Keeps key "m" in toJson output, because JSONObject.put with null would drop the key.
        if (null == appKey) {
            appKey = "";
        }
    }

    /**
     * Unlike AdBody.toJson, this never returns null: an exception is printed and the partly filled
     * object is returned. The constructor never sets latitude, longitude, extraA or extraB, so a
     * fresh instance sends 0.0 for both coordinates and leaves out the two null extras.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("a", osVersion);
            json.put("b", deviceModel);
            json.put("c", uniqueId);
            json.put("d", deviceId);
            json.put("e", appVersionName);
            json.put("f", appVersionCode);
            json.put("g", densityDpi);
            json.put("h", screenWidth);
            json.put("i", screenHeight);
            json.put("j", latitude);
            json.put("k", longitude);
            json.put("l", extraA);
            json.put("m", appKey);
            json.put("n", channel);
            json.put("o", simInfo);
            json.put("p", packageName);
            json.put("q", extraB);
            json.put("r", networkType);
            json.put("s", libVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json != null) {
            try {
                osVersion = json.isNull("a") ? null : json.getString("a");
                deviceModel = json.isNull("b") ? null : json.getString("b");
                uniqueId = json.isNull("c") ? null : json.getString("c");
                deviceId = json.isNull("d") ? null : json.getString("d");
                appVersionName = json.isNull("e") ? null : json.getString("e");
                appVersionCode = json.isNull("f") ? 0 : json.getInt("f");
                densityDpi = json.isNull("g") ? 0 : json.getInt("g");
                screenWidth = json.isNull("h") ? 0 : json.getInt("h");
                screenHeight = json.isNull("i") ? 0 : json.getInt("i");
                latitude = json.isNull("j") ? 0 : json.getDouble("j");
                longitude = json.isNull("k") ? 0 : json.getDouble("k");
                extraA = json.isNull("l") ? null : json.getString("l");
                appKey = json.isNull("m") ? null : json.getString("m");
                channel = json.isNull("n") ? null : json.getString("n");
                simInfo = json.isNull("o") ? null : json.getString("o");
                packageName = json.isNull("p") ? null : json.getString("p");
                extraB = json.isNull("q") ? null : json.getString("q");
                // A missing "r" gives 100008, the only fallback in this method that isn't 0 or
                // null.
                networkType = json.isNull("r") ? 100008 : json.getInt("r");
                libVersion = "1.1.2_5";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getTag() {
        return "a";
    }

    @Override
    public Object toJsonValue() {

        return toJson();
    }

}
