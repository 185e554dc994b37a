/*
 * Supplies a Gallery with one ImageView for each screenshot URL of an AppInfo, taken from its
 * captureUrls split on ";". Each view gets a placeholder background and is passed to ImageLoader2
 * as a capture image, with a file from DownloadStorage as its disk copy.
 */
package com.gui.vo.ut.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.gui.vo.ut.download.DownloadStorage;
import com.gui.vo.ut.image.ImageLoader2;
import com.gui.vo.ut.image.ImageType;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.strings2.ResourceLoader;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList views;
	private String[] paths;
	private AppInfo item;
	private int imageWidth = -1;
	
	public GalleryAdapter(AppInfo item, Context context) {
		this.paths = AppUtils.splitString(item.captureUrls , ";");
		this.item = item;
		this.context = context;
		views = new ArrayList();
	}

	@Override
	public int getCount() {
		// A null result from splitString gives an empty gallery.
		return paths == null ? 0 : paths .length;
	}

	@Override
	public Object getItem(int pos) {
		return paths[pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		View  convertView = v;
		if(convertView == null){
			ImageView iv = new ImageView(context);
			convertView = iv;
			iv.setAdjustViewBounds(true);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// imageWidth is -1, the MATCH_PARENT value, so each new view fills the gallery in both
			// directions.
			iv.setLayoutParams(new Gallery.LayoutParams(imageWidth, imageWidth));
			// Every view created is kept in this list for the adapter's lifetime.
			views.add(iv);
		}
		// The placeholder background is rebuilt on every call, recycled views included; display
		// and LoadHandler clear it once the image is shown.
		Bitmap bm = ResourceLoader.getBitmap(context, 10);
		DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
		// Declares the placeholder denser than the screen by a factor of 1/0.8, so 160 dpi becomes
		// 200.
		bm.setDensity((int)(dm.densityDpi / 0.8f));
        Drawable draw = ResourceLoader.toDrawable(context, bm);
        ((ImageView)convertView).setBackgroundDrawable(draw);
		// The loader decodes this file when it exists; otherwise it downloads the screenshot and
		// writes it there.
		File capture = DownloadStorage.getCaptureFile(item.advertId, paths[pos]);
		ImageLoader2.getInstance(context).display((ImageView)convertView, paths[pos], capture, null, ImageType.Type_capture);
		return convertView;
	}

}
