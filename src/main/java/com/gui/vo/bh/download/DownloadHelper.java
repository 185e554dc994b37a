/*
 * Keeps the ads the SDK tracks and finds where their files go. Ads are stored in two
 * SharedPreferences files, one for CP ads (sync mode 1) and one for all others (sync mode 2). Each
 * entry is keyed by the advertId and holds the text from AdBody.toDelimitedString, which loadTasks
 * parses back. The class also builds per-ad file paths on external storage and starts an APK
 * download through DownloadDispatcher with a DownloadNotifier attached. It also keeps a generated
 * device id, reads the host's channel meta-data and reports the network type.
 */
package com.gui.vo.bh.download;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.gui.vo.bh.body.AdBody;
import com.gui.vo.download.DownloadDispatcher;
import com.gui.vo.download.DownloadNotifier;
import com.gui.vo.ut.download2.DownloadTask;
import com.gui.vo.ut.net.NetworkStatusImpl;
import com.gui.vo.ut.strings.StringConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class DownloadHelper {
	// 保存广告的存储: CP广告(同步模式1)和其他广告(同步模式2)
	private static final String TASKS_CP = "vo_bh_tasks1";
	/**
	 * Each store maps String.valueOf(advertId) to one ad's delimited text, so an ad has at most
	 * one entry per store and a later put for the same id replaces it.
	 */
	private static final String TASKS_OTHER = "vo_bh_tasks2";
	private static final String SETTINGS = "vo_bh";
	private static final String KEY_DEVICE_ID = "deviceId";

	/**
	 * 广告的文件: <外部存储>/<SDK目录>/<advertId>/<name>
	 */
	public static File getApkFile(Context context, String name, int advertId) {
		// The per-ad directory is created on first use, so different ads never share a file even
		// with equal names; e.g. advertId 42 and name "a.b.apk" give <external
		// storage>/<directoryName>/42/a.b.apk.
		File dir = new File(Environment.getExternalStorageDirectory(),
				StringConstants.directoryName + File.separator + advertId);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name);
	}

	public static String getApkNameFromPath(String url) {
		// Returns the text after the last '/', e.g. ".../img/i.png" gives "i.png"; with no '/'
		// lastIndexOf returns -1 and the whole string comes back.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static String getFileName(AdBody item) {
		return item.apkPackage + ".apk";
	}

	public static void startDownload(Activity activity, AdBody item) {
		// The notifier gets a null result Handler; DownloadNotifier only uses that Handler for
		// tasks that carry a tag.
		DownloadTask task = new DownloadTask(item.url, getApkFile(activity, getFileName(item), item.advertId), 1);
		DownloadDispatcher.dispatch(activity, task, new DownloadNotifier(activity, item, null));
	}

	public static void updateTask(Context context, AdBody item) {
		// CP store; DownloadNotifier picks this or updateTaskB from the ad's isCpAd field.
		putTask(context, TASKS_CP, item);
	}

	public static AdBody[] loadAllTasks(Context context) {
		return loadTasks(context, TASKS_CP);
	}

	public static void updateTaskB(Context context, AdBody item) {
		putTask(context, TASKS_OTHER, item);
	}

	// keeps the state already stored for the ad, if any
	public static void saveCompletedTask(Context context, AdBody item) {
		// Checks the same store and the same String.valueOf(advertId) key that putTask writes, so
		// an ad already in the other store is left untouched.
		if (!context.getSharedPreferences(TASKS_OTHER, Context.MODE_PRIVATE).contains(String.valueOf(item.advertId))) {
			putTask(context, TASKS_OTHER, item);
		}
	}

	public static AdBody[] loadAllFailedTasks(Context context) {
		return loadTasks(context, TASKS_OTHER);
	}

	private static void putTask(Context context, String store, AdBody item) {
		// commit() writes to disk before returning, so the caller blocks until the write ends; its
		// success result is ignored.
		context.getSharedPreferences(store, Context.MODE_PRIVATE).edit()
				.putString(String.valueOf(item.advertId), item.toDelimitedString()).commit();
	}

	private static AdBody[] loadTasks(Context context, String store) {
		List list = new ArrayList();
		// getAll() gives no defined order, so the returned array's order is arbitrary; the String
		// cast holds because putTask only stores strings.
		Iterator it = context.getSharedPreferences(store, Context.MODE_PRIVATE).getAll().values().iterator();
		while (it.hasNext()) {
			AdBody body = new AdBody();
			// Entries that fromDelimitedString rejects are dropped, so the array can be shorter
			// than the store.
			if (body.fromDelimitedString((String) it.next())) {
				list.add(body);
			}
		}
		return (AdBody[]) list.toArray(new AdBody[list.size()]);
	}

	public static String loadDeviceId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		String id = settings.getString(KEY_DEVICE_ID, null);
		if (id == null) {
			// A random UUID is made only the first time and then persisted, so every later call
			// returns the same id until the app's data is cleared.
			id = UUID.randomUUID().toString();
			settings.edit().putString(KEY_DEVICE_ID, id).commit();
		}
		return id;
	}

	/**
	 * 宿主应用的渠道: meta-data "vo_channel"
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// If the app has no meta-data at all, metaData is null and the resulting
			// NullPointerException is caught like a missing package, giving null.
			return info.metaData.getString("vo_channel");
		} catch (Exception e) {
			return null;
		}
	}

	public static String getChannelFallback(Context context) {
		String channel = getChannel(context);
		// With no "vo_channel" value the host's package name stands in as the channel.
		return channel == null ? context.getPackageName() : channel;
	}

	public static String getNetworkType(Context context) {
		return NetworkStatusImpl.getInstance(context).getNetworkType();
	}
}
