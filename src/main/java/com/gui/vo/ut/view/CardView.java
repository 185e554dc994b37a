/*
 * Builds one list-style card row entirely in code: a 55dp icon with an 18dp badge overlaid on its
 * top-right corner, a text column with a bold title and a one-line subtitle, and a 42dp action
 * button at the right. Callers fill the row through the setters, and clicks on the action button
 * reach whatever listener was registered through setActionListener, tagged with the row position.
 */
package com.gui.vo.ut.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.strings.StringConstants;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.strings2.ResourceLoader;

public class CardView extends LinearLayout implements
		View.OnClickListener {
	private ImageView imageView,badgeView;
	private TextView titleView,subtitleView;
	private Button  actionButton;
	private Context context;
	private int position;
	private LinearLayout  rowLayout,innerLayout;
	/**
	 * Receives the action button's clicks via onClick; while it is null those clicks are dropped.
	 */
	private OnClickListener clickListener;

	public CardView(Context context) {
		super(context);
		innerLayout=new LinearLayout(context);
		innerLayout.setOrientation(LinearLayout.VERTICAL);
		// The vertical innerLayout fills the card and holds the horizontal row, so the row's
		// margins are applied inside the card's own padding.
		addView(innerLayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		rowLayout=new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		params.setMargins(0,AppUtils.dpToPx(context, 10),0,AppUtils.dpToPx(context, 10));
		innerLayout.addView(rowLayout,params);
		this.context = context;
		// 6dp of padding on every side, on top of the row's 10dp vertical margins.
		this.setPadding(AppUtils.dpToPx(context, 6), AppUtils.dpToPx(context, 6), AppUtils.dpToPx(context, 6), AppUtils.dpToPx(context, 6));
		 Bitmap bitmap=ResourceLoader.getBitmap(this.context,16);
		 FrameLayout imageLayout=new FrameLayout(context);
		 imageView=new ImageView(context);
		// The icon starts with a bitmap from ResourceLoader as its background, which stays visible
		// until something draws into the view returned by getImageView.
		imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		FrameLayout.LayoutParams params2=new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 55),AppUtils.dpToPx(context, 55));
		params2.gravity=Gravity.CENTER;
		imageLayout.addView(imageView,params2);
		
		
		 badgeView=new ImageView(context);
		params2=new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 18),AppUtils.dpToPx(context, 18));
		// Both children share one FrameLayout, so the badge is drawn over the icon's top-right
		// corner instead of taking space beside it.
		params2.gravity=Gravity.RIGHT|Gravity.TOP;
		imageLayout.addView(badgeView,params2);
		badgeView.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams params3=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params3.gravity=Gravity.CENTER;
		(rowLayout).addView(imageLayout,params3);
		
		LinearLayout container=new LinearLayout(context);
		container.setPadding(AppUtils.dpToPx(context, 10), 0, 0, 0);
		container.setOrientation(LinearLayout.VERTICAL);	
		 params3=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		 // Weight 1 with wrap width lets the text column take whatever width the icon and the
		 // button leave, so long text is cut short instead of pushing the button out of the row.
		 params3.weight=1.0f;
		 params3.gravity=Gravity.CENTER;
		(rowLayout).addView(container,params3);
		
		
		
		FrameLayout textLayout1=new FrameLayout(context);
		params3=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		params3.bottomMargin=AppUtils.dpToPx(context, 5);
		container.addView(textLayout1,params3);
		
		LinearLayout textView1=new LinearLayout(context);
		textView1.setOrientation(LinearLayout.HORIZONTAL);
		params2=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textLayout1.addView(textView1,params2);
		
		titleView=new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(16);
		titleView.getPaint().setFakeBoldText(true);
		textView1.addView(titleView,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		LinearLayout textLayout2=new LinearLayout(context);
		textLayout2.setOrientation(LinearLayout.HORIZONTAL);	
		container.addView(textLayout2,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

		subtitleView=new TextView(this.context);
		subtitleView.setTextColor(Color.BLACK);
		subtitleView.setTextSize(14);
		subtitleView.setSingleLine();
		// Together with setSingleLine, a long subtitle is cut to one line ending in an ellipsis.
		subtitleView.setEllipsize(TextUtils.TruncateAt.END);
		params3=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params3.topMargin=AppUtils.dpToPx(context, 5);
		container.addView(subtitleView,params3);
		
		FrameLayout frame=new FrameLayout(context);
		LinearLayout.LayoutParams params4=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params4.gravity=Gravity.CENTER;
		(rowLayout).addView(frame,params4);
		
		// A StateListDrawable uses the first state set that matches, so pressed must come before
		// enabled; otherwise an enabled button would never show the pressed image.
		StateListDrawable drawable2 = new StateListDrawable();
		drawable2.addState(new int[] { android.R.attr.state_pressed}, ResourceLoader.getDrawable(context, 52));
		drawable2.addState(new int[] {android.R.attr.state_enabled}, ResourceLoader.getDrawable(this.context,53));
		drawable2.addState(new int[] {android.R.attr.state_focused}, ResourceLoader.getDrawable(this.context,53));
		
		actionButton=new Button(context);
		actionButton.setBackgroundDrawable(drawable2);
		actionButton.setText(StringConstants.downloadLabel);
		actionButton.setPadding(0, 0, 0, 0);
		 // With focus turned off the button cannot take focus away from the card while still
		 // taking clicks.
		 actionButton.setFocusable(false);
		 actionButton.setOnClickListener(this);
		 FrameLayout.LayoutParams params5=new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 42),AppUtils.dpToPx(context, 42));
		 params5.gravity=Gravity.RIGHT;
		frame.addView(actionButton,params5);
		
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	/**
	 * The position is stored as the button's tag, not in the position field, so the listener can
	 * read it back from the clicked view.
	 */
	public void setActionListener(OnClickListener clickListener,int position){
		this.actionButton.setTag(position);
		this.clickListener=clickListener;
	}
	public void setItem(AppInfo item) {
	}
	public void setTitle(String title) {
		titleView.setText(title);
	}
	/**
	 * INVISIBLE rather than GONE keeps the badge's 18dp slot laid out while it is hidden.
	 */
	public  void setBadgeVisible(boolean visible){
		if(visible){
			badgeView.setVisibility(View.VISIBLE);
		}else{
			badgeView.setVisibility(View.INVISIBLE);
		}
		
	}
	public void setSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}

	public void setFooter(String footer) {
		
	}
	/**
	 * The view passed on is the action button itself, so a shared listener can call getTag on it
	 * to find which row was clicked.
	 */
	@Override
	public void onClick(View v) {
		if(this.clickListener!=null){
			this.clickListener.onClick(v);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	
}
