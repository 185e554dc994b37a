/*
 * Gathers a snapshot of the device and the host app when it is built from a Context: device id,
 * IMEI, build and screen data, app version, user agent, manufacturer, debuggable flag and package
 * name. It maps these fields to JSON keys "a" through "s". The constructor needs a Context whose
 * telephony and window services are available. It also reads and writes the device id held in
 * PushManager.dataStore and PushManager.settings, so those must be ready first. parseJson
 * overwrites the gathered values from JSON, and the constructor never fills latitude, longitude,
 * carrier or networkType.
 */
package com.gui.vo.ut.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.gui.vo.push.PushManager;
import com.gui.vo.ut.download.MetaDataReader;
import com.gui.vo.ut.strings.StringConstants;
import com.gui.vo.ut.json.JsonParsable;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.strings2.ResourceHolder;

import java.io.Serializable;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeviceInfo implements JsonParsable, Serializable {

    /**
     * -500 lies outside any valid latitude or longitude, so the default cannot be mistaken for a
     * real position.
     */
    public double latitude = -500f;
    public double longitude = -500f;
    public String imei = "";
    /**
     * The constructor replaces this default with the value from AppUtils.readConfigInt.
     */
    public int sdkVersion = 100044;
    public String model = "";

    public int densityDpi = 160;
    public int screenWidth;
    public int screenHeight;
    public String deviceId;
    public String androidId = "";
    public int platform = 1;
    public String userAgent = "";
    public String manufacturer = "";
    public String deviceName;
    public String buildSdk;
    public int debuggable = 0;
    public String packageName;
    public String carrier;
    public String networkType;
    public String byteString;
    public String versionName;
    public int versionCode;
    public String extra = null; 

    /**
     * Although private, this field is still written under key "s" and overwritten by parseJson.
     */
    private String version = "1.1.2_2";

    public DeviceInfo(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Reuses a previously stored id when one exists; only when none is stored is it read
        // afresh (see loadDeviceId).
        deviceId = loadDeviceId(context);
        imei = telephony.getDeviceId(); // 需要IMEI权限

        // Joins the two values with a semicolon, so a product "foo" and a model "Bar" give
        // "foo;Bar".
        deviceName = Build.PRODUCT + ";" + Build.MODEL;
        buildSdk = Build.VERSION.SDK;
        byteString = AppUtils.bytesToString(new byte[] {

        });

        // 获得屏幕宽高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        densityDpi = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // 获得应用版本信息
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            // Flag 0 asks only for basic package info. If the package cannot be found, versionName
            // stays null and versionCode stays 0.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Replaces the default 100044 with the value AppUtils reads for this Context, and a debug
        // line is logged whenever the result is not 100061.
        sdkVersion = AppUtils.readConfigInt(context);

        userAgent = MetaDataReader.getUserAgent(context);
        manufacturer = MetaDataReader.getManufacturer(context);

        if (sdkVersion != 100061) {
            Log.d(StringConstants.directoryName, "" + sdkVersion);
        }

        if (null == androidId) {
            androidId = AppUtils.bytesToString(new byte[] {

            });
        }
        // debuggable stays 0 unless AppUtils reports the app as debuggable.
        if (AppUtils.isDebuggable(context)) {
            debuggable = 1;
        }

        packageName = context.getPackageName();
    }

    /**
     * Looks in dataStore first, then in settings, and copies an id found in one store into the
     * other so that both agree. Only when both are empty does it read the id from the telephony
     * service, by calling through reflection a method whose name comes from ResourceHolder.
     * Whatever results is written to both stores and returned, and that value may be null or empty
     * if the call fails.
     */
    private String loadDeviceId(Context context) {
        String cacheDeviceId = PushManager.dataStore.getDeviceId();
        if (!TextUtils.isEmpty(cacheDeviceId)) {
            PushManager.settings.setDeviceId(cacheDeviceId);
        } else {
            cacheDeviceId = PushManager.settings.getDeviceId();
            if (!TextUtils.isEmpty(cacheDeviceId)) {
                PushManager.dataStore.setDeviceId(cacheDeviceId);
            } else {
                Object tm = context.getSystemService(Context.TELEPHONY_SERVICE);
                Class tmClass = tm.getClass();

                // 通过反射从电话服务读取设备ID
                try {
                    String methodName = ResourceHolder.getString(5);
                    Method idMethod = tmClass.getMethod(methodName);
                    cacheDeviceId = (String) idMethod.invoke(tm);
                } catch (Exception e) {
                }

                PushManager.settings.setDeviceId(cacheDeviceId);
                PushManager.dataStore.setDeviceId(cacheDeviceId);
            }
        }
        return cacheDeviceId;
    }

    @Override
    public Object parseJson(JSONObject o) {
        if (o == null) {
            return null;
        }

        try {
            buildSdk = o.isNull("a") ? null : o.getString("a");
            deviceName = o.isNull("b") ? null : o.getString("b");
            deviceId = o.isNull("c") ? null : o.getString("c");
            imei = o.isNull("d") ? null : o.getString("d");
            versionName = o.isNull("e") ? null : o.getString("e");
            versionCode = o.isNull("f") ? -1 : o.getInt("f");
            densityDpi = o.isNull("g") ? -1 : o.getInt("g");
            screenWidth = o.isNull("h") ? -1 : o.getInt("h");
            screenHeight = o.isNull("i") ? -1 : o.getInt("i");
            latitude = o.isNull("j") ? -1 : o.getDouble("j");
            longitude = o.isNull("k") ? -1 : o.getDouble("k");
            carrier = o.isNull("l") ? null : o.getString("l");
            androidId = o.isNull("m") ? null : o.getString("m");
            manufacturer = o.isNull("n") ? null : o.getString("n");
            debuggable = o.isNull("o") ? -1 : o.getInt("o");
            packageName = o.isNull("p") ? null : o.getString("p");
            networkType = o.isNull("q") ? null : o.getString("q");
            userAgent = o.isNull("r") ? null : o.getString("r");
            // A missing "s" sets the private version to null, and toJsonObject then leaves that
            // key out.
            version = o.isNull("s") ? null : o.getString("s");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // Writes all nineteen keys, but org.json drops null strings such as carrier and
            // networkType, which the constructor leaves null.
            object.put("a", buildSdk);
            object.put("b", deviceName);
            object.put("c", deviceId);
            object.put("d", imei);
            object.put("e", versionName);
            object.put("f", versionCode);
            object.put("g", densityDpi);
            object.put("h", screenWidth);
            object.put("i", screenHeight);
            object.put("j", latitude);
            object.put("k", longitude);
            object.put("l", carrier);
            object.put("m", androidId);
            object.put("n", manufacturer);
            object.put("o", debuggable);
            object.put("p", packageName);
            object.put("q", networkType);
            object.put("r", userAgent);
            object.put("s", version);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public String getTypeName() {
        return "a";
    }

    @Override
    public Object toJsonValue() {
        return toJsonObject();
    }
}
