/*
 * Toggles the description between a five-line clamp and unlimited lines, and swaps the toggle icon
 * to match. PreviewPanel.expanded is true while the text is clamped, so each click flips the line
 * limit, the icon and the flag together.
 */
package com.gui.vo.bh.preview;

import android.view.View;

import com.gui.vo.bh.download.AssetResourceLoader;

class ExpandToggleListener implements android.view.View.OnClickListener {
	final PreviewPanel owner;
	
	ExpandToggleListener(PreviewPanel previewpanel) {
		owner = previewpanel;
	}
	
	@Override
	public void onClick(View view) {
		if(owner.expanded) {
			owner.descriptionView.setMaxLines(Integer.MAX_VALUE);
			owner.expandButton.setImageDrawable(AssetResourceLoader.getDrawable(owner.context,7));
			owner.expanded = false;
		}
		else {
			owner.descriptionView.setMaxLines(5);
			owner.expandButton.setImageDrawable(AssetResourceLoader.getDrawable(owner.context,1));
			owner.expanded = true;
		}
	}
}
