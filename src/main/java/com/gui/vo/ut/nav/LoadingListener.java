package com.gui.vo.ut.nav;

/**
 * Told when a paged list starts or stops expecting more data.
 */
public interface LoadingListener {
    void onStopLoading();

    void onStartLoading();
}
