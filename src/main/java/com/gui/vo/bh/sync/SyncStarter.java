/*
 * Sends the stored ads of one store, with their states, to the "bh/sync" API on a new thread. Any
 * exception is printed and the sync is dropped.
 */
package com.gui.vo.bh.sync;

import android.content.Context;

import com.gui.vo.bh.body.AdBody;
import com.gui.vo.bh.body.DeviceInfo;
import com.gui.vo.bh.download.DownloadHelper;
import com.gui.vo.ut.api.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把某一模式(1 CP广告, 2 其他广告)保存的广告及其状态同步到广告服务器
 */
public class SyncStarter {

	public void startSync(final Context context, final int mode) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				sync(context, mode);
			}
		}).start();
	}

	private void sync(Context context, int mode) {
		// Mode 1 reads the CP store, and any other value reads the other store.
		AdBody[] tasks = mode == 1 ? DownloadHelper.loadAllTasks(context)
				: DownloadHelper.loadAllFailedTasks(context);
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < tasks.length; i++) {
				JSONObject json = tasks[i].toJson();
				// toJson() leaves the state out: it goes under the next free key
				json.put("w", tasks[i].appState);
				array.put(json);
			}
			DeviceInfo device = new DeviceInfo(context);
			JSONObject body = new JSONObject();
			body.put(device.getTag(), device.toJson());
			// The array goes under the tag of a fresh AdBody, the same tag a single ad would use.
			body.put(new AdBody().getTag(), array);
			// The server's answer is not read; the stored ads are kept whatever it says.
			ApiClient.post(context, "bh/sync", body);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
