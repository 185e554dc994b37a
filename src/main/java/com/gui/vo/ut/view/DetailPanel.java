/*
 * Lays out a detail screen for one AppInfo: a download status bar pinned to the bottom, and above
 * it a white column with a title bar, a header item, a legend and a scrolling area. The scrolling
 * area holds two tab buttons and, stacked in one frame, an AppDetailView and a comments web view,
 * of which only one is visible at a time. ModeSwitchListener switches between them through
 * expanded, the two buttons and showList/showComments, so those members must stay reachable within
 * the package. The remaining public methods pass gallery and download calls through to the detail
 * view and the status bar.
 */
package com.gui.vo.ut.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gui.vo.ut.download2.ProgressListener;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.strings.StringConstants;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.strings2.ResourceLoader;
import com.gui.vo.ut.ui.AppDetailView;
import com.gui.vo.ut.ui.DownloadStatusView;
import com.gui.vo.ut.ui.FileItemView;
import com.gui.vo.ut.ui.LegendView;
import com.gui.vo.ut.ui.WebViewLayout;

public class DetailPanel extends RelativeLayout{
	/**
	 * True while the comments view is shown; buildLayout reads it to pick the first mode and
	 * ModeSwitchListener writes it on each tab click.
	 */
	public boolean expanded=false;
	public FileItemView headerView;
	private LinearLayout content;
	private AppDetailView contentView;
	private TextView titleView;
	private Context context;
	public WebViewLayout commentsView;
	private AppInfo item;
	private ImageView logo;
	/**
	 * Package-private so ModeSwitchListener can flip their selected state.
	 */
	Button listButton,gridButton;
	private DownloadStatusView infoBar;
	/**
	 * item must be set before buildLayout, because AppDetailView is built from it, and buildLayout
	 * must run before bindData, which writes into the views it creates.
	 */
	public DetailPanel(Context context,AppInfo item) {
		super(context);
		this.context=context;
		this.item=item;
		buildLayout();
		bindData();
	}
	
	
	/**
	 * Pushes the item into the status bar, the header and the title, and starts loading
	 * item.commentUrl in the comments view even while the list tab is showing.
	 */
	private void bindData() {
		infoBar.setApp(this.item);
		headerView.bind(this.item);
		commentsView.loadUrl(this.item.commentUrl);
		titleView.setText(this.item.title);
	}
	
	/**
	 * Each mode method hides the other view with GONE, so the shared frame only measures the
	 * visible one.
	 */
	final void showList(){
		contentView.setVisibility(VISIBLE);
		commentsView.setVisibility(GONE);
	}
	final void showComments(){
		contentView.setVisibility(GONE);
		commentsView.setVisibility(VISIBLE);
	}
	
	
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * buildLayout attaches it to both buttons.
	 */
	OnClickListener clickListener=new ModeSwitchListener(this);

	

	public void buildLayout(){
		infoBar=new DownloadStatusView(context);
		LayoutParams params=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM,TRUE);
		// Id 20 is the anchor for the ABOVE rule below, which keeps the content frame from running
		// under the status bar.
		infoBar.setId(20);
		addView(infoBar,params);
		
		FrameLayout frame=new FrameLayout(context);
		params=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		params.addRule(ABOVE, 20);
		addView(frame,params);
		
		this.content=new LinearLayout(context);
		// Setting any click listener makes content clickable, so taps on it are consumed here.
		this.content.setOnClickListener(new NoOpClickListener(this));
		content.setId(0);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		FrameLayout.LayoutParams params2=new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		frame.addView(content,params2);
		
		
		logo=new ImageView(context);
		logo.setImageDrawable(ResourceLoader.getDrawable(context, 35));
		FrameLayout.LayoutParams params3=new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 50),AppUtils.dpToPx(context, 60));
		params3.gravity=Gravity.TOP|Gravity.LEFT;
		// Added to the frame after content, so the logo is drawn on top of the column at its
		// top-left corner.
		frame.addView(logo,params3);
		
		LinearLayout separator1=new LinearLayout(context);
		separator1.setBackgroundColor(0xff008dcf);
		// The bar height is 3 raw pixels, not dp, so it does not scale with screen density.
		LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,3);
		content.addView(separator1,params4);
		
		LinearLayout titleFrame=new LinearLayout(context);
		titleFrame.setOrientation(LinearLayout.HORIZONTAL);
		titleFrame.setGravity(Gravity.CENTER_VERTICAL);
		content.addView(titleFrame,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		
		LinearLayout separator2=new LinearLayout(context);
		LinearLayout.LayoutParams params5=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,1);
		params5.gravity=Gravity.CENTER_VERTICAL;
		separator2.setBackgroundColor(0xffb9bcbd);
		content.addView(separator2,params5);
		
		
		RelativeLayout titleFrame2=new RelativeLayout(context);
		titleFrame2.setBackgroundColor(0xffdee2e5);
		titleFrame.addView(titleFrame2,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		titleView=new TextView(context);
		titleView.setSingleLine(true);
		titleView.setTextSize(18);
		titleView.setTextColor(0xff404145);
		titleView.setPadding(AppUtils.dpToPx(context, 15), AppUtils.dpToPx(context, 10),AppUtils.dpToPx(context, 5),AppUtils.dpToPx(context, 10));
		RelativeLayout.LayoutParams params6=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleFrame2.addView(titleView,params6);
		
		headerView=new FileItemView(context);
		RelativeLayout.LayoutParams params7=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		content.addView(headerView,params7);
		
		LegendView legendView=new LegendView(context);
		LinearLayout.LayoutParams params8=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		content.addView(legendView,params8);
		ScrollView scrollFrame=new ScrollView(context);
		// Weight 1 lets the scroll view take the height left after the fixed rows above it.
		LinearLayout.LayoutParams params9=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1);
		content.addView(scrollFrame,params9);
		
		LinearLayout container=new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setPadding(0, 0, 0,0);
		scrollFrame.addView(container,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		LinearLayout buttonsRow=new LinearLayout(context);
		buttonsRow.setPadding(AppUtils.dpToPx(context, 10),AppUtils.dpToPx(context, 6), AppUtils.dpToPx(context, 10), 0);
		LinearLayout.LayoutParams params10=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonsRow.setGravity(Gravity.CENTER_HORIZONTAL);
		container.addView(buttonsRow,params10);
		
		
		
		listButton=new Button(context);
		LinearLayout.LayoutParams params11=new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 80),AppUtils.dpToPx(context, 30));
		params11.gravity=Gravity.CENTER_HORIZONTAL;
		// Ids 18 and 19 are the values ModeSwitchListener switches on; changing either one here
		// means changing it there too.
		listButton.setId(18);
		listButton.setOnClickListener(clickListener);
		StateListDrawable drawable2 = new StateListDrawable();
		drawable2.addState(new int[] {android.R.attr.state_pressed }, ResourceLoader.getDrawable(context,62));
		drawable2.addState(new int[] {android.R.attr.state_selected }, ResourceLoader.getDrawable(context, 63));
		drawable2.addState(new int[] {android.R.attr.state_enabled }, ResourceLoader.getDrawable(context, 61));
		listButton.setBackgroundDrawable(drawable2);
		listButton.setText(StringConstants.detailsLabel);
		listButton.setPadding(0, 0, 0, 0);
		buttonsRow.addView(listButton,params11);
		
		gridButton=new Button(context);
		gridButton.setId(19);
		gridButton.setOnClickListener(clickListener);
		drawable2 = new StateListDrawable();
		drawable2.addState(new int[] {android.R.attr.state_pressed }, ResourceLoader.getDrawable(context,59));
		drawable2.addState(new int[] {android.R.attr.state_selected }, ResourceLoader.getDrawable(context, 60));
		drawable2.addState(new int[] {android.R.attr.state_enabled }, ResourceLoader.getDrawable(context, 58));
		gridButton.setBackgroundDrawable(drawable2);
		gridButton.setText(StringConstants.commentsLabel);
		gridButton.setPadding(0, 0, 0, 0);
		// Both buttons reuse params11, so each is 80 by 30 dp.
		buttonsRow.addView(gridButton,params11);
		// The starting selection matches the list mode chosen below while expanded is still false.
		listButton.setSelected(true);
		gridButton.setSelected(false);
		
		 contentView=new AppDetailView(context,item);
		commentsView =new WebViewLayout(context);
		FrameLayout   frameContainer=new FrameLayout(context);
		FrameLayout.LayoutParams params12=new  FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		frameContainer.addView(contentView,params12);
		// Both views share one frame and one set of params, so they lie on top of each other and
		// visibility alone decides which one is seen.
		frameContainer.addView(commentsView,params12);
		container.addView(frameContainer,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		if(expanded){		
			showComments();
		}else{
			showList();
		}
		
		contentView.setContainer(this);
	}

	
	public void reset(){
		contentView.refreshGallery();
	}
	
	public boolean isGalleryShowing(){
		return contentView.isGalleryShowing();
	}
	
	/**
	 * Re-binds the status bar to the same item and asks the detail view to refresh its adapter,
	 * for example after a download state change.
	 */
	public void reload(){
		infoBar.setApp(item);
		contentView.refreshAdapter();
	}
	/**
	 * Closes the gallery first, then reloads, so the refreshed detail content is what shows once
	 * the gallery is gone.
	 */
	public void closeGallery(){
		contentView.closeGallery();
		reload();
	}
	
	public ProgressListener getDownloadListener() {
		return infoBar.getDownloadListener();
	}
	
}
