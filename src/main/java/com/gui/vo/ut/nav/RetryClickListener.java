package com.gui.vo.ut.nav;

import android.view.View;

class RetryClickListener
  implements View.OnClickListener
{
  final ListPage owner;

  RetryClickListener(ListPage paramListPage)
  {
    this.owner = paramListPage;
  }

  public void onClick(View paramView)
  {
    this.owner.flipper.setDisplayedChild(1);
    this.owner.loadMore();
  }
}
