package com.gui.vo.bh.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装后: 通知已安装的广告应用，删除其APK，同步状态
 */
public class PackageAddedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// the process may have been started for this broadcast alone
		Strings.setContext(context.getApplicationContext());
		new ItemProcessor(1).processItems(context);
		new ItemProcessor(2).processItems(context);
	}
}
