package com.gui.vo.push;

import android.app.Activity;
import android.os.Bundle;

import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.nav.NavigablePage;

/**
 * Shows the app wall (category from the int extra {@link #EXTRA_CATEGORY}), or the detail page
 * of the AppInfo extra that {@link ActivityHelper#loadWith} passes.
 */
public class WallActivity extends Activity {
    public static final String EXTRA_CATEGORY = "category";
    private NavigablePage pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.init(this);
        pages = new NavigablePage(this);
        AppInfo item = (AppInfo) getIntent().getSerializableExtra(AppInfo.class.getSimpleName());
        if (item != null) {
            pages.showDetail(item);
        } else {
            pages.showList(getIntent().getIntExtra(EXTRA_CATEGORY, 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pages.onResume();
    }

    @Override
    protected void onPause() {
        pages.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (!pages.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
