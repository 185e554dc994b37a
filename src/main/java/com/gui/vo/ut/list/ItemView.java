/*
 * Builds one list row in code. The top row holds a 48-dp icon and a text block, with the title
 * above a line that holds the subtitle and a 26-dp action button. A 1-pixel vertical divider
 * closes the top row on the right, and a 1-pixel horizontal line sits below it. ItemAdapter fills
 * icon, title, subtitle and action directly and toggles the vertical divider by position.
 */
package com.gui.vo.ut.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.strings2.ResourceLoader;

public class ItemView extends LinearLayout{
	
	ImageView icon;
	TextView title;
	TextView subtitle;
	public ImageView action;
	final ItemAdapter adapter;
	private ImageView divider;
	
	public ItemView(ItemAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		this.setOrientation(VERTICAL);
		
		LinearLayout top = new LinearLayout(context);
		top.setOrientation(HORIZONTAL);
		// Added first so that the horizontal line added at the end sits below it.
		addView(top, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// This block keeps LinearLayout's default horizontal orientation, so the icon and the text
		// block sit side by side.
		LinearLayout layoutLeft = new LinearLayout(context);
		top.setOrientation(HORIZONTAL);
		LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives this block all the width that the vertical divider doesn't take.
		llp.weight = 1.0f;
		llp.topMargin = llp.bottomMargin = AppUtils.dpToPx(context, 7);
		top.addView(layoutLeft, llp);
		
		LayoutParams flp = new LayoutParams(AppUtils.dpToPx(context, 48), AppUtils.dpToPx(context, 48));
		flp.leftMargin = flp.rightMargin = AppUtils.dpToPx(context, 5);

		icon = new ImageView(context);
		layoutLeft.addView(icon, flp);
		
		LinearLayout centerLayout = new LinearLayout(context);
		centerLayout.setOrientation(VERTICAL);
		LayoutParams clp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
       
        clp.leftMargin = AppUtils.dpToPx(context, 2);
        
        layoutLeft.addView(centerLayout, clp);
		
		title = new TextView(adapter.context);
		title.getPaint().setFakeBoldText(true);
		// setTextSize(float) takes scaled pixels, so the size follows the user's font scale.
		title.setTextSize(12f);
        title.setTextColor(0xff747778);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        
        LayoutParams clp2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
        clp2.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
        centerLayout.addView(title, clp2);
        
        // Holds the action button at the right and the subtitle to its left, both pushed to the
        // bottom of the text block.
        RelativeLayout rl = new RelativeLayout(adapter.context);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
         
        rl.setGravity(Gravity.BOTTOM);
        rl.setPadding(0, AppUtils.dpToPx(adapter.context, 2), 0, AppUtils.dpToPx(adapter.context, 2));
        centerLayout.addView(rl, rlp);
        
        action = new ImageView(adapter.context);
        
        LinearLayout ll = new LinearLayout(adapter.context);
        LayoutParams rrp = new LayoutParams(AppUtils.dpToPx(adapter.context, 26), AppUtils.dpToPx(adapter.context, 26));
        
        rrp.gravity = Gravity.RIGHT;
        StateListDrawable ground = new StateListDrawable();
        ground.addState(new int[]{android.R.attr.state_pressed}, ResourceLoader.getDrawable(adapter.context, 54));
        ground.addState(new int[]{android.R.attr.state_enabled}, ResourceLoader.getDrawable(adapter.context, 55));
        action.setBackgroundDrawable(ground);
        ll.addView(action, rrp);
        
        RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
        rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        
        // Id 1 is what the subtitle's LEFT_OF and ALIGN_BOTTOM rules refer to, so changing one
        // without the other breaks the layout.
        ll.setId(1);
        rll.rightMargin = AppUtils.dpToPx(adapter.context, 7);
        rl.addView(ll, rll);
        
		subtitle = new TextView(context);
		subtitle.setTextSize(12f);
        subtitle.setTextColor(Color.BLACK);
        subtitle.setSingleLine();
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Ends the subtitle at the button's left edge so it does not run under the button, and
        // lines up their bottoms.
        rlp2.addRule(RelativeLayout.LEFT_OF, 1);
        rlp2.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
        
        rl.addView(subtitle, rlp2);
        
        // This local line spans the row's full width and is never hidden; the field of the same
        // name is the separate vertical line.
        ImageView divider = new ImageView(context);
		divider.setBackgroundColor(0xffb9bcbd);
		addView(divider, new LayoutParams(LayoutParams.FILL_PARENT, 1));
		
		this.divider = new ImageView(context);
		this.divider.setBackgroundColor(0xffb9bcbd);
		// One pixel wide and as tall as the top row, and added last so that it sits at the row's
		// right end.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LayoutParams.FILL_PARENT);
		top.addView(this.divider,lp );
	}
	
	public void hideDivider(){
		// GONE also removes the divider's pixel of width from the layout, which INVISIBLE would
		// keep.
		divider.setVisibility(View.GONE);
	}

	public void showDivider(){
		divider.setVisibility(View.VISIBLE);
	}

}
