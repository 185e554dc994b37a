/*
 * Declares a key-value settings contract: device id, phone, a counter, a timestamp, key checks,
 * clearing, reset and commit.
 */
package com.gui.vo.ut.data;

public interface Preferences {
	String getDeviceId();

	void setDeviceId(String deviceId);

	String getPhone();

	void setPhone(String phone);

	int getCount();

	void setCount(int count);

	long getTime();

	void setTime(long time);

	void setKey(String key);

	long getLength(String key);

	boolean hasKey(String key);
	
	void clear();

	void reset();
	
	void commit();
}
