/*
 * A host Activity that builds a ViewerActivity around itself in onCreate and hands it the back key
 * and every new intent.
 */
package com.gui.vo.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 宿主中的广告详情页: 由ViewerActivity控制
 */
public class AdActivity extends Activity {

	private ViewerActivity viewer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewer = new ViewerActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The viewer's return value decides whether the back key is consumed, so it can keep
			// the Activity open.
			return viewer.handleKey(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		viewer.handleIntent(intent);
	}
}
