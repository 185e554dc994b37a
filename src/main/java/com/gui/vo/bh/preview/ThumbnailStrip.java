/*
 * Shows a horizontal row of equally weighted image buttons, one per bitmap, and reports taps by
 * index to a SelectionListener. setItems rebuilds the row, and setThumbnailBackground later swaps
 * one button's image by its position. Each button's height starts at its bitmap's pixel height and
 * is refined after posting by a ThumbnailSizer.
 */
package com.gui.vo.bh.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.gui.vo.bh.download.AssetResourceLoader;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.view.SelectionListener;

import java.util.List;

public class ThumbnailStrip extends LinearLayout {
	Context context;
	SelectionListener listener = null;
	ImageButton currentButton;

	public ThumbnailStrip(Context context) {
		super(context);
		this.context = context;
		setBackgroundColor(0xffececec);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}

	public void setThumbnailBackground(Bitmap icon, int index) {
		// index must be within the children built by setItems; otherwise getChildAt returns null
		// and the call on it fails.
		ImageButton b = (ImageButton) getChildAt(index);
		b.setBackgroundDrawable(AssetResourceLoader.toDrawable(context, icon));
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}
	
	public void setItems(List items) {
		// Clearing first keeps child positions equal to list indices, which both the tags and
		// setThumbnailBackground rely on.
		removeAllViews();
	
		for (int i = 0; i < items.size(); i++) {
			currentButton = new ImageButton(context);
			currentButton.setBackgroundDrawable(AssetResourceLoader.toDrawable(context,
					(Bitmap) items.get(i)));
			// ThumbnailClickListener reads this tag back as the selected index.
			currentButton.setTag(Integer.valueOf(i));

			LinearLayout.LayoutParams params;
			
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					((Bitmap) items.get(i)).getHeight());
			
			// Weight 1 with WRAP_CONTENT spreads the spare width evenly across the buttons.
			params.weight = 1f;
			
			int margin = AppUtils.dpToPx(context, 3);
			params.bottomMargin = margin;
			params.topMargin = margin;
			params.leftMargin = margin;
			params.rightMargin = margin;
			
			addView(currentButton, params);
			
			currentButton.setOnClickListener(new ThumbnailClickListener(this));
			
			if (items.size() > 0) {
				// Posting defers the resize to a later UI-thread pass, after this loop has added
				// the buttons.
				currentButton.post(new ThumbnailSizer(this, params, items));
			}
		}
	}
}
