/*
 * Forwards a thumbnail click to the owner's SelectionListener, using the Integer index that
 * ThumbnailStrip stored as the view's tag.
 */
package com.gui.vo.ut.view;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {
	final ThumbnailStrip owner;

	ThumbnailClickListener(ThumbnailStrip owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.listener.onIndexSelected((Integer) v.getTag());
	}
}
