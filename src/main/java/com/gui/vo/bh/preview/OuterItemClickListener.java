/*
 * A tap on the overlay preview gallery closes it while it is visible and moves the inline gallery
 * to the tapped position, so the two stay in step.
 */
package com.gui.vo.bh.preview;

import android.view.View;
import android.widget.AdapterView;

class OuterItemClickListener implements AdapterView.OnItemClickListener {
	final PreviewPanel owner;
	
	OuterItemClickListener(PreviewPanel previewpanel) {
		owner = previewpanel;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (owner.previewGallery.getVisibility() == View.VISIBLE) {
			owner.previewGallery.setVisibility(View.GONE);
			owner.galleryView.setSelection(i);
		}
	}
}
