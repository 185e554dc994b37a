/*
 * Holds one ad's download and app fields and moves them between three forms: a JSONObject with
 * single-letter keys, one string joined by a decoded delimiter, and a readable toString. The JSON
 * and delimited forms don't carry the same fields: appState and isCpAd travel only in the
 * delimited string, while hasInstalled, downloaded and downloading are in neither and live only in
 * the object. Each reader writes into the public fields of the same instance, so a failure partway
 * leaves earlier fields already replaced and later ones at their previous values.
 */
package com.gui.vo.bh.body;

import org.json.JSONObject;

import com.gui.vo.bh.download.Crypto;
import com.gui.vo.ut.strings2.AppUtils;

public class AdBody implements JsonBody {

    // -----------------------------------
    public String body;   
    public int clickDownload = 0;
    /**
     * A new object starts at 120, but fromJson sets 0 when key "t" is missing or null, so the 120
     * default survives only on instances never read from JSON.
     */
    public int lastShowTime = 120;

    // -----------------------------------
    // 下载信息
    // 广告内容
    public String url; // 地址
    public String iconUrl; // 图标地址
    public String screenUrls; // 屏幕截图地址
    public String captureUrls; // 截图
    public String uploadTime; // apk上传时间
    public String language; // 语言
    public int type; // 广告类型

    // 应用信息
    public int appState = -1;
    public int advertId; // 广告ID
    public String title; // app名称
    public String apkPackage; // 包名
    public String appVersion; // 应用版本
    public String appType; // 应用类型
    public int appSize; // apk对应的大小
    public int adMode;
    public String apkName; // 文件名
    /**
     * None of these three flags is written by toJson or toDelimitedString, so a fresh instance
     * filled from either form keeps them false.
     */
    public boolean hasInstalled = false; // 用于判断应用是否安装
    public boolean downloaded = false; // 文件是否下载完成
    public boolean downloading = false; // 下载标记

    // cp信息
    public int isCpAd = 0;
    public String provider;
    public int leastShowTime;
    public int forceClickDownload = 0; // 强制点击下载
    
    public int animType = 0;
    
    // 分隔符,用于拼接和拆分字段
    private final static String delimiter = Crypto.decode("s\u00c6@Qe");

    /**
     * Writes 22 fields under keys "a" to "v", in the same order fromJson reads them.
     * JSONObject.put with a null value leaves the key out, so null strings are absent rather than
     * stored as null. If any put throws, the method returns null instead of a partial object.
     */
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("a", body);
            json.put("b", url);
            json.put("c", type);
            json.put("d", apkName);
            json.put("e", advertId);
            json.put("f", apkPackage);
            json.put("g", title);
            json.put("h", appType);
            json.put("i", appSize);
            json.put("j", appVersion);
            json.put("k", iconUrl);
            json.put("l", captureUrls);
            json.put("m", provider);
            json.put("n", uploadTime);
            json.put("o", language);
            json.put("p", adMode);
            json.put("q", leastShowTime);
            json.put("r", screenUrls);
            json.put("s", clickDownload);
            json.put("t", lastShowTime);
            json.put("u", forceClickDownload);
            json.put("v", animType);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     * Each key has a fallback for a missing or JSON-null value: -1 for type, advertId, appSize,
     * adMode and leastShowTime, null for the first block of strings, an empty string for
     * uploadTime, language and screenUrls, and 0 for the last four ints. A null json leaves the
     * object untouched. A key holding the wrong type throws, is printed, and stops reading, so
     * every later field keeps its old value.
     */
    @Override
    public void fromJson(JSONObject json) {
        if (json != null) {
            try {
                body = json.isNull("a") ? null : json.getString("a");
                url = json.isNull("b") ? null : json.getString("b");
                type = json.isNull("c") ? -1 : json.getInt("c");
                apkName = json.isNull("d") ? null : json.getString("d");
                advertId = json.isNull("e") ? -1 : json.getInt("e");
                apkPackage = json.isNull("f") ? null : json.getString("f");
                title = json.isNull("g") ? null : json.getString("g");
                appType = json.isNull("h") ? null : json.getString("h");
                appSize = json.isNull("i") ? -1 : json.getInt("i");
                appVersion = json.isNull("j") ? null : json.getString("j");
                iconUrl = json.isNull("k") ? null : json.getString("k");
                captureUrls = json.isNull("l") ? null : json.getString("l");
                provider = json.isNull("m") ? null : json.getString("m");
                
                uploadTime = json.isNull("n") ? "" : json.getString("n");
                language = json.isNull("o") ? "" : json.getString("o");
                adMode = json.isNull("p") ? -1 : json.getInt("p");
                leastShowTime = json.isNull("q") ? -1 : json.getInt("q");
                screenUrls = json.isNull("r") ? "" : json.getString("r");
                clickDownload = json.isNull("s") ? 0 : json.getInt("s");
                lastShowTime = json.isNull("t") ? 0 : json.getInt("t");
                forceClickDownload = json.isNull("u") ? 0 : json.getInt("u");
                animType = json.isNull("v") ? 0 : json.getInt("v");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Splits msg on the same delimiter toDelimitedString uses and assigns the parts by position 0
     * to 23, so the two methods must keep the same field order. Returns true only when all 24
     * assignments succeed. A null split result gives false. A short array or a non-numeric number
     * part throws, is swallowed and also gives false, but fields assigned before the failure stay
     * changed.
     */
    public boolean fromDelimitedString(String msg) {
        boolean ret = false;
        String[] parts = AppUtils.splitString(msg, delimiter);
        try {
            if (parts != null) {
                body = parts[0];
                url = parts[1];
                // Parsed as a Byte, so only -128 to 127 is accepted: "5" gives 5, while "200"
                // throws and makes the whole call return false.
                type = Byte.valueOf(parts[2]).byteValue();
                apkName = parts[3];
                advertId = Integer.valueOf(parts[4]);
                apkPackage = parts[5];
                title = parts[6];
                appType = parts[7];
                appSize = Integer.valueOf(parts[8]);
                appVersion = parts[9];
                iconUrl = parts[10];
                captureUrls = parts[11];
                provider = parts[12];
                uploadTime = parts[13];
                language = parts[14];
                adMode = Integer.valueOf(parts[15]);
                leastShowTime = Integer.valueOf(parts[16]);
                screenUrls = parts[17];
                appState = Integer.valueOf(parts[18]);
                isCpAd = Integer.valueOf(parts[19]);
                
                clickDownload = Integer.valueOf(parts[20]);
                lastShowTime = Integer.valueOf(parts[21]);
                forceClickDownload = Integer.valueOf(parts[22]);
                animType = Integer.valueOf(parts[23]);
                ret = true;
            }
        } catch (Exception e) {
        }
        
        return ret;
    }

    /**
     * Tag "c" tells this body type apart from the other shown bodies, which use "a", "b", "e", "f"
     * and "g".
     */
    @Override
    public String getTag() {
        return "c";
    }

    @Override
    public Object toJsonValue() {
        return toJson();
    }

    /**
     * Also prints the in-memory flags hasInstalled, downloaded and downloading, which neither
     * serialized form carries.
     */
    @Override
    public String toString() {
        return "AdBody [body=" + body + ", url=" + url + ", type=" + type + ", apkName=" + apkName
            + ", advertId=" + advertId + ", apkPackage=" + apkPackage + ", title=" + title + ", appType=" + appType
            + ", appSize=" + appSize + ", appVersion=" + appVersion + ", iconUrl=" + iconUrl + ", captureUrls="
            + captureUrls + ", provider=" + provider + ", uploadTime=" + uploadTime + ", language=" + language
            + ", adMode=" + adMode + ", leastShowTime=" + leastShowTime + ", screenUrls=" + screenUrls
            + ", clickDownload=" + clickDownload + ", lastShowTime=" + lastShowTime + ", hasInstalled="
            + hasInstalled + ", downloaded=" + downloaded + ", downloading=" + downloading + ", appState="
            + appState + ", isCpAd=" + isCpAd + ", forceClickDownload=" + forceClickDownload + ", animType="
            + animType + "]";
    }
    
    /**
     * Joins 24 fields in the order fromDelimitedString reads them, with a delimiter after every
     * field including the last. StringBuffer appends a null String as the four letters "null", so
     * a null field comes back from fromDelimitedString as that text, not as null.
     */
    public String toDelimitedString() {
        StringBuffer sb = new StringBuffer();
        sb.append(body).append(delimiter).append(url).append(delimiter).append(type).append(delimiter).append(apkName)
            .append(delimiter).append(advertId).append(delimiter).append(apkPackage).append(delimiter).append(title)
            .append(delimiter).append(appType).append(delimiter).append(appSize).append(delimiter).append(appVersion)
            .append(delimiter).append(iconUrl).append(delimiter).append(captureUrls).append(delimiter)
            .append(provider).append(delimiter).append(uploadTime).append(delimiter).append(language)
            .append(delimiter).append(adMode).append(delimiter).append(leastShowTime).append(delimiter)
            .append(screenUrls).append(delimiter).append(appState).append(delimiter).append(isCpAd)
            .append(delimiter).append(clickDownload).append(delimiter).append(lastShowTime).append(delimiter)
            .append(forceClickDownload).append(delimiter).append(animType).append(delimiter);
        return sb.toString();
    }
}
