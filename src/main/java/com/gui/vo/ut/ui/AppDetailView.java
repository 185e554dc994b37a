/*
 * Builds an app detail screen entirely in code: a screenshot strip, a collapsible description and
 * a two-column grid of recommended apps fetched in the background. The constructor runs setupViews
 * and then bindAppInfo, which fills the description, starts the first load and asks the strip to
 * load its images. startLoading hands a LoadAppListTask to the shared pool, and its result comes
 * back as message 512 to ListResultHandler, which clears the loading flag and switches the flipper
 * to the grid or the empty text. A thumbnail selection opens a full-screen gallery inside the
 * panel given by setContainer, and tapping a gallery item closes it again.
 */
package com.gui.vo.ut.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gui.vo.push.ActivityHelper;
import com.gui.vo.push.PushManager;
import com.gui.vo.ut.executor.ThreadPoolHolder;
import com.gui.vo.ut.list.GalleryAdapter;
import com.gui.vo.ut.list.ItemAdapter;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.model.Counters;
import com.gui.vo.ut.strings.StringConstants;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.strings2.ResourceHolder;
import com.gui.vo.ut.strings2.ResourceLoader;
import com.gui.vo.ut.upload.EventUploader;
import com.gui.vo.ut.view.DetailPanel;
import com.gui.vo.ut.view.SelectionListener;
import com.gui.vo.ut.view.ThumbnailStrip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The view listens to its own children: clicks on views with id 101 reload the list, grid item
 * taps open the tapped app, and index selections from the thumbnail strip open the gallery.
 */
public class AppDetailView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, SelectionListener {

    private LinearLayout.LayoutParams params;
    private IndicatorGallery galleryView;
    private GalleryAdapter galleryAdapter;
    private Bitmap bitmapLeft, bitmapRight;
    /**
     * True only while a gallery built by showGallery is attached to the overlay panel; hideGallery
     * clears it.
     */
    public boolean galleryShowing = false;
    /**
     * Starts empty, so the first id list holds only this app's id; ListResultHandler replaces it
     * with a new list on every non-empty result and leaves it unchanged on an empty one.
     */
    List recommendedApps = new ArrayList();
    Context context;
    private DetailPanel overlayContainer;
    private ThumbnailStrip screenshotGallery;
    private ItemAdapter recommendAdapter;
    private ExpandedGridView gridView;
    private ViewFlipper stateFlipper;
    private TextView emptyText;
    TextView descriptionText;
    private AppInfo appInfo;
    ImageView toggleButton;
    /**
     * Set by startLoading and cleared only by ListResultHandler; onClick checks it so a second
     * request is not started while one is still running.
     */
    boolean loading;
    /**
     * Starts true to match the five-line limit that setupViews puts on the description.
     */
    boolean descriptionCollapsed = true;
    View.OnClickListener toggleListener = new DescriptionToggleListener(this);
    /**
     * A Handler made in a field initializer binds to the Looper of the thread that constructs this
     * view, so the results posted by LoadAppListTask are handled on that thread.
     */
    Handler handler = new ListResultHandler(this);

    public AppDetailView(Context context, AppInfo info) {
        super(context);
        this.context = context;
        this.appInfo = info;
        // setupViews must come first, because bindAppInfo writes to descriptionText and
        // screenshotGallery, which setupViews creates.
        setupViews();
        bindAppInfo();
    }

    /**
     * Copies the text into a char array and replaces each ASCII space with char 12288, leaving
     * every other character as it is; "a b" stays three characters with only the middle one
     * changed. A null text throws from toCharArray.
     */
    public static String toFullWidth(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                chars[i] = 12288;
            }
        }
        return new String(chars);
    }

    /**
     * Builds a new gallery on every call and adds it over the whole overlay panel, so setContainer
     * must have been called before the strip reports a selection.
     */
    private void showGallery(int index) {
        galleryView = new IndicatorGallery(context, -1);
        galleryView.setSpacing(10);
        galleryView.setUnselectedAlpha(1.1f);
        galleryView.setBackgroundColor(-805306368);
        galleryView.setPadding(0, AppUtils.dpToPx(context, 10), 0, AppUtils.dpToPx(context, 20));
        galleryView.setIndicatorBitmaps(bitmapLeft, bitmapRight);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        overlayContainer.addView(galleryView, relativeParams);
        galleryView.setFadingEdgeLength(0);
        galleryView.setOnItemClickListener(new GridItemClickListener(this));
        // The adapter is created once and reused each time the gallery is opened again.
        if (galleryAdapter == null) {
            galleryAdapter = new GalleryAdapter(appInfo, context);
        }
        galleryView.setAdapter(galleryAdapter);
        // Opens the gallery on the same index the strip reported to onIndexSelected.
        galleryView.setSelection(index);
        galleryShowing = true;
    }

    /**
     * Detaches the current gallery, clears the flag, and then refreshes both the grid and the
     * strip through refreshAdapter.
     */
    final void hideGallery() {
        overlayContainer.removeView(galleryView);
        galleryShowing = false;
        refreshAdapter();
    }

    /**
     * Called once from the constructor, after setupViews.
     */
    private void bindAppInfo() {
        descriptionText.setText(toFullWidth(appInfo.body));
        startLoading();
        screenshotGallery.loadImages();
    }

    /**
     * The spinner is shown before the task is queued, so the progress child is already displayed
     * when the result arrives and replaces it.
     */
    private void startLoading() {
        showProgress();
        loading = true;
        ThreadPoolHolder.get().execute(new LoadAppListTask(this));
    }

    /**
     * Joins this app's advertId and then each recommended app's advertId, separated by commas. For
     * example, id 7 with recommended ids 3 and 9 gives "7,3,9", and with an empty list it gives
     * just "7". LoadAppListTask calls this on a pool thread, so the list is read there.
     */
    final String buildAppIdList() {
        StringBuilder builder = new StringBuilder();
        builder.append(appInfo.advertId).append(",");
        if (recommendedApps != null) {
            AppInfo info;
            // The update clause runs after the body has fetched the next element, so each id is
            // appended followed by one comma.
            for (Iterator iterator = recommendedApps.iterator(); iterator.hasNext(); builder.append(info.advertId)
                    .append(","))
                info = (AppInfo) iterator.next();

        }
        // Drops the trailing comma. There is always one to drop, because this app's id and its
        // comma are appended before the loop.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Adds children top to bottom: an image, the thumbnail strip, a second image, the description
     * block with its title row and toggle, a divider, a bottom panel with a title and a refresh
     * button, another divider and the state flipper. The flipper's children are added as grid,
     * progress box and empty text, and showList, showProgress and showEmpty depend on those
     * indexes being 0, 1 and 2.
     */
    public void setupViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        ImageView image = new ImageView(context);
        image.setBackgroundDrawable(ResourceLoader.getDrawable(context, 47));
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = AppUtils.dpToPx(context, 5);
        addView(image, params);
        LinearLayout container = new LinearLayout(context);
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        addView(container, params);
        // These two bitmaps are kept in fields and passed to each gallery as its indicator images
        // in showGallery.
        bitmapLeft = ResourceLoader.getBitmap(context, 11);
        bitmapRight = ResourceLoader.getBitmap(context, 12);
        // Setting the density tells Android to scale these bitmaps from high density when they are
        // drawn.
        bitmapLeft.setDensity(DisplayMetrics.DENSITY_HIGH);
        bitmapRight.setDensity(DisplayMetrics.DENSITY_HIGH);
        screenshotGallery = new ThumbnailStrip(context, appInfo);
        screenshotGallery.setBackgroundColor(-1710619);
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(screenshotGallery, params);
        image = new ImageView(context);
        image.setBackgroundDrawable(ResourceLoader.getDrawable(context, 48));
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = AppUtils.dpToPx(context, 15);
        addView(image, params);
        // The strip reports selections back to onIndexSelected, which opens the gallery.
        screenshotGallery.setListener(this);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        addView(container, params);
        LinearLayout topPanel = new LinearLayout(context);
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = AppUtils.dpToPx(context, 2);
        container.addView(topPanel, params);
        TextView titleText = new TextView(context);
        titleText.setText(StringConstants.descriptionTitle);
        titleText.setTextColor(-9144456);
        titleText.setPadding(AppUtils.dpToPx(context, 10), 0, 0, 0);
        topPanel.addView(titleText);
        View leftSep = new LinearLayout(context);
        params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = params.rightMargin = AppUtils.dpToPx(context, 8);
        leftSep.setBackgroundColor(-4604739);
        topPanel.addView(leftSep, params);
        descriptionText = new TextView(context);
        // Five lines is the collapsed state; DescriptionToggleListener switches between this limit
        // and no limit.
        descriptionText.setMaxLines(5);
        descriptionText.setTextSize(16);
        descriptionText.setTextColor(Color.BLACK);
        descriptionText.setPadding(AppUtils.dpToPx(context, 10), 0,
                AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 5));
        descriptionText.setLineSpacing(AppUtils.dpToPx(context, 5), 1.0F);
        container.addView(descriptionText);
        toggleButton = new ImageView(context);
        toggleButton.setImageDrawable(ResourceLoader.getDrawable(context, 56));
        params = new LayoutParams(AppUtils.dpToPx(context, 70),
                AppUtils.dpToPx(context, 30));
        params.rightMargin = AppUtils.dpToPx(context, 5);
        params.bottomMargin = AppUtils.dpToPx(context, 10);
        params.gravity = Gravity.RIGHT;
        container.addView(toggleButton, params);
        // The button and the text share one listener, so a tap on either one toggles the
        // description.
        toggleButton.setOnClickListener(toggleListener);
        descriptionText.setOnClickListener(toggleListener);
        container = new LinearLayout(context);
        params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        params.gravity = Gravity.CENTER_VERTICAL;
        container.setBackgroundColor(-4604739);
        addView(container, params);
        RelativeLayout bottomPanel = new RelativeLayout(context);
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        bottomPanel.setPadding(AppUtils.dpToPx(context, 2),
                AppUtils.dpToPx(context, 2), AppUtils.dpToPx(context, 2),
                AppUtils.dpToPx(context, 2));
        addView(bottomPanel, params);
        titleText = new TextView(context);
        titleText.setText(AppUtils.bytesToString(new byte[]{}));
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(16);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        bottomPanel.addView(titleText, relativeParams);
        ImageView refreshButton = new ImageView(context);
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, ResourceLoader.getDrawable(context, 6));
        selector.addState(new int[]{android.R.attr.state_enabled}, ResourceLoader.getDrawable(context, 7));
        refreshButton.setBackgroundDrawable(selector);
        relativeParams = new RelativeLayout.LayoutParams(
                AppUtils.dpToPx(context, 38), AppUtils.dpToPx(context, 24));
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeParams.rightMargin = AppUtils.dpToPx(context, 8);
        // The refresh button and the empty text both use id 101, so onClick treats a tap on either
        // as a reload request.
        refreshButton.setId(101);
        refreshButton.setOnClickListener(this);
        bottomPanel.addView(refreshButton, relativeParams);
        container = new LinearLayout(context);
        params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        params.gravity = Gravity.CENTER_VERTICAL;
        container.setBackgroundColor(-4604739);
        addView(container, params);
        stateFlipper = new ViewFlipper(context);
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        addView(stateFlipper, params);
        gridView = new ExpandedGridView(context);
        gridView.setOnItemClickListener(this);
        gridView.setVisibility(View.VISIBLE);
        gridView.setNumColumns(2);
        gridView.setFocusableInTouchMode(true);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        recommendAdapter = new ItemAdapter(context);
        gridView.setAdapter(recommendAdapter);
        // Child 0 of the flipper, shown by showList and showResults.
        stateFlipper.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int padded = AppUtils.dpToPx(context, 50);
        LinearLayout progressBox = new LinearLayout(context);
        progressBox.setOrientation(LinearLayout.VERTICAL);
        LayoutParams progressParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ProgressBar spinner = new ProgressBar(context);
        TextView statusLabel = new TextView(context);
        statusLabel.setText(StringConstants.loadingLabel);
        progressParams.gravity = Gravity.CENTER;
        progressBox.addView(spinner, progressParams);
        progressParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        progressParams.gravity = Gravity.CENTER_HORIZONTAL;
        progressBox.addView(statusLabel, progressParams);
        progressBox.setPadding(padded, padded, padded, padded);
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(padded, padded, padded, padded);
        // Child 1, shown by showProgress while a load is running.
        stateFlipper.addView(progressBox, params);
        emptyText = new TextView(context);
        emptyText.setText(ResourceHolder.getString(7));
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextColor(Color.BLACK);
        emptyText.setTextSize(18);
        // Child 2, shown by showEmpty; because this view is the click listener, tapping the
        // message retries the load.
        emptyText.setOnClickListener(this);
        emptyText.setVisibility(View.INVISIBLE);
        emptyText.setId(101);
        stateFlipper.addView(emptyText, params);
    }

    @Override
    public void onIndexSelected(int index) {
        showGallery(index);
    }

    /**
     * The panel given here receives the full-screen gallery in showGallery, so it must be set
     * before any thumbnail selection.
     */
    public void setContainer(DetailPanel container) {
        overlayContainer = container;
    }

    /**
     * Passes the items to the grid's adapter and shows the grid; showList has already selected
     * child 0, so the second call leaves the grid displayed.
     */
    public void showResults(List items) {
        showList();
        recommendAdapter.setItems(items);
        stateFlipper.setDisplayedChild(0);
    }

    public void showList() {
        stateFlipper.setDisplayedChild(0);
    }

    public void showProgress() {
        stateFlipper.setDisplayedChild(1);
    }

    public void showEmpty() {
        stateFlipper.setDisplayedChild(2);
    }

    /**
     * Clears the strip's images only when an app is set; refreshAdapter asks the strip to load
     * them again.
     */
    public void refreshGallery() {
        if (appInfo != null) {
            screenshotGallery.clearImages();
        }
    }

    public boolean isGalleryShowing() {
        return galleryShowing;
    }

    public void closeGallery() {
        hideGallery();
    }

    /**
     * Redraws the grid from its current items and asks the strip to reload its images; hideGallery
     * calls this after removing the gallery.
     */
    public void refreshAdapter() {
        recommendAdapter.notifyDataSetChanged();
        screenshotGallery.loadImages();
    }

    @Override
    public void onClick(View v) {
        // Only id 101 is handled; clicks on views with any other id do nothing.
        switch (v.getId()) {
            case 101:
                if (!loading)
                    startLoading();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Takes the item from the grid's adapter and opens it through ActivityHelper, which needs
        // the view's context to be an Activity because of the cast. An event 1 Counters record is
        // uploaded only the first time a given advertId is clicked, because isSent and markSent
        // guard it.
        AppInfo clicked = (AppInfo) parent.getAdapter().getItem(position);
        ActivityHelper.loadWith((Activity) context, clicked);
        if (!PushManager.settings.isSent(clicked.advertId, 1)) {
            PushManager.settings.markSent(clicked.advertId, 1);
            Counters counter = new Counters();
            counter.advertId = clicked.advertId;
            counter.adType = clicked.adType;
            counter.event = 1;
            EventUploader.upload(counter);
        }
    }
}
