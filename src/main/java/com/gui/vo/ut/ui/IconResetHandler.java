/*
 * Restores a FileItemView's placeholder on any message, clearing the icon bitmap and setting
 * drawable 16 as the icon background again.
 */
package com.gui.vo.ut.ui;

import android.os.Handler;
import android.os.Message;

import com.gui.vo.ut.strings2.ResourceLoader;

class IconResetHandler extends Handler {
    final FileItemView owner;

    IconResetHandler(FileItemView view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message message) {
        owner.icon.setImageBitmap(null);
        owner.icon.setBackgroundDrawable(ResourceLoader.getDrawable(owner.context, 16));
    }
}
