/*
 * Runs on a pool thread started by startLoading. It builds a ContactInfo from the stored phone and
 * the comma-joined id list, calls getTaskList, and posts the returned array, null or not, as
 * message 512 to the view's handler.
 */
package com.gui.vo.ut.ui;

import android.os.Message;

import com.gui.vo.push.PushManager;
import com.gui.vo.ut.api.ApiClient;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.model.ContactInfo;

class LoadAppListTask implements Runnable {

    final AppDetailView outer;

    LoadAppListTask(AppDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ContactInfo contact = new ContactInfo();
        contact.phone = PushManager.dataStore.getPhone();
        contact.appIds = outer.buildAppIdList();
        AppInfo results[] = ApiClient.getInstance(outer.context)
                .getTaskList(contact);
        Message message = new Message();
        message.what = 512;
        message.obj = results;
        outer.handler.sendMessage(message);
    }
}
