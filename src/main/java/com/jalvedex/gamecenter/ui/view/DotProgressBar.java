/*
 * Draws mTotalNum dots in one row, with the dot at mCurProgress in the focus icon and the rest in
 * the normal icon. Every dot takes the normal icon's intrinsic size, or the focus icon's when
 * there is no normal icon, or 8 dp when neither gives a size. Dots are spaced 6 dp apart.
 * onMeasure and onDraw share these size helpers, so the measured row and the drawn row agree.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots; the dot of the current page is drawn with the focus icon.
 */
public class DotProgressBar extends View {
    /** Dot size, in dp, when an icon has no size of its own. */
    private static final int DEFAULT_DOT_DP = 8;
    /** Space between two dots, in dp. */
    private static final int DOT_GAP_DP = 6;

    private Drawable mFocusDot = null;
    private Drawable mNormalDot = null;
    private int mTotalNum = 0;
    private int mCurProgress = 0;
    private boolean mIsCenter = false;

    public DotProgressBar(Context context) {
        super(context);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param normalResId icon of the other pages
     * @param focusResId icon of the current page
     */
    public void SetDotbarIconResource(int normalResId, int focusResId) {
        mFocusDot = getResources().getDrawable(focusResId);
        mNormalDot = getResources().getDrawable(normalResId);
        // The icons set the dot size and so the row size, which is why a layout is requested as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Number of dots.
     */
    public void SetDotbarNum(int num) {
        mTotalNum = num;
        // The count changes the row width, so this also needs a new layout.
        requestLayout();
        invalidate();
    }

    /**
     * Marks the dot of the given page.
     */
    public void setCurProgress(int progress) {
        // Only a redraw is needed, since the row size does not depend on the current page. A value
        // outside 0 to mTotalNum - 1 leaves every dot normal.
        mCurProgress = progress;
        invalidate();
    }

    /**
     * Centres the row; otherwise it starts at the left padding.
     */
    public void setCenter(boolean center) {
        mIsCenter = center;
        invalidate();
    }

    public void destroy() {
        mFocusDot = null;
        mNormalDot = null;
        mTotalNum = 0;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to the nearest pixel: 6 dp at density 1.75 is 10.5, which
        // becomes 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int dotWidth() {
        Drawable d = mNormalDot != null ? mNormalDot : mFocusDot;
        return (d != null && d.getIntrinsicWidth() > 0) ? d.getIntrinsicWidth() : dp(DEFAULT_DOT_DP);
    }

    private int dotHeight() {
        Drawable d = mNormalDot != null ? mNormalDot : mFocusDot;
        return (d != null && d.getIntrinsicHeight() > 0) ? d.getIntrinsicHeight() : dp(DEFAULT_DOT_DP);
    }

    private int rowWidth() {
        // For example, at density 2 with no icons, dots are 16 px and gaps 12 px, so 3 dots give 3
        // × 16 + 2 × 12 = 72 px. A count of zero or less gives 0.
        return mTotalNum <= 0 ? 0 : mTotalNum * dotWidth() + (mTotalNum - 1) * dp(DOT_GAP_DP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(rowWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(dotHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int dotW = dotWidth();
        int dotH = dotHeight();
        int x = getPaddingLeft();
        if (mIsCenter) {
            // Centring uses the whole width and ignores padding: a 72 px row in a 200 px view
            // starts at 64.
            x = (getWidth() - rowWidth()) / 2;
        }
        int y = (getHeight() - dotH) / 2;
        for (int i = 0; i < mTotalNum; i++) {
            // The focus icon is drawn in the same bounds as the normal dots, so icons of different
            // sizes are scaled to one size.
            Drawable d = (i == mCurProgress) ? mFocusDot : mNormalDot;
            if (d != null) {
                d.setBounds(x, y, x + dotW, y + dotH);
                d.draw(canvas);
            }
            // The step happens even when an icon is missing, so the dots keep their places.
            x += dotW + dp(DOT_GAP_DP);
        }
    }
}
