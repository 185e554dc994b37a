/*
 * Receives LoadTask results on the handler's thread, updates the list and picks which flipper
 * child to show.
 */
package com.gui.vo.ut.nav;

import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

import com.gui.vo.ut.model.AppInfo;

class RefreshHandler extends Handler
{
  final ListPage owner;

  RefreshHandler(ListPage listPage)
  {
    super();
    this.owner = listPage;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
    {
      // Cleared first so that appending items, which can fire onEndReached, is able to start the
      // next fetch.
      this.owner.loading = false;
      AppInfo[] apps = (AppInfo[])msg.obj;
      // A null or empty page adds nothing and only hides the list's loading footer.
      if ((apps != null) && (apps.length > 0))
        this.owner.adapter.addItems(Arrays.asList(apps));
      else
        this.owner.listView.onStopLoading();
      // A page with no items at all shows the retry view; otherwise the list stays, even after a
      // later fetch comes back empty.
      if (this.owner.adapter.getCount() == 0)
        this.owner.showEmpty();
      else
        this.owner.showList();
      break;
    }
    default:
      break;
    }
  }
}
