/*
 * When an item in the panel's inline gallery is tapped, the full-panel preview gallery opens and
 * jumps to the same position.
 */
package com.gui.vo.bh.preview;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final PreviewPanel owner;
	
	ListItemClickListener(PreviewPanel previewpanel) {
		owner = previewpanel;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		owner.previewGallery.setVisibility(View.VISIBLE);
		owner.previewGallery.setSelection(i);
	}
}
