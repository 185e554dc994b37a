package com.gui.vo.ut.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.gui.vo.ut.json.JsonParsable;

public class AppInfo implements JsonParsable, Serializable {
    public String body;
    public String title;
    public String url;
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
            body = o.isNull("") ? null : o.getString("");
            url = o.isNull("") ? null : o.getString("");
            type = o.isNull("") ? -1 : o.getInt("");
            apkName = o.isNull("") ? null : o.getString("");
            advertId = o.isNull("") ? -1 : o.getInt("");
            apkPackage = o.isNull("") ? null : o.getString("");
            title = o.isNull("") ? null : o.getString("");
            appType = o.isNull("") ? null : o.getString("");
            appSize = o.isNull("") ? -1 : o.getLong("");
            appVersion = o.isNull("") ? null : o.getString("");
            iconUrl = o.isNull("") ? null : o.getString("");
            captureUrls = o.isNull("") ? null : o.getString("");
            apkPermissions = o.isNull("") ? null : o.getString("");
            downloadMode = o.isNull("") ? -1 : o.getInt("");
            provider = o.isNull("") ? null : o.getString("");
            uploadTime = o.isNull("") ? null : o.getString("");
            language = o.isNull("") ? null : o.getString("");
            downloadCount = o.isNull("") ? null : o.getString("");
            commentUrl = o.isNull("") ? null : o.getString("");
            allAppCount = o.isNull("") ? 0 : o.getInt("");
            adType = o.isNull("") ? 0 : o.getInt("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("", body);
            object.put("", url);
            object.put("", type);
            object.put("", apkName);
            object.put("", advertId);
            object.put("", apkPackage);
            object.put("", title);
            object.put("", appType);
            object.put("", appSize);
            object.put("", appVersion);
            object.put("", iconUrl);
            object.put("", captureUrls);
            object.put("", apkPermissions);
            object.put("", downloadMode);
            object.put("", provider);
            object.put("", uploadTime);
            object.put("", language);
            object.put("", downloadCount);
            object.put("", commentUrl);
            object.put("", allAppCount);
            object.put("", adType);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public String getTypeName() {
        return "";
    }

    @Override
    public Object createInstance() {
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
        return advertId;
    }

    @Override
    public String toString() {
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
