/*
 * Backs a list of AppInfo rows, each drawn by an ItemView with an icon, name, type and action
 * button. getView reuses the ItemView it is passed, loads the icon through ImageLoader2 and tags
 * the button with the row position. The shared ItemClickListener reads that tag to find the item
 * to enqueue.
 */
package com.gui.vo.ut.list;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gui.vo.ut.download.DownloadStorage;
import com.gui.vo.ut.image.ImageLoader2;
import com.gui.vo.ut.image.ImageType;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.strings2.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseAdapter {

	List items = new ArrayList();
	Context context;
	View.OnClickListener clickListener = new ItemClickListener(this);
	
	public ItemAdapter(Context context) {
		this.context = context;
	}
	
	public void setItems(List items){
		if(items != null){
			this.items.clear();
			// The rows are copied, so later changes to the caller's list don't reach the adapter
			// until setItems is called again; a null list keeps the current rows.
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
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
		AppInfo item = (AppInfo)items.get(pos);
		Drawable draw = ResourceLoader.getDrawable(context, 16);
		// The cast assumes that any recycled view was created by this adapter.
		ItemView view = (ItemView)v;
        if (view == null) {
        	view = new ItemView(this, context);
        }
        
        String url = item.iconUrl;
        
        view.icon.setBackgroundDrawable(draw);
        // The icon's disk copy is the file that DownloadStorage.getDownloadFile gives for the
        // item: the loader decodes it if it exists and otherwise downloads the icon into it.
        ImageLoader2.getInstance(context).display(view.icon, url,  DownloadStorage.getDownloadFile(item), null, ImageType.Type_icon);
       
        view.title.setText(item.apkName);
        view.subtitle.setText(item.appType);
        // ItemClickListener reads this boxed position back, and since it is reset on every bind, a
        // reused view always points at its current row.
        view.action.setTag(Integer.valueOf(pos));
        view.action.setOnClickListener(clickListener);
        
        StateListDrawable ground = new StateListDrawable();
        // The pressed state is added first because StateListDrawable uses the first matching
        // state, and a pressed row is also enabled.
        ground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xffe0e4e7));
        ground.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(0xfff5f5f5));
        view.setBackgroundDrawable(ground);
        // Even positions show the vertical divider and odd ones hide it, so rows 0 and 2 show it
        // while rows 1 and 3 don't.
        if(pos %2 != 0){
        	view.hideDivider();
        }else{
        	view.showDivider();
        }
        return view;
	}
}
