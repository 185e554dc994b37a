/*
 * Base list adapter that adds paging and scroll tracking. startLoading and stopLoading set a flag
 * and tell the loading listener. getView asks the subclass to build the row, and when the last row
 * is bound while the flag is set, it tells the end listener how many rows exist. Scroll state
 * changes record whether the list is moving and refresh the rows once it stops.
 */
package com.gui.vo.ut.nav;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class ListAdapterBase extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * True while the list is being touched or flung; set only from onScrollStateChanged.
     */
    protected boolean scrolling;
    protected EndListener endListener;
    protected LoadingListener loadingListener;
    /**
     * Gates the end callback: it only fires while more data is expected.
     */
    private boolean loadingFlag = false;

    protected abstract View createItemView(int position, View convert,
                                           ViewGroup parent);

    public void stopLoading() {
        loadingFlag = false;
        if (loadingListener != null) {
            loadingListener.onStopLoading();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setEndListener(EndListener listener) {
        endListener = listener;
    }

    public void startLoading() {
        loadingFlag = true;
        if (loadingListener != null) {
            loadingListener.onStartLoading();
        }
    }

    public View getView(int position, View convert, ViewGroup parent) {
        View itemView = createItemView(position, convert, parent);
        int pos = getCount() - 1;
        // Example: with 20 rows and loading on, binding position 19 calls onEndReached(20).
        // Rebinding that row fires the callback again, so the receiver has to ignore repeats while
        // a load is already running.
        if (position == pos && endListener != null && loadingFlag) {
            endListener.onEndReached(getCount());
        }
        return itemView;
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                scrolling = false;
                // Rows are rebound once scrolling stops.
                notifyDataSetChanged();
                return;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrolling = true;
                return;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                scrolling = true;
                return;
        }
    }

}
