package com.gui.vo.ut.view;

import android.view.View;

/**
 * Exists only to make the content view clickable, so it consumes taps.
 */
class NoOpClickListener implements View.OnClickListener{
	final DetailPanel owner;

	NoOpClickListener(DetailPanel owner){
		this.owner=owner;
	}

	// Swallows clicks on the panel background.
	@Override
	public void onClick(View v) {

	}
}
