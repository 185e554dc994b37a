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

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
    {
      this.owner.loading = false;
      AppInfo[] arrayOfAppInfo = (AppInfo[])paramMessage.obj;
      if ((arrayOfAppInfo != null) && (arrayOfAppInfo.length > 0))
        this.owner.adapter.addItems(Arrays.asList(arrayOfAppInfo));
      else
        this.owner.listView.onStopLoading();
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
