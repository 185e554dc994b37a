package com.gui.vo.ut.data;

import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.model.AppInfoBundle;
import com.gui.vo.ut.model.Counters;

import java.util.List;

import org.json.JSONArray;

public interface TaskStore {
	String getTag();

	void setInfo(AppInfoBundle data);

	AppInfoBundle getInfo();

	void setTimestamp(long time);

	void setKey(String key);

	void setPath(String title);

	void setTag(String tag);

	AppInfo findTask(String tag);

	String getPath();

	long getTotal();

	AppInfo getTaskByUrl(String url);

	void setMime(String mime);

	void setHeaders(Counters[] headers);

	String getFileName();

	void setTitle(String title);

	JSONArray toJson();

	void addTask(AppInfo data);

	String getUrl();

	void setUrl(String url);

	List getAll();

	void setPaused(boolean pause);

	boolean isInRange(int start, int end);

	void setLength(long length);

	boolean isEmpty();

	AppInfo getTaskAt(int row);

	long getSize();

	void clear();

	List getTasks();

	void setRange(int start, int end);

	void setCount(int count);

	String getTitleAt(int col);

}
