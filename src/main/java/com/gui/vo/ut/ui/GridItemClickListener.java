/*
 * Set on the full-screen gallery by showGallery; tapping any item, at any position, closes the
 * gallery through hideGallery.
 */
package com.gui.vo.ut.ui;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final AppDetailView outer;

    GridItemClickListener(AppDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        outer.hideGallery();
    }
}
