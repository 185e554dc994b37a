/*
 * Declares the storage contract for task data: a device id, an AppInfoBundle, AppInfo tasks looked
 * up by tag, URL or row, per-advert event flags through markSent and isSent, and counters saved as
 * an array and taken back as a JSONArray. Several setters hold single current values such as URL,
 * path, title, MIME type, length and count.
 */
package com.gui.vo.ut.data;

import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.model.AppInfoBundle;
import com.gui.vo.ut.model.Counters;

import java.util.List;

import org.json.JSONArray;

public interface TaskStore {
	String getDeviceId();

	void setInfo(AppInfoBundle data);

	AppInfoBundle getInfo();

	void setTimestamp(long time);

	void setKey(String key);

	void setPath(String title);

	void setDeviceId(String deviceId);

	AppInfo findTask(String tag);

	String getPath();

	long getTotal();

	AppInfo getTaskByUrl(String url);

	void setMime(String mime);

	void saveCounters(Counters[] counters);

	String getFileName();

	void setTitle(String title);

	JSONArray takeSavedCounters();

	void addTask(AppInfo data);

	String getUrl();

	void setUrl(String url);

	List getAll();

	void setPaused(boolean pause);

	boolean isSent(int advertId, int event);

	void setLength(long length);

	boolean isEmpty();

	AppInfo getTaskAt(int row);

	long getSize();

	void clear();

	List getTasks();

	void markSent(int advertId, int event);

	void setCount(int count);

	String getTitleAt(int col);

}
