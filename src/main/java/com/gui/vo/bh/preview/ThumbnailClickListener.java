/*
 * Reads the Integer index that ThumbnailStrip.setItems stored as the button's tag and reports it
 * to the strip's listener, which must already be set.
 */
package com.gui.vo.bh.preview;

import android.view.View;

class ThumbnailClickListener implements android.view.View.OnClickListener {
	final ThumbnailStrip owner;
	
	ThumbnailClickListener(ThumbnailStrip thumbnailstrip) {
		owner = thumbnailstrip;
	}
	
	@Override
	public void onClick(View view) {
		int index = ((Integer) view.getTag()).intValue();
		owner.listener.onIndexSelected(index);
	}
}
