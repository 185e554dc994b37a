package com.gui.vo.download;

import android.view.View;
import android.widget.Toast;

import com.gui.vo.bh.download.DownloadHelper;
import com.gui.vo.bh.download.Strings;
import com.gui.vo.bh.sync.SyncStarter;
import com.gui.vo.ut.strings2.AppUtils;

import java.io.File;

/**
 * Routes clicks on the preview panel's action buttons by the Integer tag on the clicked view.
 */
class ActionClickListener implements View.OnClickListener {
   
      final ViewerPanel panel;

     ActionClickListener(ViewerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
             // The tag must be an Integer. A null tag throws on unboxing, and any other type
             // throws on the cast.
             Integer id = (Integer) view.getTag();
             switch (id.intValue()) {
             case 1:
            	 // Refreshes hasInstalled and downloaded first, so the choice below between
            	 // launch, open and download uses the current device state.
            	 panel.checkStatus();
                 if (panel.item.hasInstalled) {
                     AppUtils.launchApp(panel.activity, panel.item.apkPackage);
                 } else {
                    if (panel.item.downloaded) {
                         File file = DownloadHelper.getApkFile(panel.activity, DownloadHelper.getFileName(panel.item), panel.item.advertId);
                         AppUtils.openFile(panel.activity, file.getAbsolutePath(), panel.item.apkPackage);
                     } else {                         
                         panel.view.setButtonText(Strings.getString(48));
                         
                         DownloadHelper.startDownload(panel.activity, panel.item);
                         
                         // Both branches set state 2 and start a sync. They differ only in which
                         // task update runs and which sync type (1 or 2) is sent.
                         if (panel.item.isCpAd == 1) {
                             panel.item.appState = 2;
                             DownloadHelper.updateTask(panel.activity, panel.item);
                             new SyncStarter().startSync(panel.activity, 1);
                         } else {
                             panel.item.appState = 2;
                             DownloadHelper.updateTaskB(panel.activity, panel.item);
                             new SyncStarter().startSync(panel.activity, 2);
                         }
                         
                     }
                 }
                 break;

             case 2:
            	 Toast.makeText(
            			 panel.activity,
                         Strings.getString(53) + panel.item.apkName
                                 + Strings.getString(54), 1500).show();
                 break;

             case 3:
            	 String shareBody = Strings.getString(55) + panel.item.apkName
                         + Strings.getString(56) + panel.item.url;
            	 panel.activity.startActivity(panel.createShareIntent(shareBody));
                 break;

             // Putting default before case 4 does not change matching. Tag 4 still reaches its own
             // case.
             default:
                 break;
                 
             case 4:										
            	panel.loadRecommendations(panel.pathText.toString());
				break;
             }
         
		
	}
 
}
