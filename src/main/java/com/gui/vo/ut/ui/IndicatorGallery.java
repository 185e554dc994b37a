/*
 * A Gallery that, after its normal drawing, paints one indicator bitmap per adapter item in a
 * centered row near its bottom edge, with the selected item's bitmap shown as active. A fling
 * moves by one item through a D-pad key press. Touch events it handles stop ancestors from
 * intercepting the rest of the gesture.
 */
package com.gui.vo.ut.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class IndicatorGallery extends Gallery {
    private int indicatorMode = -2;
    private Bitmap activeBitmap;
    private Bitmap inactiveBitmap;

    /**
     * The chained constructor already runs init once; init runs again after the mode is stored.
     */
    public IndicatorGallery(Context context, int showIndicator) {
        this(context, null);
        this.indicatorMode = showIndicator;
        init();
    }

    public IndicatorGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    /**
     * Nothing is drawn until both bitmaps are set or while the adapter is missing or empty. All
     * dots use the inactive bitmap's size.
     */
    private void drawIndicators(Canvas canvas) {
        if (getAdapter() != null) {
            int count = getAdapter().getCount();
            if (count > 0) {
                if (inactiveBitmap != null && activeBitmap != null) {
                    int bitmapWidth = inactiveBitmap.getWidth();
                    int bitmapHeight = inactiveBitmap.getHeight();
                    int currentPosition = getSelectedItemPosition();
                    int space = 10;
                    // With 3 items, 20 px bitmaps and 10 px spacing the row is 3*20 + 10*2 = 80 px
                    // wide. In a 480 px view it starts at (480 - 80) / 2 = 200, so dots sit at
                    // 200, 230 and 260, 10 px above the bottom.
                    int pointsWidth = count * bitmapWidth + space * (count - 1);
                    int cx = (getWidth() - pointsWidth) / 2;
                    int cy = getHeight() - bitmapHeight - 10;
                    for (int i = 0; i < count; i++) {
                        if (i != currentPosition) {
                            canvas.drawBitmap(inactiveBitmap, cx, cy, null);
                        } else {
                            canvas.drawBitmap(activeBitmap, cx, cy, null);
                        }
                        cx += bitmapWidth + space;
                    }
                }
            }
        }
    }

    private boolean isRightward(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    /**
     * Both bitmaps must be non-null, since their density is set right away. Marking them high
     * density sets how they are scaled when drawn.
     */
    public void setIndicatorBitmaps(Bitmap inactive, Bitmap active) {
        this.inactiveBitmap = inactive;
        this.activeBitmap = active;
        this.inactiveBitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
        this.activeBitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
    }


    /**
     * Once the gallery has consumed an event, parents such as a scroll view are told not to take
     * over the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean isProcessed = super.dispatchTouchEvent(event);
        if (isProcessed) {
            requestDisallowInterceptTouchEvent(true);
        }
        return isProcessed;
    }

    /**
     * Turning the fling into a single key press moves exactly one item. A finger moving right goes
     * to the previous item (DPAD_LEFT), otherwise to the next one. The fling is always reported as
     * handled.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        if (isRightward(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(keyCode, null);
        return true;
    }

    /**
     * Indicators are drawn after super.draw so they appear on top of the gallery's children.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawIndicators(canvas);
    }
}
