/*
 * Fetches recommended ads for one ad from the "bh/recommend" API. The request runs on a new
 * thread, and the result is posted back to the Activity's UI thread. The loading flag is set when
 * load starts and cleared just before the listener hears the result.
 */
package com.gui.vo.bh.sync;

import android.app.Activity;

import com.gui.vo.bh.body.AdBody;
import com.gui.vo.bh.body.BodyList;
import com.gui.vo.bh.body.DeviceInfo;
import com.gui.vo.bh.body.RecommendAdBody;
import com.gui.vo.ut.api.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 加载广告advertId旁的推荐广告，排除path中列出的包名("pkg,pkg,")
 */
public class DataLoader {
	private Activity activity;
	private LoadListener listener;
	/**
	 * Written on the calling thread and cleared on the UI thread; nothing here stops a second load
	 * while one is running.
	 */
	private boolean loading;

	public DataLoader(Activity activity) {
		this.activity = activity;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setListener(LoadListener listener) {
		this.listener = listener;
	}

	public void load(final String path, final int advertId) {
		loading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final RecommendAdBody[] beans = request(path, advertId);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loading = false;
						// The listener is called without a null check, so setListener must come
						// before the result arrives; beans is null when the request failed.
						listener.onResult(beans, advertId);
					}
				});
			}
		}).start();
	}

	private RecommendAdBody[] request(String path, int advertId) {
		try {
			AdBody item = new AdBody();
			item.advertId = advertId;
			// The comma-separated package list to exclude travels in the apkPackage field of the
			// request's ad object.
			item.apkPackage = path;
			DeviceInfo device = new DeviceInfo(activity);
			JSONObject body = new JSONObject();
			body.put(device.getTag(), device.toJson());
			body.put(item.getTag(), item.toJson());
			JSONObject answer = ApiClient.post(activity, "bh/recommend", body);
			BodyList list = new BodyList(RecommendAdBody.class);
			// A missing response or a response without the list's array both end in null rather
			// than an empty array.
			JSONArray array = answer == null ? null : answer.optJSONArray(list.getTag());
			if (array == null) {
				return null;
			}
			list.fromJsonArray(array);
			List items = list.getItems();
			return (RecommendAdBody[]) items.toArray(new RecommendAdBody[items.size()]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
