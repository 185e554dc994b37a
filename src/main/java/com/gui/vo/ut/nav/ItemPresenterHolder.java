/*
 * Wraps a DetailPanel for a single app as a navigable page. The panel is only built in onEnter, so
 * onEnter must run before getView, onResume, onLeave, onBackPressed or the progress callbacks, all
 * of which read it. Download status and progress events are passed on to whatever listener the
 * panel exposes at that moment. Two holders count as equal when their AppInfo items are equal.
 */
package com.gui.vo.ut.nav;

import android.app.Activity;
import android.view.View;

import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.download2.DownloadTask;
import com.gui.vo.ut.download2.ProgressListener;
import com.gui.vo.ut.view.DetailPanel;

public class ItemPresenterHolder extends EmptyPage implements View.OnClickListener, ProgressListener {
    private DetailPanel presenter;
    private AppInfo item;
    private Activity activity;
    private NavigablePage callback;

    ItemPresenterHolder(Activity activity, NavigablePage callback, AppInfo item) {
        this.activity = activity;
        this.item = item;
        this.callback = callback;
    }

    private void createPresenter(Activity activity, AppInfo item) {
        presenter = new DetailPanel(activity, item);
    }

    public void onEnter() {
        createPresenter(activity, item);
    }

    public void onClick(View v) {}

    @Override
    public void onStatusChanged(DownloadTask task, int status) {
        // The panel's listener is fetched on every event and may be null, in which case the event
        // is dropped.
        ProgressListener listener = presenter.getDownloadListener();
        if (listener != null) {
            listener.onStatusChanged(task, status);
        }
    }

    @Override
    public void onProgress(DownloadTask task, long progress) {
        ProgressListener listener = presenter.getDownloadListener();
        if (listener != null) {
            listener.onProgress(task, progress);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the back press was used up by closing an open gallery; false lets
        // the caller handle back itself.
        if (presenter.isGalleryShowing()) {
            presenter.closeGallery();
        }
        else {
            return false;
        }
        return true;
    }

    public View getView() {
        return presenter;
    }

    public void onResume() {
        presenter.reload();
    }

    public void onLeave() {
        presenter.reset();
    }

    /**
     * Equality and hashCode both rest only on item, so they stay consistent with each other.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ItemPresenterHolder)) {
            return false;
        }
        ItemPresenterHolder other = (ItemPresenterHolder) o;
        return item.equals(other.item);
    }

    public int hashCode() {
        return item.hashCode();
    }

}
