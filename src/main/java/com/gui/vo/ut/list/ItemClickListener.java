/*
 * Turns a tap on a row's action button into a download request, using the button's Integer tag
 * from ItemAdapter.getView as the position of the AppInfo passed to DownloadDispatcher.
 */
package com.gui.vo.ut.list;

import android.view.View;

import com.gui.vo.ut.download.DownloadDispatcher;
import com.gui.vo.ut.model.AppInfo;

class ItemClickListener implements View.OnClickListener{
	
	final ItemAdapter adapter;
	
	ItemClickListener(ItemAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Unboxing fails if the view has no tag, so this listener must only be set on views that
		// ItemAdapter has tagged.
		int pos = (Integer)v.getTag();
		AppInfo item = (AppInfo)adapter.items.get(pos);
		DownloadDispatcher.enqueueDownload(adapter.context, item);
	}
}
