/*
 * Retry action for the empty view: shows the spinner child and asks the page to load again.
 */
package com.gui.vo.ut.nav;

import android.view.View;

class RetryClickListener
  implements View.OnClickListener
{
  final ListPage owner;

  RetryClickListener(ListPage listPage)
  {
    this.owner = listPage;
  }

  public void onClick(View view)
  {
    this.owner.flipper.setDisplayedChild(1);
    this.owner.loadMore();
  }
}
