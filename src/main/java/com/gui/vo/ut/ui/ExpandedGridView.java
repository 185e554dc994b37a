/*
 * Measures a GridView as tall as all of its rows need, by swapping the height limit the parent
 * passes in for a very large AT_MOST bound.
 */
package com.gui.vo.ut.ui;

import android.content.Context;
import android.widget.GridView;

public class ExpandedGridView extends GridView {
    public ExpandedGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits of the int, so a larger size would spill into them.
        int newSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newSpec);
    }
}
