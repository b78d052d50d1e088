/*
 * A ViewGroup that places the centre view at full width and the right pane just past its right
 * edge. It opens the pane by scrolling the group itself to the right, by up to mAlignScreenWidth.
 * onInterceptTouchEvent decides which gestures the menu takes, and onTouchEvent follows the finger
 * while dragging. On release, snapTo starts a Scroller that computeScroll plays frame by frame.
 * The scroll offset is the only open state: any offset above 0 counts as open.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A centre view with a pane on its right. A swipe to the left that starts at the right edge pulls
 * the pane in; with the pane open, a swipe to the right or a tap on the centre view closes it.
 */
public class SlidingMenu extends ViewGroup {
    /** Width of the right edge strip where an opening swipe starts, in dp. */
    private static final int EDGE_DP = 30;
    /** Open or close animation length, in milliseconds. */
    private static final int SNAP_MILLIS = 250;

    private View mCenterView = null;
    private View mRightView = null;
    /**
     * Pane width in pixels and the largest scroll offset; 0 until set, which makes the pane zero
     * wide.
     */
    private int mAlignScreenWidth = 0;
    private Scroller mScroller;
    private int mTouchSlop;
    private float mDownX = 0;
    private float mDownY = 0;
    private float mLastX = 0;
    private boolean mIsDragging = false;

    public SlidingMenu(Context context) {
        super(context);
        init(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        // Movement at or below this distance is not a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Width of the right pane.
     */
    public void setAlignScreenWidth(int width) {
        mAlignScreenWidth = width;
        requestLayout();
    }

    public void setRightView(View view) {
        if (mRightView != null) {
            // A previous view is removed first, so there is at most one of each child.
            removeView(mRightView);
        }
        mRightView = view;
        addView(view);
    }

    public void setCenterView(View view) {
        if (mCenterView != null) {
            removeView(mCenterView);
        }
        mCenterView = view;
        addView(view);
    }

    private boolean isOpen() {
        return getScrollX() > 0;
    }

    private void snapTo(int x) {
        // Animates from the current offset to x over 250 ms; computeScroll applies each step.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SNAP_MILLIS);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Keeps frames coming until the scroller finishes.
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the mode, and measures both children exactly.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (mCenterView != null) {
            mCenterView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
        if (mRightView != null) {
            mRightView.measure(MeasureSpec.makeMeasureSpec(mAlignScreenWidth, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (mCenterView != null) {
            mCenterView.layout(0, 0, width, b - t);
        }
        if (mRightView != null) {
            // The pane starts at the group's right edge, off screen until scrolled in; scrolling
            // by its width shows it fully.
            mRightView.layout(width, 0, width + mAlignScreenWidth, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            mIsDragging = false;
            // With the pane open, a touch on the centre view belongs to the menu.
            return isOpen() && ev.getX() < getWidth() - getScrollX();
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - mDownX;
            boolean horizontal = Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
            // The edge strip in pixels: 30 dp at density 2 means the swipe must start in the
            // rightmost 60 px.
            boolean fromEdge = mDownX > getWidth() - EDGE_DP * getResources().getDisplayMetrics().density;
            // Closed, only a leftward swipe from the edge is taken; open, only a rightward swipe
            // from anywhere.
            if (horizontal && (isOpen() ? dx > 0 : (dx < 0 && fromEdge))) {
                mIsDragging = true;
                mLastX = ev.getX();
                return true;
            }
            return false;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            // Closed, the menu keeps nothing; open, it keeps the gesture it was given.
            return isOpen();
        case MotionEvent.ACTION_MOVE:
            if (!mIsDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                mIsDragging = true;
            }
            if (mIsDragging) {
                // Moving the finger left by 10 px raises the offset by 10 and pulls the pane in;
                // the offset stays within 0..pane width.
                int x = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, mAlignScreenWidth)), 0);
                mLastX = ev.getX();
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (mIsDragging) {
                // A release past half the pane opens it fully and any other release closes it;
                // e.g. with a 300 pane, offset 160 opens and 140 closes.
                snapTo(getScrollX() > mAlignScreenWidth / 2 ? mAlignScreenWidth : 0);
            } else {
                // a tap on the centre view
                snapTo(0);
            }
            mIsDragging = false;
            return true;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture snaps the same way as a released drag.
            snapTo(getScrollX() > mAlignScreenWidth / 2 ? mAlignScreenWidth : 0);
            mIsDragging = false;
            return true;
        default:
            return true;
        }
    }
}
