/*
 * Runs with one batch of recommended ads. Each RecommendAdBody is copied field by field into a new
 * AdBody, and each package is appended with a trailing comma to the panel's pathText. The finished
 * list goes to the panel's grid.
 */
package com.gui.vo.download;

import com.gui.vo.bh.body.AdBody;
import com.gui.vo.bh.body.RecommendAdBody;

import java.util.ArrayList;
import java.util.List;

class RecommendResultTask implements Runnable {

	final ViewerPanel panel;
	final RecommendAdBody[] beans;

	RecommendResultTask(ViewerPanel panel, RecommendAdBody[] beans) {
		this.panel = panel;
		this.beans = beans;
	}

	@Override
	public void run() {
		List list = new ArrayList();
		// beans must be non-null here, as the loop reads its length.
		for (int i = 0; i < beans.length; i++) {
			RecommendAdBody bean = beans[i];
			AdBody item = new AdBody();
			item.body = bean.body;
			item.url = bean.url;
			item.type = bean.type;
			item.apkName = bean.apkName;
			item.advertId = bean.advertId;
			item.apkPackage = bean.apkPackage;
			item.title = bean.title;
			item.appType = bean.appType;
			item.appSize = bean.appSize;
			item.appVersion = bean.appVersion;
			item.iconUrl = bean.iconUrl;
			item.captureUrls = bean.captureUrls;
			item.provider = bean.provider;
			item.uploadTime = bean.uploadTime;
			item.language = bean.language;
			list.add(item);
			// Builds the exclusion text for later requests, e.g. "a.b," then "a.b,c.d,".
			panel.pathText.append(bean.apkPackage).append(",");
		}
		panel.view.setGridAdapter(list);
	}
}
