package com.gui.vo.ut.nav;

import android.view.View;

/**
 * A page of {@link NavigablePage}; its steps do nothing unless a page overrides them.
 */
public abstract class EmptyPage {

    public void onEnter() {
    }

    public void onResume() {
    }

    public void onLeave() {
    }

    /**
     * @return true when the page handled the back key itself
     */
    public boolean onBackPressed() {
        return false;
    }

    public abstract View getView();
}
