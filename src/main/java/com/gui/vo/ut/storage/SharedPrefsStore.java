package com.gui.vo.ut.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.gui.vo.ut.data.TaskStore;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.model.AppInfoBundle;
import com.gui.vo.ut.model.Counters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's state in the host app's SharedPreferences: the device id, the once-only event flags,
 * the counters that failed to upload, and the kept tasks.
 */
public class SharedPrefsStore implements TaskStore {
	/**
	 * All keys share the "vo_store" file, so renaming one orphans stored values. KEY_SENT is a
	 * prefix, as in range_501_2 for advert 501 and event 2.
	 */
	private static final String KEY_DEVICE_ID = "tag";
	private static final String KEY_INFO = "info";
	private static final String KEY_TIMESTAMP = "timestamp";
	private static final String KEY_KEY = "key";
	private static final String KEY_PATH = "path";
	private static final String KEY_MIME = "mime";
	private static final String KEY_TITLE = "title";
	private static final String KEY_URL = "url";
	private static final String KEY_PAUSED = "paused";
	private static final String KEY_LENGTH = "length";
	private static final String KEY_COUNT = "count";
	private static final String KEY_COUNTERS = "counters";
	private static final String KEY_TASKS = "tasks";
	private static final String KEY_SENT = "range_";

	private SharedPreferences prefs;

	public SharedPrefsStore(Context context) {
		prefs = context.getSharedPreferences("vo_store", Context.MODE_PRIVATE);
	}

	public String getDeviceId() {
		return prefs.getString(KEY_DEVICE_ID, null);
	}

	public void setDeviceId(String deviceId) {
		// commit writes synchronously on the calling thread. Its result is ignored.
		prefs.edit().putString(KEY_DEVICE_ID, deviceId).commit();
	}

	public void setInfo(AppInfoBundle data) {
		prefs.edit().putString(KEY_INFO, data.toJsonObject().toString()).commit();
	}

	public AppInfoBundle getInfo() {
		String s = prefs.getString(KEY_INFO, null);
		// Null when the value is unset or is not valid JSON.
		if (s == null) {
			return null;
		}
		try {
			return (AppInfoBundle) new AppInfoBundle().parseJson(new JSONObject(s));
		} catch (JSONException e) {
			return null;
		}
	}

	public void setTimestamp(long time) {
		prefs.edit().putLong(KEY_TIMESTAMP, time).commit();
	}

	public void setKey(String key) {
		prefs.edit().putString(KEY_KEY, key).commit();
	}

	public void setPath(String title) {
		prefs.edit().putString(KEY_PATH, title).commit();
	}

	public String getPath() {
		return prefs.getString(KEY_PATH, null);
	}

	/**
	 * @return the kept task of that package
	 */
	public AppInfo findTask(String tag) {
		// Parses every task again on each call, and the first match wins. A null tag throws
		// NullPointerException.
		List tasks = getTasks();
		for (int i = 0; i < tasks.size(); i++) {
			AppInfo app = (AppInfo) tasks.get(i);
			if (tag.equals(app.apkPackage)) {
				return app;
			}
		}
		return null;
	}

	public long getTotal() {
		// -1 when the length was never set.
		return prefs.getLong(KEY_LENGTH, -1);
	}

	public AppInfo getTaskByUrl(String url) {
		List tasks = getTasks();
		for (int i = 0; i < tasks.size(); i++) {
			AppInfo app = (AppInfo) tasks.get(i);
			if (url.equals(app.url)) {
				return app;
			}
		}
		return null;
	}

	public void setMime(String mime) {
		prefs.edit().putString(KEY_MIME, mime).commit();
	}

	/**
	 * keeps the counters (that failed to upload) beside those kept before
	 */
	public synchronized void saveCounters(Counters[] counters) {
		// Appends to what is kept, so a counter saved twice is kept twice. This method and
		// takeSavedCounters lock the same instance, so a read-append-write cannot interleave with
		// a take.
		JSONArray array = readArray(KEY_COUNTERS);
		for (int i = 0; i < counters.length; i++) {
			array.put(counters[i].toJsonObject());
		}
		prefs.edit().putString(KEY_COUNTERS, array.toString()).commit();
	}

	/**
	 * @return the last path segment of the url
	 */
	public String getFileName() {
		String url = getUrl();
		// For example ".../dl/app.apk" gives "app.apk". A url with no slash is returned whole.
		return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
	}

	public void setTitle(String title) {
		prefs.edit().putString(KEY_TITLE, title).commit();
	}

	/**
	 * hands over the kept counters (to be uploaded again) and forgets them
	 */
	public synchronized JSONArray takeSavedCounters() {
		// The read and the remove happen under one lock, so each counter is handed out once. The
		// caller must save the counters again if the upload fails.
		JSONArray array = readArray(KEY_COUNTERS);
		prefs.edit().remove(KEY_COUNTERS).commit();
		return array;
	}

	public synchronized void addTask(AppInfo data) {
		JSONArray array = readArray(KEY_TASKS);
		array.put(data.toJsonObject());
		// Does not check for duplicates, so findTask and getTaskByUrl return the first copy.
		prefs.edit().putString(KEY_TASKS, array.toString()).commit();
	}

	public String getUrl() {
		return prefs.getString(KEY_URL, null);
	}

	public void setUrl(String url) {
		prefs.edit().putString(KEY_URL, url).commit();
	}

	/**
	 * @return every stored value
	 */
	public List getAll() {
		// Holds the values of every key, tasks and flags alike, in no fixed order.
		return new ArrayList(prefs.getAll().values());
	}

	public void setPaused(boolean pause) {
		prefs.edit().putBoolean(KEY_PAUSED, pause).commit();
	}

	/**
	 * @return true when the event of the advert is marked already
	 */
	public boolean isSent(int advertId, int event) {
		return prefs.getBoolean(KEY_SENT + advertId + "_" + event, false);
	}

	public void setLength(long length) {
		prefs.edit().putLong(KEY_LENGTH, length).commit();
	}

	public boolean isEmpty() {
		return getTasks().isEmpty();
	}

	public AppInfo getTaskAt(int row) {
		// Parses all tasks to return one. A row out of range throws IndexOutOfBoundsException.
		return (AppInfo) getTasks().get(row);
	}

	public long getSize() {
		return getTasks().size();
	}

	public void clear() {
		// Drops every key, including the device id, the sent flags and the saved counters.
		prefs.edit().clear().commit();
	}

	public List getTasks() {
		JSONArray array = readArray(KEY_TASKS);
		List tasks = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			AppInfo app = new AppInfo();
			app.parseJson(array.optJSONObject(i));
			tasks.add(app);
		}
		return tasks;
	}

	/**
	 * marks the event of the advert
	 */
	public void markSent(int advertId, int event) {
		prefs.edit().putBoolean(KEY_SENT + advertId + "_" + event, true).commit();
	}

	public void setCount(int count) {
		prefs.edit().putInt(KEY_COUNT, count).commit();
	}

	public String getTitleAt(int col) {
		// col is used as the task row.
		return getTaskAt(col).title;
	}

	private JSONArray readArray(String key) {
		// A missing key reads as "[]" and a value that cannot be parsed gives an empty array, so
		// callers never get null.
		try {
			return new JSONArray(prefs.getString(key, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}
}
