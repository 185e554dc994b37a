package com.gui.vo.download;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gui.vo.bh.body.AdBody;
import com.gui.vo.bh.download.DownloadHelper;
import com.gui.vo.bh.download.Strings;
import com.gui.vo.bh.sync.SyncStarter;
import com.gui.vo.ut.strings2.AppUtils;

/**
 * Handles taps on items in a panel's thumbnail list. An installed app is launched. Otherwise a new
 * detail panel is stacked on top.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final ViewerActivity owner;

    ItemClickListener(ViewerActivity owner) {
    	this.owner = owner;    	
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        AdBody item = (AdBody) parent.getAdapter().getItem(position);
        if (AppUtils.isPackageInstalled(owner.activity, item.apkPackage)) {               	            	
            AppUtils.launchApp(owner.activity, item.apkPackage);
            Toast.makeText(
                    owner.activity,
                    Strings.getString(93) + item.apkName + "...",
                    1500).show();
        }
        else {
            // Carries the previous panel's path into the new panel. It stays empty when no panel
            // exists yet.
            String existingPath = "";
            if (owner.panel != null) {
                existingPath = owner.panel.getPathText();
            }
            owner.panel = new ViewerPanel(owner.activity, item, existingPath);
            // Reuses the activity's listener, so taps in the new panel also land here.
            owner.panel.setItemClickListener(owner.itemClickListener);
            owner.pushView(owner.panel.getView());
            owner.pushEntry(item);
                
            DownloadHelper.saveCompletedTask(owner.activity, item);
             
             // The item is saved first, then marked state 1, and the update and sync type 2 send
             // that state.
             item.appState = 1;
             DownloadHelper.updateTaskB(owner.activity, item);
             new SyncStarter().startSync(owner.activity, 2);
         }
	}
	

}
