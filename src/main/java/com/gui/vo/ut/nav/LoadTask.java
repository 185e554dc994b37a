/*
 * Job that fetches one page of apps for its ListPage and posts the result back as message 1 to the
 * page's handler.
 */
package com.gui.vo.ut.nav;

import android.os.Message;

import com.gui.vo.push.PushManager;
import com.gui.vo.ut.executor.Job;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.model.UserConfig;

class LoadTask
  implements Job
{
  final ListPage owner;

  LoadTask(ListPage listPage)
  {
    this.owner = listPage;
  }

  public void run()
  {
    UserConfig config = new UserConfig();
    config.label = PushManager.userInfo.label;
    config.category = this.owner.category;
    // The current item count is the paging offset. Example: with 20 items loaded, the next request
    // starts at 20.
    config.offset = this.owner.adapter.getCount();
    // This call blocks the job's thread; its result may be null, and RefreshHandler treats null
    // like an empty array.
    AppInfo[] apps = PushManager.apiClient.loadApps(config);
    Message message = this.owner.handler.obtainMessage();
    // RefreshHandler only acts on what == 1.
    message.what = 1;
    message.obj = apps;
    this.owner.handler.sendMessage(message);
  }
}
