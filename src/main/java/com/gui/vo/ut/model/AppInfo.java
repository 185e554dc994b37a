/*
 * Holds one advert's app listing (text, links, package, size, version and download settings) and
 * maps it to and from a JSONObject keyed "a" through "u". The key order differs from the field
 * declaration order, for example url is stored under "b" and title under "g". parseJson and
 * toJsonObject share one mapping, so any change must be made in both. Identity rests on advertId
 * alone, so collections treat two listings with the same advertId as one. dataSize never enters
 * the JSON and appears only in toString.
 */
package com.gui.vo.ut.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.gui.vo.ut.json.JsonParsable;

public class AppInfo implements JsonParsable, Serializable {
    public String body;
    public String title;
    public String url;
    /**
     * Starts at -1, the same value parseJson stores when key "c" is missing.
     */
    public int type = -1;
    public String apkPackage;
    public int advertId;
    public String apkName;
    public String appType;
    public long appSize;
    public String appVersion;
    public String iconUrl;
    public String captureUrls;
    public String apkPermissions;
    public int downloadMode;
    public String provider;
    public String uploadTime;
    public String language;
    public String downloadCount;
    public String commentUrl;
    public long dataSize;
    public int allAppCount;
    public int adType;

    @Override
    public Object parseJson(JSONObject o) {
        if (o == null) {
            return null;
        }

        try {
            body = o.isNull("a") ? null : o.getString("a");
            url = o.isNull("b") ? null : o.getString("b");
            type = o.isNull("c") ? -1 : o.getInt("c");
            apkName = o.isNull("d") ? null : o.getString("d");
            advertId = o.isNull("e") ? -1 : o.getInt("e");
            apkPackage = o.isNull("f") ? null : o.getString("f");
            title = o.isNull("g") ? null : o.getString("g");
            appType = o.isNull("h") ? null : o.getString("h");
            appSize = o.isNull("i") ? -1 : o.getLong("i");
            appVersion = o.isNull("j") ? null : o.getString("j");
            iconUrl = o.isNull("k") ? null : o.getString("k");
            captureUrls = o.isNull("l") ? null : o.getString("l");
            apkPermissions = o.isNull("m") ? null : o.getString("m");
            downloadMode = o.isNull("n") ? -1 : o.getInt("n");
            provider = o.isNull("o") ? null : o.getString("o");
            uploadTime = o.isNull("p") ? null : o.getString("p");
            language = o.isNull("q") ? null : o.getString("q");
            downloadCount = o.isNull("r") ? null : o.getString("r");
            commentUrl = o.isNull("s") ? null : o.getString("s");
            allAppCount = o.isNull("t") ? 0 : o.getInt("t");
            adType = o.isNull("u") ? 0 : o.getInt("u");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // org.json drops null strings from the object, and parseJson turns their absence back
            // into null, so a round trip keeps them null.
            object.put("a", body);
            object.put("b", url);
            object.put("c", type);
            object.put("d", apkName);
            object.put("e", advertId);
            object.put("f", apkPackage);
            object.put("g", title);
            object.put("h", appType);
            object.put("i", appSize);
            object.put("j", appVersion);
            object.put("k", iconUrl);
            object.put("l", captureUrls);
            object.put("m", apkPermissions);
            object.put("n", downloadMode);
            object.put("o", provider);
            object.put("p", uploadTime);
            object.put("q", language);
            object.put("r", downloadCount);
            object.put("s", commentUrl);
            object.put("t", allAppCount);
            object.put("u", adType);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public String getTypeName() {
        // AppInfoBundle nests the summary object under this key.
        return "c";
    }

    @Override
    public Object toJsonValue() {
        return toJsonObject();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof AppInfo) {
            return advertId == ((AppInfo) obj).advertId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns advertId itself, so equal listings always hash alike. For example, advertId 42
        // gives hash 42, which keeps HashMap and HashSet consistent with equals.
        return advertId;
    }

    @Override
    public String toString() {
        // Prints every field, including dataSize, which the JSON methods never touch.
        return "AppInfo [apkName=" + apkName + ", url=" + url + ", iconUrl=" + iconUrl + ", captureUrls="
                + captureUrls + ", allAppCount=" + allAppCount + ", commentUrl=" + commentUrl + ", body=" + body
                + ", title=" + title + ", uploadTime=" + uploadTime + ", appType=" + appType + ", appVersion="
                + appVersion + ", appSize=" + appSize + ", downloadCount=" + downloadCount + ", data=" + dataSize
                + ", type=" + type + ", apkPackage=" + apkPackage + ", advertId=" + advertId + ", apkpermissions="
                + apkPermissions + ", downloadMode=" + downloadMode + ", provider=" + provider + ", language="
                + language 
                + ", adType=" + adType + "]";
    }

}
