/*
 * Grid adapter for recommended ads: each cell shows an ad's icon and title. On first use it builds
 * a horizontal LinearLayout with a 48dp icon and a single-line title. Recycled cells reuse these
 * children by index. Icons load through ImageLoader2, which gets the file path the detail page
 * uses.
 */
package com.gui.vo.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gui.vo.bh.body.AdBody;
import com.gui.vo.bh.download.DownloadHelper;
import com.gui.vo.ut.image.ImageLoader2;
import com.gui.vo.ut.image.ImageType;
import com.gui.vo.ut.strings2.AppUtils;

import java.util.List;

/**
 * 推荐广告网格的适配器: 图标和名称
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public ImageAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		AdBody item = (AdBody) items.get(pos);
		LinearLayout view = (LinearLayout) v;
		ImageView icon;
		TextView title;
		if (view == null) {
			// Converts 5dp to pixels for this screen; the same margin pads the cell and separates
			// title from icon.
			int margin = AppUtils.dpToPx(context, 5);
			view = new LinearLayout(context);
			view.setGravity(Gravity.CENTER_VERTICAL);
			view.setPadding(margin, margin, margin, margin);
			icon = new ImageView(context);
			// The icon must be child 0 and the title child 1; the recycled branch below finds them
			// by these indexes.
			view.addView(icon, new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 48), AppUtils.dpToPx(context, 48)));
			title = new TextView(context);
			title.setTextColor(0xff747778);
			title.setSingleLine();
			title.setEllipsize(TextUtils.TruncateAt.END);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = margin;
			view.addView(title, params);
		} else {
			// A recycled view must be a cell this adapter built, or the casts and indexes fail.
			icon = (ImageView) view.getChildAt(0);
			title = (TextView) view.getChildAt(1);
		}
		// 图标与详情页的图标是同一个文件
		ImageLoader2.getInstance(context).display(icon, item.iconUrl,
				DownloadHelper.getApkFile(context, DownloadHelper.getApkNameFromPath(item.iconUrl), item.advertId),
				null, ImageType.Type_icon);
		// The icon's disk file is <advertId dir>/<last path part of iconUrl>, e.g. advertId 7 and
		// a URL ending in "/i.png" give .../7/i.png.
		title.setText(item.title);
		return view;
	}
}
