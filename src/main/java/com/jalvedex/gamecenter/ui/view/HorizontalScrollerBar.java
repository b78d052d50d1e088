/*
 * Draws a Drawable as a scroll thumb whose width and position come from the last values
 * HorizontalListView reported through onScrollChanged. Identical repeated reports cause no redraw,
 * and onDraw sizes the thumb from the stored values.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scroll thumb of a HorizontalListView: its width is the visible share of the strip and its
 * position the scroll offset. Nothing is drawn while the whole strip fits.
 */
public class HorizontalScrollerBar extends View implements HorizontalListView.OnScrollChangeListener {
    private Drawable mScrollBar = null;
    private int mScrollX = 0;
    private int mMaxScrollX = 0;
    private int mViewWidth = 0;

    public HorizontalScrollerBar(Context context) {
        super(context);
    }

    public HorizontalScrollerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollBar(Drawable drawable) {
        mScrollBar = drawable;
        invalidate();
    }

    @Override
    public void onScrollChanged(int scrollX, int maxScrollX, int viewWidth) {
        // Redraws only when a value changed, since the list reports after every layout.
        if (scrollX != mScrollX || maxScrollX != mMaxScrollX || viewWidth != mViewWidth) {
            mScrollX = scrollX;
            mMaxScrollX = maxScrollX;
            mViewWidth = viewWidth;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScrollBar == null || mMaxScrollX <= 0 || mViewWidth <= 0) {
            return;
        }
        int width = getWidth();
        // The thumb width is the visible share of the strip: a 480 bar, a 480 view and a largest
        // offset of 120 give 480*480/600 = 384.
        int thumbWidth = width * mViewWidth / (mViewWidth + mMaxScrollX);
        // Maps 0..max onto 0..(width-thumb): with the numbers above and a scroll of 60, left =
        // 96*60/120 = 48. The check that max is above zero keeps this from dividing by zero.
        int left = (width - thumbWidth) * mScrollX / mMaxScrollX;
        mScrollBar.setBounds(left, 0, left + thumbWidth, getHeight());
        mScrollBar.draw(canvas);
    }
}
