/*
 * A gallery of Bitmaps built on IndicatorGallery, drawn by an inner adapter that reads the images
 * field directly. setImages replaces the whole list, and setImage fills a single slot later. Both
 * then call notifyDataSetChanged so the gallery redraws.
 */
package com.gui.vo.bh.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.gui.vo.ut.ui.IndicatorGallery;

import java.util.ArrayList;
import java.util.List;

public class ImageGallery extends IndicatorGallery {
	private List images = new ArrayList();
	private BaseAdapter adapter = new ImageListAdapter();

	public ImageGallery(Context context) {
		super(context, (AttributeSet) null);
		setAdapter(adapter);
	}

	public ImageGallery(Context context, int showIndicator) {
		super(context, showIndicator);
		setAdapter(adapter);
	}

	public void setImages(List list) {
		// Copies the list, so later changes to the caller's list show only after another setImages
		// call.
		images = new ArrayList(list);
		adapter.notifyDataSetChanged();
	}

	public void setImage(Bitmap bitmap, int index) {
		// An index at or beyond the current size is ignored, so setImage can only replace a slot
		// that setImages created.
		if (index < images.size()) {
			images.set(index, bitmap);
			adapter.notifyDataSetChanged();
		}
	}

	private class ImageListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int pos) {
			return images.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View v, ViewGroup parent) {
			ImageView view = (ImageView) v;
			// Only a newly made view gets its scale and layout setup; a recycled view keeps them
			// and just gets the new bitmap.
			if (view == null) {
				view = new ImageView(getContext());
				view.setAdjustViewBounds(true);
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				view.setLayoutParams(new Gallery.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			}
			// Each element of images must be a Bitmap, or this cast throws.
			view.setImageBitmap((Bitmap) images.get(pos));
			return view;
		}
	}
}
