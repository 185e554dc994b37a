/*
 * List whose footer shows while more pages load. onStartLoading puts the footer back and
 * onStopLoading takes it off.
 */
package com.gui.vo.ut.nav;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * A list that shows its footer while more pages can be loaded.
 */
public class LoadMoreListView extends ListView implements LoadingListener {
    private View footerView;

    public LoadMoreListView(Context context) {
        super(context);
    }

    public void setFooterView(View footer) {
        // setFooterView must run before onStartLoading, which re-adds this stored view.
        footerView = footer;
        addFooterView(footer, null, false);
    }

    public void onStartLoading() {
        // Counts every footer, so re-adding only happens when the list has none at all.
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        }
    }

    public void onStopLoading() {
        removeFooterView(footerView);
    }
}
