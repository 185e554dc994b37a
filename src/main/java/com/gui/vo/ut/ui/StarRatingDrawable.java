/*
 * Draws a five-slot star rating from a float: one full star per whole point, one half star for any
 * fraction, and empty stars for the slots left. Slot size comes from the full-star drawable. Alpha
 * and color filters are ignored.
 */
package com.gui.vo.ut.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.gui.vo.ut.strings2.ResourceLoader;

public class StarRatingDrawable extends Drawable {
    private float rating;
    private Drawable fullStar;
    private Drawable halfStar;
    private Drawable emptyStar;
    private int starWidth;
    private int starHeight;

    /**
     * The full star's intrinsic size sets the width of every slot and the reported height, so the
     * three drawables are expected to match in size.
     */
    public StarRatingDrawable(float rating, Context context) {
        this.rating = rating;
        emptyStar = ResourceLoader.getDrawable(context, 46);
        halfStar = ResourceLoader.getDrawable(context, 45);
        fullStar = ResourceLoader.getDrawable(context, 44);
        starWidth = fullStar.getIntrinsicWidth();
        starHeight = fullStar.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // For 4.6, full is 4, so four full stars are drawn. Because 4.6 > 4 a half star follows
        // and full becomes 5, which leaves no empty slot. For 4.0 the result is four full stars,
        // no half star and one empty star.
        int full = (int) rating;
        Rect bounds = getBounds();
        int paintX = bounds.left;
        int i = 0;
        while (i < full) {
            fullStar.setBounds(paintX, bounds.top, paintX + starWidth, bounds.bottom);
            fullStar.draw(canvas);
            paintX += starWidth;
            i++;
        }
        // Any fraction at all, even 4.01, produces a half star.
        if (rating > full) {
            halfStar.setBounds(paintX, bounds.top, paintX + starWidth, bounds.bottom);
            halfStar.draw(canvas);
            paintX += starWidth;
            full++;
        }
        int remain = 5 - full;
        for (i = 0; i < remain; ++i) {
            emptyStar.setBounds(paintX, bounds.top,
                    paintX + starWidth, bounds.top + emptyStar.getIntrinsicHeight());
            emptyStar.draw(canvas);
            paintX += starWidth;
        }
    }


    @Override
    public int getIntrinsicHeight() {
        return starHeight;
    }

    /**
     * There are five slots of the full star's width.
     */
    @Override
    public int getIntrinsicWidth() {
        return starWidth * 5;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

}
