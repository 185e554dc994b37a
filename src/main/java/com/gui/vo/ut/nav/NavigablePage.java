package com.gui.vo.ut.nav;

import android.app.Activity;

import java.util.LinkedList;

import com.gui.vo.ut.model.AppInfo;

/**
 * The stack of pages a host Activity shows: it forwards the back key and its lifecycle here.
 */
public class NavigablePage {
    private static NavigablePage resumed;
    private Activity activity;
    private LinkedList pages = new LinkedList();

    public NavigablePage(Activity activity) {
        this.activity = activity;
    }

    public void showList(int category) {
        push(new ListPage(activity, this, category));
    }

    public void showDetail(AppInfo item) {
        push(new ItemPresenterHolder(activity, this, item));
    }

    private void push(EmptyPage page) {
        if (!pages.isEmpty()) {
            ((EmptyPage) pages.getLast()).onLeave();
        }
        pages.addLast(page);
        page.onEnter();
        activity.setContentView(page.getView());
    }

    /**
     * @return false when no page is left to go back to
     */
    public boolean onBackPressed() {
        EmptyPage page = (EmptyPage) pages.getLast();
        if (page.onBackPressed()) {
            return true;
        }
        if (pages.size() == 1) {
            return false;
        }
        ((EmptyPage) pages.removeLast()).onLeave();
        page = (EmptyPage) pages.getLast();
        activity.setContentView(page.getView());
        page.onResume();
        return true;
    }

    public void onResume() {
        resumed = this;
        ((EmptyPage) pages.getLast()).onResume();
    }

    public void onPause() {
        if (resumed == this) {
            resumed = null;
        }
        ((EmptyPage) pages.getLast()).onLeave();
    }

    /**
     * @return the detail page of the item when it is the page on screen, else null
     */
    public static ItemPresenterHolder getDetailPage(AppInfo item) {
        if (resumed == null) {
            return null;
        }
        Object page = resumed.pages.getLast();
        return page.equals(new ItemPresenterHolder(null, null, item)) ? (ItemPresenterHolder) page : null;
    }
}
