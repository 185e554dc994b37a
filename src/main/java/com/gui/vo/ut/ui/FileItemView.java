/*
 * Builds one row of an app list in code: an icon on the left, a download button column on the
 * right, and a text column of name, type, size and a star rating between them. The constructor
 * builds every child view once, and bind later fills them from an AppInfo, loading the icon
 * through ImageLoader2 with the file from DownloadStorage. Tapping the download button passes the
 * bound item to DownloadDispatcher. IconResetHandler reads the icon and context fields to put back
 * the placeholder background.
 */
package com.gui.vo.ut.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gui.vo.ut.download.DownloadDispatcher;
import com.gui.vo.ut.download.DownloadStorage;
import com.gui.vo.ut.image.ImageLoader2;
import com.gui.vo.ut.image.ImageType;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.net.NetworkStatusImpl;
import com.gui.vo.ut.strings.StringConstants;
import com.gui.vo.ut.strings2.ResourceLoader;

import java.io.File;
import java.util.Random;

import static com.gui.vo.ut.strings2.AppUtils.dpToPx;

public class FileItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * These initializers run after super(context) has returned, so getContext() is already set
     * when they convert dp to pixels.
     */
    private int padding = dpToPx(getContext(), 10);
    private int iconSize = dpToPx(getContext(), 56);
    private int smallPadding = dpToPx(getContext(), 5);
    /**
     * A Handler made this way is tied to the looper of the thread that constructs the view; each
     * message it receives resets the icon to its placeholder.
     */
    Handler handler = new IconResetHandler(this);


    private AppInfo fileItem;
    private LinearLayout buttonContainer;
    private TextView nameView;
    private TextView dateView;
    private TextView sizeView;


    private LayoutParams layoutParams;


    Context context;
    private ImageLoader2 imageLoader;

    public FileItemView(final Context context) {
        super(context);
        this.context = context;
        imageLoader = ImageLoader2.getInstance(getContext());
        initViews();
    }

    /**
     * The input is treated as kilobytes. Above 1024 it is shown in megabytes cut to two decimals
     * without rounding: 2560 gives 2560/1024 = 2.5, times 100 is 250, and 250/100f prints "2.5M".
     * At or below 1024 the value is rounded up, so 0.3 gives "1K" and exactly 1024 stays "1024K".
     */
    private String formatSize(float size) {
        if (size > 1024) {
            return ((int) (size / 1024 * 100)) / 100f + "M";
        } else {
            return (int) Math.ceil(size) + "K";
        }
    }

    /**
     * The button column is hidden while the device reports Wi-Fi and shown on any other
     * connection. It is checked again on each bind.
     */
    private void updateVisibility() {
        if (NetworkStatusImpl.getInstance(context).isWifi()) {
            buttonContainer.setVisibility(GONE);
        } else {
            buttonContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * The local download file is handed to the loader with the remote icon URL; requires fileItem
     * to be set, which bind does first.
     */
    private void loadIcon() {
        File f = DownloadStorage.getDownloadFile(fileItem);
        imageLoader.display(icon, fileItem.iconUrl, f, null, ImageType.Type_icon);
    }

    ImageView icon;

    /**
     * Builds the child tree; fields such as nameView, dateView, sizeView, icon and buttonContainer
     * must exist before bind is called.
     */
    public void initViews() {
        setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        icon.setBackgroundDrawable(ResourceLoader.getDrawable(context, 16));
        layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.addRule(CENTER_VERTICAL, TRUE);
        // The id 256 is what the info column uses with RIGHT_OF below, so both places must change
        // together.
        icon.setId(256);
        addView(icon, layoutParams);


        buttonContainer = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        buttonContainer.setPadding(0, 0, dpToPx(context, 15), 0);
        buttonContainer.setLayoutParams(containerParams);


        // The field is reused for a new object; the icon keeps the params it was added with.
        this.layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        this.layoutParams.addRule(CENTER_VERTICAL, TRUE);
        addView(buttonContainer, this.layoutParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(context, 24), dpToPx(context, 16), 1);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        params.bottomMargin = dpToPx(context, 5);
        imageView.setBackgroundDrawable(ResourceLoader.getDrawable(context, 57));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        buttonContainer.addView(imageView, params);

        // The same weighted params object is given to the button through setLayoutParams and again
        // through addView.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);

        Button downloadButton = new Button(context);
        downloadButton.setLayoutParams(linearLayoutParams);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, ResourceLoader.getNinePatchDrawable(context, 41));
        drawable.addState(new int[]{android.R.attr.state_enabled}, ResourceLoader.getNinePatchDrawable(context, 40));
        downloadButton.setBackgroundDrawable(drawable);
        downloadButton.setText(StringConstants.encodedConstant073);
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.setOnClickListener(this);
        buttonContainer.addView(downloadButton, linearLayoutParams);


        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams infoParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Placing the column right of the icon by id, with FILL_PARENT width, lets it take the
        // space left after the icon.
        infoParams.addRule(RIGHT_OF, 256);
        addView(infoLayout, infoParams);

        // A fresh weighted, vertically centered params object is shared by the three rows added to
        // infoLayout: name, date/size and rating.
        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams params1;

        nameView = new TextView(context);
        nameView.getPaint().setFakeBoldText(true);
        nameView.setTextSize(16);
        nameView.setTextColor(0xff747778);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout nameViewContainer = new LinearLayout(context);
        nameViewContainer.setPadding(dpToPx(getContext(), 2), 0, 0, 0);
        nameViewContainer.addView(nameView);
        infoLayout.addView(nameViewContainer, linearLayoutParams);

        LinearLayout dateLayout = new LinearLayout(context);
        params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dateLayout.setPadding(0, dpToPx(getContext(), 2), smallPadding, 0);
        dateLayout.setOrientation(LinearLayout.HORIZONTAL);
        dateView = new TextView(context);
        dateView.setSingleLine();
        dateView.setTextSize(12);
        dateView.setTextColor(Color.GRAY);
        dateLayout.addView(dateView, params1);
        sizeView = new TextView(context);
        sizeView.setSingleLine();
        sizeView.setTextSize(12);
        sizeView.setText("大小");
        sizeView.setTextColor(Color.GRAY);
        sizeView.setEllipsize(TextUtils.TruncateAt.END);
        params1.leftMargin = dpToPx(getContext(), 3);
        dateLayout.addView(sizeView, params1);
        infoLayout.addView(dateLayout, linearLayoutParams);

        // nextFloat is in [0, 1), so the sum is in [4.1, 5.1). Values above 5 are clamped to 5 and
        // values below 4.3 drop to 4. That leaves exactly 4 or a value from 4.3 to 5, e.g. 4.25
        // becomes 4 and 4.6 stays 4.6. It is drawn as four full stars and a half star.
        Random random = new Random();
        float rating = random.nextFloat() + 4.1f;
        if (rating > 5) {
            rating = 5;
        }
        if (rating < 4.3) {
            rating = 4;
        }
        StarRatingDrawable drawable1 = new StarRatingDrawable(rating, context);
        ImageView imageView1 = new ImageView(context);
        imageView1.setMinimumHeight(dpToPx(context, 12));
        imageView1.setMinimumWidth(dpToPx(context, 12));

        imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView1.setBackgroundDrawable(drawable1);
        LinearLayout reContainer = new LinearLayout(context);
        reContainer.setPadding(dpToPx(getContext(), 1), dpToPx(getContext(), 2), 0, 0);
        reContainer.addView(imageView1);
        infoLayout.addView(reContainer, linearLayoutParams);
    }

    /**
     * With a null item the field is cleared, but the child views keep whatever they showed before.
     */
    public void bind(final AppInfo fileItem) {
        this.fileItem = fileItem;
        if (fileItem != null) {
            loadIcon();
            updateVisibility();
            nameView.setText(fileItem.apkName);
            dateView.setText(fileItem.appType);
            sizeView.setText(formatSize(fileItem.appSize));
        }
    }

    /**
     * Only the download button has this listener. The click enqueues the item held at that moment.
     */
    @Override
    public void onClick(View v) {
        DownloadDispatcher.enqueueDownload(context, fileItem);
    }

}
