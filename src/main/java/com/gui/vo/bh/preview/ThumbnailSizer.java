/*
 * Posted per button to resize it once the UI thread is free: each button gets an equal share of
 * screen width, and the height follows the first bitmap's aspect ratio.
 */
package com.gui.vo.bh.preview;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.gui.vo.ut.strings2.AppUtils;

import java.util.List;

class ThumbnailSizer implements Runnable {
	final ThumbnailStrip owner;
	final LinearLayout.LayoutParams params;
	final List items;

	ThumbnailSizer(ThumbnailStrip thumbnailstrip,
					LinearLayout.LayoutParams layoutparams, List list) {
		owner = thumbnailstrip;
		params = layoutparams;
		items = list;
	}

	@Override
	public void run() {
		// share the screen width evenly and keep the first bitmap's aspect ratio
		int buttonWidth = (AppUtils.getScreenWidth(owner.context) - (params.leftMargin + params.rightMargin) * items.size())
				/ items.size();
		int bitmapWidth = ((Bitmap) items.get(0)).getWidth();
		// For example, a width of 720, margins summing to 12 and three items give (720−36)/3 =
		// 228; a 200×150 bitmap then gives 150×228/200 = 171. Multiplying before dividing keeps
		// the integer result precise.
		int height = ((Bitmap) items.get(0)).getHeight() * buttonWidth / bitmapWidth;
		
		params.height = height;
		
		// The new height goes into this params object and is applied to whichever button
		// owner.currentButton holds when the runnable executes.
		owner.currentButton.setLayoutParams(params);
	}
}
