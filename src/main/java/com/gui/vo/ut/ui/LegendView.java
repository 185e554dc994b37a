/*
 * Shows a fixed horizontal legend on a light grey background. It has three 18 dp icons (drawables
 * 36, 37 and 38), each followed by a black text label. All views are added once in the constructor
 * and never updated.
 */
package com.gui.vo.ut.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gui.vo.ut.strings.StringConstants;
import com.gui.vo.ut.strings2.ResourceLoader;

import static com.gui.vo.ut.strings2.AppUtils.dpToPx;

public class LegendView extends LinearLayout {
    private Context context;
    private LayoutParams layoutParams;

    public LegendView(Context context) {
        super(context);
        this.context = context;
        initRows();
    }

    /**
     * Each view gets its own LayoutParams object, because addView keeps the object passed in and a
     * shared one would tie their margins together.
     */
    public void initRows() {
        this.setBackgroundColor(0xffdee2e5);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // The first icon has a 20 dp left margin, while every later view uses 10 dp. All of them
        // have 10 dp above and below and are centered vertically.
        layoutParams = new LayoutParams(dpToPx(context, 18), dpToPx(context, 18));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = dpToPx(context, 20);
        layoutParams.topMargin = layoutParams.bottomMargin = dpToPx(context, 10);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(ResourceLoader.getDrawable(context, 36));
        this.addView(imageView, layoutParams);
        // The first label follows the first icon and shows encodedConstant112.
        layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = dpToPx(context, 10);
        layoutParams.topMargin = layoutParams.bottomMargin = dpToPx(context, 10);
        TextView textView = new TextView(context);
        textView.setText(StringConstants.encodedConstant112);
        textView.setTextColor(Color.BLACK);
        this.addView(textView, layoutParams);

        // The second icon, drawable 37, starts the second icon-label pair.
        layoutParams = new LayoutParams(dpToPx(context, 18), dpToPx(context, 18));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = dpToPx(context, 10);
        layoutParams.topMargin = layoutParams.bottomMargin = dpToPx(context, 10);
        ImageView imageView1 = new ImageView(context);
        imageView1.setImageDrawable(ResourceLoader.getDrawable(context, 37));
        this.addView(imageView1, layoutParams);

        // The second pair's label is encodedConstant114, so the constants do not run in numeric
        // order across the pairs.
        layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.topMargin = layoutParams.bottomMargin = dpToPx(context, 10);
        layoutParams.leftMargin = dpToPx(context, 10);
        TextView textView1 = new TextView(context);
        textView1.setTextColor(Color.BLACK);
        textView1.setText(StringConstants.encodedConstant114);
        this.addView(textView1, layoutParams);


        // The third icon is drawable 38.
        layoutParams = new LayoutParams(dpToPx(context, 18), dpToPx(context, 18));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = dpToPx(context, 10);
        layoutParams.topMargin = layoutParams.bottomMargin = dpToPx(context, 10);
        ImageView imageView2 = new ImageView(context);
        imageView2.setImageDrawable(ResourceLoader.getDrawable(context, 38));
        this.addView(imageView2, layoutParams);

        // The last label, encodedConstant113, ends the row; nothing is added after it.
        layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.topMargin = layoutParams.bottomMargin = dpToPx(context, 10);
        layoutParams.leftMargin = dpToPx(context, 10);
        TextView textView2 = new TextView(context);
        textView2.setText(StringConstants.encodedConstant113);
        textView2.setTextColor(Color.BLACK);
        this.addView(textView2, layoutParams);
    }


}
