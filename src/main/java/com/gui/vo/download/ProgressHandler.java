package com.gui.vo.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gui.vo.bh.download.Strings;

/**
 * Turns download progress messages into button text for the panel's current advert.
 */
class ProgressHandler extends Handler {
	final ViewerPanel panel;
	
	ProgressHandler(ViewerPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		
		Bundle data = msg.getData();
        int adId = data.getInt(Strings.getString(85), -1);
        boolean isFinish = data.getBoolean(Strings.getString(96), false);
        boolean isDownloading = data.getBoolean(Strings.getString(95), false);
        int progress = data.getInt(Strings.getString(94), 0);
        
        // A missing id reads as -1. Messages for any other advert are dropped.
        if (panel.item.advertId != adId)
            return;
        
        // Finished wins over downloading. Otherwise progress is shown, e.g. 42 gives the label
        // followed by " 42 %".
        if (isFinish)
            panel.view.setButtonText(Strings.getString(49));
        else
        if (isDownloading)
        	panel.view.setButtonText(Strings.getString(88));
        else
        	panel.view.setButtonText((new StringBuilder(Strings.getString(47))).append(" ").append(progress).append(" %").toString());
        	
	}

}
