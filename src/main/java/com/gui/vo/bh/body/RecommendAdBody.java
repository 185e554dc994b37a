/*
 * Holds one recommended ad's display, download and app fields and converts them to and from a
 * JSONObject with keys "a" to "x" and tag "e". Keys "a" to "l" name the same fields as in AdBody's
 * JSON, so that prefix is shared. From "m" on, the same letters mean different fields in the two
 * classes, so a JSON object from one class can't be read by the other's fromJson.
 */
package com.gui.vo.bh.body;

import org.json.JSONObject;

import com.gui.vo.bh.download.Crypto;

public class RecommendAdBody implements JsonBody {

	// -----------------------------------
	// 广告信息
	public String url; // 地址
	public String iconUrl; // 图标地址
	public String captureUrls; // 截图地址
	public String bannerImageUrl; // bannner宣传图
	public int type; // 广告类型
	public String recommendImage;
	public String permissions; // 应用权限
	public boolean showDialog; // 广告是否弹出下载提示
	public boolean downloadMode;
	public boolean autoDownload; // 广告的下载模式为自动下载
	public boolean autoInstall; // 下载完成之后自动安装
	public int playTime;
	public int duration;
	/**
	 * hasPlayTime, adsType, downloadTime, appState and hasInstalled are in neither direction of
	 * the JSON and exist only in memory and in toString.
	 */
	public int hasPlayTime = 0;
	public int adsType;

	// -----------------------------------
	// 下载信息
	//应用信息
	public int advertId; // 广告id
	public String body;
	public String title; // app名称
	public String apkPackage; // 包名
	public String appVersion; // 应用版本
	public String appType; // 应用类型
	public int appSize; // apk大小
	public String apkName; // 文件名
	public String provider;
	public int appState = -1;
	public int downloadTime = 0;
	/**
	 * These start as empty strings, but fromJson sets null when "v" or "w" is missing, unlike
	 * AdBody's fromJson, which uses empty strings there.
	 */
	public String uploadTime = ""; // apk上传时间
	public String language = ""; // 语言
	public boolean hasInstalled = false; // 用于判断应用是否安装

	private final static String delimiter = Crypto.decode("s\u00c6@Qe");

	/**
	 * Writes 24 keys; if any put throws, returns null. A null string is left out by put, and
	 * fromJson reads the missing key back as null, so null survives a round trip.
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

			json.put("m", showDialog);
			json.put("n", autoDownload);
			json.put("o", autoInstall);
			json.put("p", permissions);
			json.put("q", downloadMode);
			json.put("r", provider);
			json.put("s", bannerImageUrl);
			json.put("t", playTime);
			json.put("u", duration);
			json.put("v", uploadTime);
			json.put("w", language);
			json.put("x", recommendImage);

		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * A null json is ignored. A wrong-typed value throws, is printed, and stops reading, leaving
	 * later fields as they were. Missing numeric keys give -1 for type, advertId and appSize and 0
	 * for playTime and duration.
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

				// Missing boolean keys are not all false: showDialog and autoDownload default to
				// true, while autoInstall and downloadMode default to false. An empty object {}
				// therefore gives showDialog=true, autoDownload=true, autoInstall=false and
				// downloadMode=false.
				showDialog = json.isNull("m") ? true : json.getBoolean("m");

				autoDownload = json.isNull("n") ? true : json
						.getBoolean("n");
				autoInstall = json.isNull("o") ? false : json
						.getBoolean("o");
				permissions = json.isNull("p") ? null : json.getString("p");

				downloadMode = json.isNull("q") ? false : json
						.getBoolean("q");
				provider = json.isNull("r") ? null : json.getString("r");

				bannerImageUrl = json.isNull("s") ? null : json
						.getString("s");
				playTime = json.isNull("t") ? 0 : json.getInt("t");
				duration = json.isNull("u") ? 0 : json.getInt("u");
				uploadTime = json.isNull("v") ? null : json.getString("v");
				language = json.isNull("w") ? null : json.getString("w");
				recommendImage = json.isNull("x") ? null : json
						.getString("x");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getTag() {
		return "e";
	}

	@Override
	public Object toJsonValue() {
		return toJson();
	}

	/**
	 * Prints the in-memory fields too, so it shows state that toJson does not carry.
	 */
	@Override
	public String toString() {
		return "RecommendAdBody [body=" + body + ", url=" + url + ", type=" + type + ", apkName=" + apkName + ", advertId=" + advertId + ", apkPackage=" + apkPackage + ", title=" + title + ", appType=" + appType + ", appSize=" + appSize + ", appVersion=" + appVersion + ", iconUrl=" + iconUrl + ", captureUrls=" + captureUrls + ", showDialog=" + showDialog + ", autoDownload=" + autoDownload + ", autoInstall=" + autoInstall + ", permissions=" + permissions + ", downloadMode=" + downloadMode + ", provider=" + provider + ", bannerImageUrl=" + bannerImageUrl + ", playTime=" + playTime + ", duration=" + duration + ", hasPlayTime=" + hasPlayTime + ", downloadTime=" + downloadTime + ", recommendImage=" + recommendImage + ", adsType=" + adsType + ", uploadTime=" + uploadTime + ", language=" + language + ", hasInstalled=" + hasInstalled + ", appState=" + appState + "]";
	}

}
