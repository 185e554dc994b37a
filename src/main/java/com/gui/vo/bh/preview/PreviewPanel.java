/*
 * Builds a detail screen entirely in code: a title bar, a scrolling body and a bottom bar with
 * favourite, main action and share buttons. The body holds an icon, name/author/size rows, a
 * collapsible description, a thumbnail strip and a two-column image grid. A preview gallery
 * covering the whole panel opens when a thumbnail or inline gallery item is picked, and closes on
 * a tap or through dismissThumbnails. Button and grid taps are forwarded to listeners set by the
 * owner, and the buttons are told apart by Integer tags 1–4.
 */
package com.gui.vo.bh.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gui.vo.download.ImageAdapter;
import com.gui.vo.bh.download.AssetResourceLoader;
import com.gui.vo.bh.download.Strings;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.ui.ExpandedGridView;
import com.gui.vo.ut.view.SelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel is its own listener in three roles: clicks from the four tagged buttons, item clicks
 * from the grid, and index selections from ThumbnailStrip.
 */
public class PreviewPanel extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, SelectionListener {
	private ImageView iconView;
	private TextView titleView, nameView;
	private TextView authorView, sizeView;
	private LinearLayout contentLayout;
	/**
	 * previewGallery is the overlay and galleryView the inline gallery; both are package-private
	 * so the item-click listener classes can read and change them.
	 */
	ImageGallery previewGallery, galleryView;
	private ExpandedGridView gridView;

	/**
	 * Stays null until setOnButtonClickListener; onClick checks for null, so taps arriving before
	 * then are dropped.
	 */
	private View.OnClickListener clickListener;
	private FrameLayout loadingLayout;
	private TextView buttonLabel;
	private ImageView buttonIcon;
	private ThumbnailStrip thumbnailStrip;
	/**
	 * descriptionView, expandButton and expanded are package-private because ExpandToggleListener
	 * changes them directly.
	 */
	TextView descriptionView;
	ImageView expandButton;
	/**
	 * Starts true to match the setMaxLines(5) clamp applied in the constructor; true means the
	 * description is clamped.
	 */
	boolean expanded = true;
	/**
	 * Created in a field initializer, so it already exists when the constructor attaches it to the
	 * description text and the toggle button.
	 */
	private View.OnClickListener expandListener = new ExpandToggleListener(this);
	private AdapterView.OnItemClickListener itemClickListener = null;
	/**
	 * Null until setGridAdapter runs; refreshGrid does nothing while it is null.
	 */
	private ImageAdapter adapter;
	/**
	 * Kept so that later setters can reach the display metrics and load assets without calling
	 * getContext.
	 */
	Context context;

	public PreviewPanel(Context context) {
		super(context);
		this.context = context;

		// One size shared by the name, author and size rows.
		int textSize = 15;

		// overall layout
		contentLayout = new LinearLayout(context);
		contentLayout.setId(0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		// contentLayout fills the RelativeLayout; previewGallery, added to the same parent later,
		// is drawn over it when visible.
		addView(contentLayout, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// title bar
		LinearLayout row;
		ProgressBar progressbar;
		TextView textView;
		row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBackgroundColor(0xffe4e5e7);
		contentLayout.addView(row, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		// This one-pixel-high grey strip is a divider under the title bar; the same height-1,
		// 0xffb9bcbd pattern makes every divider below.
		LinearLayout l = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		layoutParam.gravity = Gravity.CENTER_VERTICAL;
		l.setBackgroundColor(0xffb9bcbd);
		contentLayout.addView(l, layoutParam);

		titleView = new TextView(context);
		titleView.setText("");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.DKGRAY);
		titleView.setPadding(15, 5, 5, 5);
		row.addView(titleView);
		
		ScrollView s;
		s = new ScrollView(context);
		// Weight 1 with WRAP_CONTENT gives the scroll area whatever height remains between the
		// title bar and the bottom bar, so the bottom bar stays on screen.
		contentLayout.addView(s, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, 1.0f));
		LinearLayout body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		body.setPadding(AppUtils.dpToPx(context, 8), AppUtils.dpToPx(context, 10),
				AppUtils.dpToPx(context, 8), AppUtils.dpToPx(context, 6));
		s.addView(body, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		row = new LinearLayout(context);
		body.addView(row, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		iconView = new ImageView(context);
		// The platform default icon shows until setIcon replaces it.
		iconView.setImageResource(android.R.drawable.sym_def_app_icon);
		iconView.setPadding(AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 5),
				AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 5));
		row.addView(iconView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		layoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParam.leftMargin = AppUtils.dpToPx(context, 5);
		row.addView(l, layoutParam);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = AppUtils.dpToPx(context, 5);
		// Three single-cell rows for name, author and size; params1's weight lets each text take
		// the row width and ellipsize at the end.
		TableLayout table = new TableLayout(context);
		TableRow tr1 = new TableRow(context);
		TableRow tr2 = new TableRow(context);
		TableRow tr3 = new TableRow(context);
		table.addView(tr1);
		table.addView(tr2);
		table.addView(tr3);
		l.addView(table, params);

		TableRow.LayoutParams params1 = new TableRow.LayoutParams();
		params1.weight = 1.0f;
		
		nameView = new TextView(context);
		// Only the label at first; setName later prepends this same label to the value.
		nameView.setText(Strings.getString(61));
		nameView.setTextSize(textSize);
		nameView.setTextColor(0xff747778);
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		// Keeps the name column at least seven ems wide even when the text is short.
		nameView.setMinEms(7);
		tr1.addView(nameView, params1);
		
		authorView = new TextView(context);
		authorView.setTextSize(textSize);
		authorView.setTextColor(0xff747778);
		authorView.setSingleLine();
		authorView.setEllipsize(TextUtils.TruncateAt.END);
		tr2.addView(authorView, params1);
		
		sizeView = new TextView(context);
		sizeView.setTextSize(textSize);
		sizeView.setTextColor(0xff747778);
		sizeView.setSingleLine();
		sizeView.setEllipsize(TextUtils.TruncateAt.END);
		tr3.addView(sizeView, params1);

		// description
		LinearLayout descriptionLayout = new LinearLayout(context);
		descriptionLayout.setOrientation(LinearLayout.VERTICAL);
		body.addView(descriptionLayout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		row = new LinearLayout(context);
		layoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParam.topMargin = layoutParam.bottomMargin = AppUtils.dpToPx(context, 2);
		descriptionLayout.addView(row, layoutParam);
		textView = new TextView(context);
		textView.setText(Strings.getString(64));
		textView.setTextColor(0xff747778);
		textView.setPadding(AppUtils.dpToPx(context, 10), 0, 0, 0);
		row.addView(textView);
		
		// A one-pixel line with FILL_PARENT width placed after the heading label fills the rest of
		// that row, vertically centred, as a rule beside the heading.
		LinearLayout ll;
		ll = new LinearLayout(context);
		
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		params3.gravity = Gravity.CENTER_VERTICAL;
		params3.leftMargin = params3.rightMargin = AppUtils.dpToPx(context, 8);
		ll.setBackgroundColor(0xffb9bcbd);
		
		row.addView(ll , params3);
		
		descriptionView = new TextView(context);
		// Starts clamped at five lines; ExpandToggleListener switches between this limit and
		// Integer.MAX_VALUE.
		descriptionView.setMaxLines(5);
		descriptionView.setText("");
		descriptionView.setTextSize(16);
		descriptionView.setTextColor(Color.BLACK);
		descriptionView.setPadding(AppUtils.dpToPx(context, 10), 0,
				AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 5));
		// Adds 5 dp between lines and keeps the line-height multiplier at 1.
		descriptionView.setLineSpacing(AppUtils.dpToPx(context, 5), 1);
		
		descriptionLayout.addView(descriptionView);
		
		expandButton = new ImageView(context);
		expandButton.setImageDrawable(AssetResourceLoader.getDrawable(context, 1));
		layoutParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam.rightMargin = AppUtils.dpToPx(context, 10);
		layoutParam.gravity = Gravity.RIGHT;
		descriptionLayout.addView(expandButton, layoutParam);
		// The button and the description text share one listener, so a tap on either toggles the
		// same state.
		expandButton.setOnClickListener(expandListener);
		descriptionView.setOnClickListener(expandListener);

		// thumbnail strip
		row = new LinearLayout(context);
		body.addView(row, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		galleryView = new ImageGallery(context);

		galleryView.setBackgroundColor(Color.rgb(236, 236, 236));
		galleryView.setPadding(0, 20, 0, 40);
		galleryView.setSpacing(10);
		galleryView.setUnselectedAlpha(1.1f);
		// These indicator bitmaps are shared with previewGallery further down, so the DENSITY_HIGH
		// setting applies to both galleries.
		Bitmap selectedDotBitmap = AssetResourceLoader.getBitmap(context,
				10);
		Bitmap normalDotBitmap = AssetResourceLoader.getBitmap(context,
				11);
		selectedDotBitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
		normalDotBitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
		galleryView.setIndicatorBitmaps(selectedDotBitmap, normalDotBitmap);

		layoutParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		layoutParam.topMargin = AppUtils.dpToPx(context, 8);
		
		thumbnailStrip = new ThumbnailStrip(context);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.topMargin = AppUtils.dpToPx(context, 4);
		
		row.addView(thumbnailStrip, layoutParams2);
		// Thumbnail taps reach this panel through onIndexSelected.
		thumbnailStrip.setListener(this);
		
		LinearLayout ll2 = new LinearLayout(context);
		layoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		layoutParam.gravity = Gravity.CENTER_VERTICAL;
		layoutParam.topMargin = AppUtils.dpToPx(context, 10);
		ll2.setBackgroundColor(0xffb9bcbd);
		body.addView(ll2, layoutParam);

		// grid
		LinearLayout gridLayout = new LinearLayout(context);
		gridLayout.setOrientation(LinearLayout.VERTICAL);
		body.addView(gridLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		FrameLayout header = new FrameLayout(context);
		layoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParam.topMargin = layoutParam.bottomMargin = AppUtils.dpToPx(context, 2);
		gridLayout.addView(header, layoutParam);

		textView = new TextView(context);
		textView.setText(Strings.getString(65));
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(16);
		FrameLayout.LayoutParams layoutParam2 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		header.addView(textView, layoutParam2);
		
		ImageView refreshButton = new ImageView(context);
		// The pressed state is added before the enabled state because StateListDrawable uses the
		// first matching entry, and a pressed button is also enabled. In the reverse order the
		// pressed image would never appear.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, AssetResourceLoader.getDrawable(context, 4));
		drawable.addState(new int[] { android.R.attr.state_enabled }, AssetResourceLoader.getDrawable(context, 3));
		refreshButton.setBackgroundDrawable(drawable);
		layoutParam2 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		layoutParam2.rightMargin = AppUtils.dpToPx(context, 8);
		// Tag 4 identifies the refresh button to the owner's click listener, since onClick passes
		// the view through unchanged.
		refreshButton.setTag(4);
		refreshButton.setOnClickListener(this);
		header.addView(refreshButton, layoutParam2);

		LinearLayout ll3 = new LinearLayout(context);
		layoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		layoutParam.gravity = Gravity.CENTER_VERTICAL;
		ll3.setBackgroundColor(0xffb9bcbd);
		gridLayout.addView(ll3, layoutParam);
		FrameLayout s2 = new FrameLayout(context);
		
		gridLayout.addView(s2, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		gridView = new ExpandedGridView(context);
		layoutParam2 = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		layoutParam2.gravity = Gravity.CENTER_VERTICAL;
		// two columns
		gridView.setNumColumns(2);
		// Set spacing between images
		gridView.setVerticalSpacing(0);
		gridView.setHorizontalSpacing(-1);
		gridView.setOnItemClickListener(this);
		// The grid stays hidden until showGrid or setGridAdapter runs; loadingLayout occupies the
		// same FrameLayout in the meantime.
		gridView.setVisibility(View.GONE);
		
		gridView.setFocusable(true);
		gridView.setFocusableInTouchMode(true);
		// A transparent selector hides the default highlight on tapped cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		s2.addView(gridView, layoutParam2);
		loadingLayout = new FrameLayout(context);
		// The grid and the loading view are stacked in one FrameLayout, and their visibility
		// decides which one shows.
		s2.addView(loadingLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		LinearLayout loadingContent = new LinearLayout(context);
		loadingContent.setOrientation(LinearLayout.VERTICAL);
		loadingContent.setGravity(Gravity.CENTER);
		progressbar = new ProgressBar(context);
		loadingContent.addView(progressbar);
		
		textView = new TextView(context);
		textView.setText(Strings.getString(76));
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(15);
		loadingContent.addView(textView);
		layoutParam2 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam2.gravity = Gravity.CENTER;
		loadingLayout.addView(loadingContent, layoutParam2);
		loadingLayout.setVisibility(View.VISIBLE);
		
		LinearLayout ll4 = new LinearLayout(context);
		layoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		layoutParam.gravity = Gravity.CENTER_VERTICAL;
		ll4.setBackgroundColor(0xffb9bcbd);
		// This divider is added to contentLayout rather than the body, so it sits between the
		// scroll area and the bottom bar.
		contentLayout.addView(ll4, layoutParam);

		// bottom bar
		FrameLayout s3 = new FrameLayout(context);
		
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		params5.gravity = Gravity.BOTTOM;
		
		contentLayout.addView(s3, params5);
		
		LinearLayout r = new LinearLayout(context);
		r.setOrientation(LinearLayout.VERTICAL);
		row = new LinearLayout(context);
		r.addView(row);
		FrameLayout.LayoutParams params6 = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params6.gravity = Gravity.CENTER;
		s3.addView(r, params6);
		Button favouriteButton = new Button(context);
		
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params7.gravity = Gravity.CENTER;
		params7.setMargins(AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 5),
				AppUtils.dpToPx(context, 0), AppUtils.dpToPx(context, 5));
		
		StateListDrawable drawable2 = new StateListDrawable();
		drawable2.addState(new int[] { android.R.attr.state_pressed }, AssetResourceLoader.getDrawable(context, 9));
		drawable2.addState(new int[] { android.R.attr.state_enabled }, AssetResourceLoader.getDrawable(context, 8));
		favouriteButton.setBackgroundDrawable(drawable2);
		favouriteButton.setText(Strings.getString(97));
		
		row.addView(favouriteButton, params7);
		// Tag 2 identifies the favourite button in the forwarded click.
		favouriteButton.setTag(2);
		favouriteButton.setOnClickListener(this);
		
		// The main action button is a LinearLayout holding an icon and a label, with tag 1. Its
		// weight of 1 lets it take the width left between the favourite and share buttons.
		LinearLayout actionButton = new LinearLayout(context);
		actionButton.setGravity(Gravity.CENTER);
		StateListDrawable drawable3 = new StateListDrawable();
		drawable3.addState(new int[] { android.R.attr.state_pressed }, AssetResourceLoader.getNinePatchDrawable(context, 14));
		drawable3.addState(new int[] { android.R.attr.state_enabled }, AssetResourceLoader.getNinePatchDrawable(context, 13));
		actionButton.setBackgroundDrawable(drawable3);
		actionButton.setTag(1);
		actionButton.setOnClickListener(this);
		
		layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		layoutParams2.setMargins(AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 5),
				AppUtils.dpToPx(context, 0), AppUtils.dpToPx(context, 5));
		layoutParams2.weight = 1.0f;
		layoutParams2.gravity = Gravity.CENTER;
		
		row.addView(actionButton, layoutParams2);
		
		LinearLayout.LayoutParams layoutParam3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		buttonIcon = new ImageView(context);
		buttonIcon.setBackgroundDrawable(AssetResourceLoader.getDrawable(context, 2));
		layoutParam3.rightMargin = AppUtils.dpToPx(context, 5);
		actionButton.addView(buttonIcon, layoutParam3);
		
		buttonLabel = new TextView(context);
		buttonLabel.setText(Strings.getString(66));
		buttonLabel.setTextColor(Color.WHITE);
		buttonLabel.setTextSize(20);
		actionButton.addView(buttonLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		params8.setMargins(AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 5),
				AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 5));
		params8.gravity = Gravity.CENTER;
		Button shareButton = new Button(context);
		StateListDrawable drawable4 = new StateListDrawable();
		drawable4.addState(new int[] { android.R.attr.state_pressed }, AssetResourceLoader.getDrawable(context, 6));
		drawable4.addState(new int[] { android.R.attr.state_enabled }, AssetResourceLoader.getDrawable(context, 5));
		shareButton.setBackgroundDrawable(drawable4);
		shareButton.setText(Strings.getString(98));
		
		// Tag 3 identifies the share button.
		shareButton.setTag(3);
		row.addView(shareButton, params8);
		shareButton.setOnClickListener(this);

		previewGallery = new ImageGallery(context, -1);
		previewGallery.setSpacing(10);
		previewGallery.setUnselectedAlpha(1.1f);
		// ARGB with alpha 0xd0 (208 of 255, about 82%) gives a mostly opaque black backdrop over
		// the panel.
		previewGallery.setBackgroundColor(0xd0000000);
		previewGallery.setPadding(0, 10, 0, 20);
		
		previewGallery.setIndicatorBitmaps(selectedDotBitmap, normalDotBitmap);

		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params9.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		params9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		
		// Added after contentLayout so it draws on top when shown; it starts GONE.
		addView(previewGallery, params9);
		previewGallery.setVisibility(View.GONE);
		previewGallery.setFadingEdgeLength(0);
		previewGallery.setOnItemClickListener(new OuterItemClickListener(this));
		
		galleryView.setOnItemClickListener(new ListItemClickListener(this));
	}

	/**
	 * Takes a size in kilobytes. Above 1024 it divides by 1024 and truncates to two decimals: 3000
	 * becomes 2.9296875, then 292, then "2.92M". Otherwise it rounds up to a whole K, so 500.3
	 * becomes "501K", and exactly 1024 stays "1024K".
	 */
	private String formatSize(float size) {
		String sizeStr = "";
		if (size > 1024) {
			float newSize = (float) (1.0 * size / 1024);
			// The int cast truncates rather than rounds, so 2.999 shows as 2.99.
			newSize = (int) (newSize * 100) / 100.0f;
			sizeStr += (newSize + "M");
		} else {
			float newSize = (float) Math.ceil(size);
			sizeStr += ((int)newSize + "K");
		}
		return (sizeStr);
	}
	
	public static String toIdeographicSpaces(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
			if (chars[i] == ' ')
				chars[i] = '\u3000';
		return new String(chars);
	}

	/**
	 * Bytes become float kilobytes before formatting: 5,000,000 / 1024 = 4882.8125 K, which shows
	 * as "4.76M" after the size label.
	 */
	public void setSizeBytes(int size) {
		sizeView.setText(Strings.getString(63)
				+ formatSize((float) size / 1024));
	}

	public void setIcon(Bitmap icon) {
		Drawable drawable = AssetResourceLoader.toDrawable(getContext(), icon);
		iconView.setImageDrawable(drawable);
	}

	/**
	 * A null bitmap is ignored. index must name a button already built by setThumbnails or
	 * showPlaceholders, because the strip looks the button up by child position.
	 */
	public void setThumbnail(Bitmap icon, int index) {
		if (icon != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			// Setting the bitmap's density to the display dpi divided by 0.8 makes Android draw it
			// at 0.8 of its pixel size. At 240 dpi the density becomes 300, so a 100-px-wide image
			// draws about 80 px wide.
			icon.setDensity((int)(metrics.densityDpi  / 0.8f));
			thumbnailStrip.setThumbnailBackground(icon, index);
			previewGallery.setImage(icon, index);
		}
	}

	/**
	 * The stored listener receives every tap on the four tagged buttons through onClick.
	 */
	public void setOnButtonClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	/**
	 * The stored listener receives grid item clicks through onItemClick.
	 */
	public void setOnThumbnailClickListener(AdapterView.OnItemClickListener l) {
		itemClickListener = l;
	}

	public void setName(String string) {
		nameView.setText(Strings.getString(61) + string);
	}
	
	/**
	 * The list is raw-typed, so every element must be a non-null Bitmap or the cast or setDensity
	 * fails. The density is adjusted before both views receive the same list.
	 */
	public void setThumbnails(List thumbnails) {
		for (Bitmap bitmap : ((List<Bitmap>)thumbnails)) {
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			bitmap.setDensity((int)(metrics.densityDpi  / 0.8f));
		}
		previewGallery.setImages(thumbnails);
		thumbnailStrip.setItems(thumbnails);
	}

	/**
	 * Hides the overlay and returns true if it was showing. false means nothing changed.
	 */
	public boolean dismissThumbnails() {
		if (previewGallery.getVisibility() == View.VISIBLE) {
			previewGallery.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Switches from the loading view to the grid without touching the adapter.
	 */
	public void showGrid() {
		gridView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * The same asset Bitmap object fills every slot, so setting its density once covers them all.
	 * setThumbnail can later replace each slot by index.
	 */
	public void showPlaceholders(int count) {
		Bitmap bitmap = AssetResourceLoader.getBitmap(getContext(), 12);
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		bitmap.setDensity((int)(metrics.densityDpi  / 0.8f));
		// count of 0 gives an empty list and clears the strip; a negative count makes the
		// ArrayList constructor throw IllegalArgumentException.
		List thumbnails = new ArrayList(count);
		for (int i = 0; i < count; i++)
			thumbnails.add(bitmap);
		setThumbnails(thumbnails);
	}

	public void setHeading(String string) {
		titleView.setText(string);
	}

	/**
	 * Each call builds a new ImageAdapter that replaces the old one, then swaps the loading view
	 * for the grid as showGrid does.
	 */
	public void setGridAdapter(List list) {
		adapter = new ImageAdapter(context, list);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridView.setFocusable(false);
		gridView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * INVISIBLE, unlike the initial GONE, keeps the grid's space in the FrameLayout, so the frame
	 * keeps its height while the spinner shows.
	 */
	public void showLoading() {
		gridView.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Called with the tapped index from ThumbnailStrip through ThumbnailClickListener; the overlay
	 * opens at that image.
	 */
	@Override
	public void onIndexSelected(int index) {
		previewGallery.setVisibility(View.VISIBLE);
		previewGallery.setSelection(index);
	}

	/**
	 * Spaces are converted to ideographic spaces before display, so the text keeps every space at
	 * full width.
	 */
	public void setDescription(String string) {
		descriptionView.setText(toIdeographicSpaces(string));
	}

	/**
	 * Redraws the grid after its data changes; this is a no-op before setGridAdapter.
	 */
	public void refreshGrid() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setAuthor(String string) {
		authorView.setText(Strings.getString(62) + string);
	}

	public void setButtonText(String buttonText) {
		buttonLabel.setText(buttonText);
	}

	/**
	 * Passes the view unchanged, so the listener tells the buttons apart by their getTag() values
	 * 1–4.
	 */
	@Override
	public void onClick(View view) {
		if (clickListener != null)
			clickListener.onClick(view);
	}

	/**
	 * Forwards grid item clicks unchanged, or drops them if no listener has been set.
	 */
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		if (itemClickListener != null)
			itemClickListener.onItemClick(adapterView, view, position, id);
	}
}
