package com.gui.vo.ut.storage;

import android.content.Context;
import android.os.Environment;

import com.gui.vo.ut.data.Preferences;
import com.gui.vo.ut.strings.StringConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Values kept in a small file on the external storage, so they survive a reinstall of the host app.
 * Every setter writes the file at once.
 */
public class FileStateStore implements Preferences {
	/**
	 * The key strings do not match the getter names. Changing one orphans the values already in
	 * the file.
	 */
	private static final String KEY_DEVICE_ID = "name";
	private static final String KEY_PHONE = "path";
	private static final String KEY_COUNT = "count";
	private static final String KEY_TIME = "time";
	private static final String KEY_PREFIX = "key.";

	private Properties values = new Properties();
	private boolean loaded;

	public FileStateStore(Context context) {
		reset();
	}

	/**
	 * Null while external storage is not mounted. Reads then see only memory, and commits write
	 * nothing.
	 */
	private File getFile() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), StringConstants.directoryName);
		dir.mkdirs();
		// The leading dot hides the file from ordinary listings.
		return new File(dir, ".state");
	}

	private void put(String key, String value) {
		// storage mounted after the start: read the file first, so the commit keeps its values
		if (!loaded && getFile() != null) {
			reset();
		}
		if (value == null) {
			values.remove(key);
		} else {
			values.setProperty(key, value);
		}
		// Every setter rewrites the whole file.
		commit();
	}

	public String getDeviceId() {
		return values.getProperty(KEY_DEVICE_ID);
	}

	public void setDeviceId(String deviceId) {
		put(KEY_DEVICE_ID, deviceId);
	}

	public String getPhone() {
		return values.getProperty(KEY_PHONE);
	}

	public void setPhone(String phone) {
		put(KEY_PHONE, phone);
	}

	public int getCount() {
		// 0 when unset. A value that is not numeric throws NumberFormatException.
		return Integer.parseInt(values.getProperty(KEY_COUNT, "0"));
	}

	public void setCount(int count) {
		put(KEY_COUNT, String.valueOf(count));
	}

	public long getTime() {
		return Long.parseLong(values.getProperty(KEY_TIME, "0"));
	}

	public void setTime(long time) {
		put(KEY_TIME, String.valueOf(time));
	}

	/**
	 * marks the key with the current time
	 */
	public void setKey(String key) {
		// The value is the mark time in milliseconds since the epoch.
		put(KEY_PREFIX + key, String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * @return the time the key was marked, 0 when it is not
	 */
	public long getLength(String key) {
		return Long.parseLong(values.getProperty(KEY_PREFIX + key, "0"));
	}

	public boolean hasKey(String key) {
		return values.containsKey(KEY_PREFIX + key);
	}

	/**
	 * drops every value, in the file too
	 */
	public synchronized void clear() {
		// With storage unmounted only memory is cleared. The file keeps its values, and they come
		// back on the next reset.
		values.clear();
		commit();
	}

	/**
	 * reads the values back from the file
	 */
	public synchronized void reset() {
		// Clearing first means an unmounted or missing file leaves no values. The loaded flag
		// records whether storage was there, so that put can reload once it appears.
		values.clear();
		File file = getFile();
		loaded = file != null;
		if (file == null || !file.exists()) {
			return;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			values.load(in);
		} catch (IOException e) {
			// A read error is only logged, and whatever was loaded before it stays.
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * writes the values to the file
	 */
	public synchronized void commit() {
		File file = getFile();
		if (file == null) {
			return;
		}
		OutputStream out = null;
		try {
			// Truncates the file and writes every value again.
			out = new FileOutputStream(file);
			values.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
