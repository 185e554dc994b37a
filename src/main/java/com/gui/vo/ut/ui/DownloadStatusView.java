/*
 * Shows a download button row for one app, whose label reads open, install, downloading with a
 * percentage, preparing or stopped. setApp stores the app and calls updateState, which checks the
 * installed package, then the stored file, then a DownloadTask with the same url. It attaches
 * downloadListener to that task so later progress arrives through DownloadStatusHandler. A
 * cancelled notification for the same advertId switches the row to the open label through a posted
 * ShowEmptyStateTask. Tapping the row launches the installed app or hands the app to
 * DownloadDispatcher.
 */
package com.gui.vo.ut.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gui.vo.ut.download.DownloadDispatcher;
import com.gui.vo.ut.download.DownloadStorage;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.notify2.NotificationListener;
import com.gui.vo.ut.notify2.NotificationTask;
import com.gui.vo.ut.strings.StringConstants;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.strings2.ResourceLoader;
import com.gui.vo.ut.download2.DownloadManager;
import com.gui.vo.ut.download2.DownloadTask;
import com.gui.vo.ut.download2.ProgressListener;

import java.io.File;
import java.util.Iterator;

public class DownloadStatusView extends LinearLayout implements View.OnClickListener, NotificationListener {

    private TextView statusText;
    private ImageView iconView;
    private TextView percentText;
    private View divider;
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout rowLayout;
    /**
     * Field initializers run after super(c) has returned, so getContext() already holds the
     * context here; the value is 5 dp converted to pixels and is used as the container padding.
     */
    public int padding = AppUtils.dpToPx(getContext(), 5);
    private AppInfo app;
    private Context context;
    ProgressListener downloadListener = new DownloadProgressListener(this);
    /**
     * Bound to the Looper of the thread that constructs the view, so both the progress messages
     * and the posted ShowEmptyStateTask run on that thread.
     */
    Handler handler = new DownloadStatusHandler(this);

    public DownloadStatusView(Context c) {
        super(c);
        context = c;
        // The view registers before any app is set; onNotificationCancelled ignores events until
        // setApp has given it an app.
        NotificationTask.addListener(this);
        buildLayout();
    }

    /**
     * Package-private so that ShowEmptyStateTask can call it.
     */
    final void showOpenState() {
        statusText.setText(StringConstants.openLabel);
        iconView.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
    }

    /**
     * The checks run in a fixed order, and each early return leaves the rest of the row as it was.
     * It needs a non-null app, which setApp guarantees before calling it.
     */
    private void updateState() {
        if (AppUtils.isPackageAvailable(context, app.apkPackage)) {
            showOpenState();
            return;
        }
        File target = DownloadStorage.getTaskFile(app);
        if (target == null)
            return;
        // A regular file whose path ends in ".apk" counts as downloaded, so the install label is
        // shown without looking for a task.
        if (target.isFile() && target.getPath().endsWith(".apk")) {
            showInstall();
            return;
        }
        DownloadTask task = null;
        // Finds the first task whose url equals the app's url; if none matches, the method returns
        // without attaching a listener.
        for (Iterator iterator = DownloadManager.getInstance().getTasks().iterator(); iterator.hasNext(); ) {
            DownloadTask t = (DownloadTask) iterator.next();
            if (t.getUrl().equals(app.url)) {
                task = t;
                break;
            }
        }

        if (task == null)
            return;
        // Registering here means later status and progress changes reach the handler as messages.
        task.addListener(downloadListener);
        switch (task.getStatus()) {
            case DownloadTask.STATUS_INIT:
            case DownloadTask.STATUS_DOWNLOADING:
                // Same arithmetic and clamping as DownloadProgressListener.onProgress; for
                // example, 300 of 1200 bytes shows 25%.
                int pct = (int) ((task.getDownloaded() * 100L) / task.getTotalLength());
                if (pct < 0)
                    pct = 0;
                else if (pct > 100)
                    pct = 99;
                showPercent(pct);
                break;

            case DownloadTask.STATUS_CONNECTING:
                showPreparing();
                break;

            case DownloadTask.STATUS_WAITING:
            case DownloadTask.STATUS_ERROR:
                showStopped();
                break;

            case DownloadTask.STATUS_DOWNLOADED:
                showInstall();
                break;

            // Any other status leaves the row unchanged.
            default:
                break;
        }
    }

    private void showPreparing() {
        statusText.setText(AppUtils.bytesToString(new byte[]{}));
        percentText.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
    }

    final void showStopped() {
        statusText.setText(AppUtils.bytesToString(new byte[]{}));
        iconView.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
    }

    /**
     * Builds a 1 px divider, a padded container and a clickable row with pressed and enabled
     * backgrounds, holding an icon, the status label and a percent label that stays hidden until
     * showPercent.
     */
    public void buildLayout() {
        setOrientation(LinearLayout.VERTICAL);
        divider = new View(context);
        layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        divider.setBackgroundColor(-4604739);
        addView(divider, layoutParams);
        LinearLayout container = new LinearLayout(context);
        container.setBackgroundColor(-2170139);
        container.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        container.setPadding(this.padding, this.padding, this.padding, this.padding);
        addView(container, layoutParams);
        rowLayout = new LinearLayout(context);
        rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, ResourceLoader.getNinePatchDrawable(context, 41));
        drawable.addState(new int[]{android.R.attr.state_enabled}, ResourceLoader.getNinePatchDrawable(context, 40));
        rowLayout.setBackgroundDrawable(drawable);
        rowLayout.setPadding(AppUtils.dpToPx(context, 5),
                AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 5),
                AppUtils.dpToPx(context, 10));
        layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0F;
        layoutParams.gravity = Gravity.CENTER;
        container.addView(rowLayout, layoutParams);
        iconView = new ImageView(context);
        iconView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        Drawable dl = ResourceLoader.getDrawable(context, 43);
        iconView.setBackgroundDrawable(dl);
        iconView.setId(1);
        layoutParams = new LayoutParams(AppUtils.dpToPx(
                context, 18), AppUtils.dpToPx(context, 20));
        layoutParams.gravity = Gravity.CENTER;
        rowLayout.addView(iconView, layoutParams);
        statusText = new TextView(context);
        statusText.setText(StringConstants.downloadLabel);
        statusText.setTextColor(Color.WHITE);
        statusText.setTextSize(20F);
        statusText.setSingleLine(true);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = AppUtils.dpToPx(context, 5);
        layoutParams.leftMargin = AppUtils.dpToPx(context, 5);
        rowLayout.addView(statusText, layoutParams);
        percentText = new TextView(context);
        percentText.setTextColor(Color.WHITE);
        percentText.setTextSize(20F);
        percentText.setSingleLine(true);
        percentText.setVisibility(View.GONE);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        rowLayout.addView(percentText, layoutParams);
    }

    /**
     * Shows the downloading label with the number followed by "%", so 42 becomes "42%", and hides
     * the icon.
     */
    public void showPercent(int pct) {
        statusText.setText(StringConstants.downloadingLabel);
        percentText.setVisibility(View.VISIBLE);
        percentText.setText((new StringBuilder()).append(String.valueOf(pct)).append("%").toString());
        iconView.setVisibility(View.GONE);
    }

    /**
     * Ignores the event unless both apps are present and their advertIds match; the label change
     * is posted so that it runs on the handler's thread.
     */
    @Override
    public void onNotificationCancelled(AppInfo a) {
        if (a == null || app == null || a.advertId != app.advertId)
            return;
        handler.post(new ShowEmptyStateTask(this));
    }

    public void showInstall() {
        statusText.setText(StringConstants.installLabel);
        iconView.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
    }

    /**
     * A null app leaves the click listener unset and the labels unchanged.
     */
    public void setApp(AppInfo app) {
        this.app = app;
        if (this.app != null) {
            rowLayout.setOnClickListener(this);
            updateState();
        }
    }

    /**
     * Returns the same listener instance that updateState attaches to tasks.
     */
    public ProgressListener getDownloadListener() {
        return downloadListener;
    }

    /**
     * Reachable only after setApp has given the row a non-null app, because the click listener is
     * attached there.
     */
    @Override
    public void onClick(View v) {
        if (AppUtils.isPackageAvailable(context, app.apkPackage)) {
            AppUtils.launchApp(context, app.apkPackage);
        } else {
            DownloadDispatcher.enqueueDownload(context, app);
        }
    }
}
