/*
 * Builds a category's app list screen: a header, then a ViewFlipper whose children are the list
 * (0), a loading spinner (1) and an empty view with retry (2). loadMore runs a LoadTask in the
 * background, which fetches the next page from the current item count and posts it to
 * RefreshHandler. RefreshHandler feeds the adapter and picks the visible child. When the adapter
 * binds its last row while more items exist, it calls onEndReached, which requests the next page.
 * The loading flag allows at most one fetch at a time.
 */
package com.gui.vo.ut.nav;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gui.vo.push.ActivityHelper;
import com.gui.vo.ut.executor.AsyncExecutor;
import com.gui.vo.ut.executor.Job;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.strings.StringConstants;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.strings2.ResourceLoader;

public class ListPage extends EmptyPage implements AdapterView.OnItemClickListener, EndListener {
    private Activity activity;
    private NavigablePage callback;
    private LinearLayout root;
    private FrameLayout container;
    /**
     * Created first in the constructor because buildLayout starts a load whose result is posted
     * through it. It runs handleMessage on the thread that created the page.
     */
    Handler handler;
    int category;
    LoadMoreListView listView;
    ViewFlipper flipper;
    ItemListAdapter adapter;
    /**
     * Set when a fetch starts and cleared by RefreshHandler when its result arrives, so extra
     * loadMore calls in between are ignored.
     */
    boolean loading;
    private ProgressBar progress;

    public ListPage(Activity activity, NavigablePage callback, int category) {
        this.handler = new RefreshHandler(this);
        this.activity = activity;
        this.callback = callback;
        this.category = category;
        this.root = new LinearLayout(activity);
        buildLayout(root);
    }

    private void buildLayout(LinearLayout root) {
        root.setBackgroundColor(Color.BLUE);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout line = new LinearLayout(activity);
        line.setBackgroundColor(-16740913);
        root.addView(line, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 3));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        container = new FrameLayout(activity);
        container.setBackgroundDrawable(ResourceLoader.getDrawable(activity, 49));
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        TextView headView = new TextView(activity);
        headView.setText(StringConstants.encodedConstant117);
        headView.setTextColor(Color.BLACK);
        headView.setTextSize(25);
        headView.setSingleLine(true);
        headView.setPadding(0, AppUtils.dpToPx(activity, 5), 0,
                AppUtils.dpToPx(activity, 5));
        container.addView(headView, lp2);
        root.addView(container, lp);
        flipper = new ViewFlipper(activity);
        listView = new LoadMoreListView(activity);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setBackgroundColor(-2630690);
        listView.setDividerHeight(1);
        listView.setFadingEdgeLength(0);
        // The footer holds a thin line and an indeterminate horizontal bar.
        View footer = createLoadingView();
        listView.setFooterView(footer); 
        adapter = new ItemListAdapter(activity);
        // The list view is the adapter's loading listener, so startLoading and stopLoading on the
        // adapter reach the list and its footer.
        adapter.setLoadingListener(listView);
        adapter.setEndListener(this);
        listView.setAdapter(adapter);
        // The order the views are added sets the child indexes used by showList, showLoading and
        // showEmpty, so keep it in step with them.
        flipper.addView(listView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        LinearLayout loadingLayout = new LinearLayout(activity);
        loadingLayout.setBackgroundColor(Color.WHITE);
        loadingLayout.setGravity(Gravity.CENTER);
        progress = new ProgressBar(activity);
        loadingLayout.addView(progress, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flipper.addView(loadingLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        LinearLayout emptyLayout = new LinearLayout(activity);
        emptyLayout.setBackgroundColor(Color.WHITE);
        emptyLayout.setGravity(Gravity.CENTER);
        TextView emptyView = new TextView(activity);
        emptyView.setTextColor(Color.BLACK);
        emptyView.setTextSize(18);
        emptyView.setText(StringConstants.encodedConstant157);        
        // Tapping the empty view shows the spinner again and retries the load.
        emptyView.setOnClickListener(new RetryClickListener(this));
        emptyLayout.addView(emptyView);
        flipper.addView(emptyLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The spinner is shown until the first page arrives.
        showLoading();
        root.addView(flipper, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Starts the first fetch during construction, so adapter and handler must already exist
        // here.
        loadMore();
    }

    private View createLoadingView() {
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout line = new LinearLayout(activity);
        line.setBackgroundColor(Color.BLACK);
        layout.addView(line, LayoutParams.FILL_PARENT, 1);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ProgressBar bar = new ProgressBar(activity,
                null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(true);
        layout.addView(bar, LayoutParams.FILL_PARENT, AppUtils.dpToPx(activity, 8));
        return layout;
    }

    private void showLoading() {
        flipper.setDisplayedChild(1);
    }

    final void showEmpty() {
        flipper.setDisplayedChild(2);
    }

    final void showList() {
        flipper.setDisplayedChild(0);
    }

    final void loadMore() {
        if (!loading) {
            loading = true;
            Job job = new LoadTask(this);
            AsyncExecutor.execute(job);
        }
    }

    /**
     * The row count passed in is not used; loadMore itself guards against overlapping fetches.
     */
    public void onEndReached(int left) {
        loadMore();
    }

    public View getView() {
        return root;
    }

    /**
     * Opens the tapped app through ActivityHelper with the item at that position.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        AppInfo item = (AppInfo) adapter.getItem(position);
        ActivityHelper.loadWith(activity, item);
    }

}
