/*
 * A horizontal pager built on AutoScrollViewGroup that adds end bounds, circular paging and touch
 * rules. Every page change goes through snapToScreen, whether it comes from setDisplayedChild,
 * displayNextScreen or a drag. snapToScreen clamps the index unless the layout is circular, and
 * scrollTo clamps the offset when the layout is neither circular nor allowed to over-scroll.
 * dispatchTouchEvent marks a finger as down so the loop pauses, and restarts the loop on release.
 * onInterceptTouchEvent leaves mostly vertical drags alone and can lock the parents out. The
 * layout is its own view-change listener and forwards page and scroll changes to the
 * OnTouchScrollListener.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal pager: the home banner (circular, auto-advancing), the ranking lists and the
 * screenshot viewer. Paging, snapping and the loop come from AutoScrollViewGroup; the loop task is
 * HorizonLoopRunnable, which advances through mHandler.
 */
public class HorizonScrollLayout extends AutoScrollViewGroup implements AutoScrollViewGroup.OnViewChangeListener {
    /** Snap animation length for one full page, in milliseconds. */
    private static final int PAGE_SNAP_MILLIS = 300;

    /** A finger is on the layout; the loop stops instead of advancing. */
    boolean mIsMoveDown = false;
    /** Any message advances one screen. */
    Handler mHandler = new HorizonSnapHandler(this);

    /**
     * Off by default, so snapToScreen and scrollTo clamp to the first and last page.
     */
    private boolean mCircle = false;
    private boolean mEnableOverScroll = true;
    private boolean mLockAllWhenTouch = false;
    private float mScrollSlop = 1.0f;
    /**
     * Where the current gesture went down; onInterceptTouchEvent compares each move against it to
     * tell a horizontal drag from a vertical one.
     */
    private float mDownX = 0;
    private float mDownY = 0;
    private OnTouchScrollListener mOnTouchScrollListener = null;

    public HorizonScrollLayout(Context context) {
        super(context);
        init();
    }

    public HorizonScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Auto-advance starts off; setAutoCircle turns it on.
        mIsAutoCircle = false;
        // Registers itself, so page changes from the superclass reach onViewChanged and from there
        // the OnTouchScrollListener.
        setOnViewChangeListener(this);
    }

    /**
     * With over-scroll off, a layout that is not circular cannot be dragged past its ends.
     */
    public void setEnableOverScroll(boolean enable) {
        mEnableOverScroll = enable;
    }

    /**
     * Once paging starts, the parents may no longer take the gesture (e.g. a list around it).
     */
    public void setLockAllWhenTouch(boolean lock) {
        mLockAllWhenTouch = lock;
    }

    /**
     * A drag pages only when its horizontal distance exceeds the vertical one times this factor.
     */
    public void setScrollSlop(float slop) {
        mScrollSlop = slop;
    }

    /**
     * Circular: past the last page comes the first, and before the first the last.
     */
    public void setCircle(boolean circle) {
        mCircle = circle;
    }

    /**
     * Auto-advance by startLoopThread.
     */
    public void setAutoCircle(boolean autoCircle) {
        setIsAutoCircle(autoCircle);
    }

    public void setOnTouchScrollListener(OnTouchScrollListener listener) {
        mOnTouchScrollListener = listener;
    }

    /**
     * Scrolls to the page.
     */
    public void setDisplayedChild(int index) {
        snapToScreen(index, false);
    }

    /**
     * Shows the page at once, without animation.
     */
    public void setDisplayedChildNoAmin(int index) {
        if (getChildCount() <= 0) {
            return;
        }
        // Clamped even when circular, since there is no animation to wrap round; e.g. index 7 of 5
        // pages shows page 4.
        mCurScreen = Math.max(0, Math.min(index, getChildCount() - 1));
        // Page i sits at i times the layout width, so page 2 of a 320-pixel layout is at x = 640.
        scrollTo(mCurScreen * getWidth(), 0);
        // Called directly, because no snap runs that would report the change.
        onViewChanged(mCurScreen, false);
    }

    /**
     * The next page (the first after the last when circular); one page does not move.
     */
    public void displayNextScreen() {
        if (getChildCount() > 1) {
            // Not clamped here: snapToScreen clamps it when the layout is not circular, so a
            // non-circular layout on its last page stays put.
            snapToScreen(mCurScreen + 1, false);
        }
    }

    @Override
    public void snapToScreen(int whichScreen, boolean isByMove) {
        if (!mCircle) {
            // Clamped to 0..count-1; when circular, an out-of-range index goes on to the
            // superclass as it is.
            whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        }
        super.snapToScreen(whichScreen, isByMove);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (!mCircle && !mEnableOverScroll) {
            // Limited to 0..(count-1)*width; e.g. 3 pages 320 wide give 0..640, so a drag cannot
            // show empty space past the ends.
            x = Math.max(0, Math.min(x, (getChildCount() - 1) * getMeasuredWidth()));
        }
        super.scrollTo(x, y);
    }

    @Override
    Runnable newLoopRunnable() {
        return new HorizonLoopRunnable(this);
    }

    @Override
    int getSnapDuration(int delta) {
        // The time scales with the distance: a full page width takes 300 ms and half a page 150
        // ms. The max with 1 avoids a division by zero before the first layout.
        return Math.abs(delta) * PAGE_SNAP_MILLIS / Math.max(getWidth(), 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // Set before the superclass sees the event, so the loop already finds the finger down.
            mIsMoveDown = true;
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        boolean result = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mIsMoveDown = false;
            // The loop may have stopped while the finger was down.
            if (mIsAutoCircle && getChildCount() > 1) {
                startLoopThread();
            }
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A mostly vertical drag is left to the children and the parents.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) <= Math.abs(ev.getY() - mDownY) * mScrollSlop) {
            // With a slop of 1, a move of dx 10 and dy 20 is not intercepted, while dx 30 and dy
            // 20 goes on to the superclass.
            return false;
        }
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (intercept && mLockAllWhenTouch && getParent() != null) {
            // Keeps the parents from taking the rest of this gesture once the pager has claimed
            // it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    @Override
    public void onViewChanged(int whichScreen, boolean isByMove) {
        if (mOnTouchScrollListener != null) {
            mOnTouchScrollListener.onScreenChange(whichScreen);
        }
    }

    @Override
    public void onToucMovement() {
        if (mOnTouchScrollListener != null) {
            // Reports the current scroll offset on each touch movement the superclass signals.
            mOnTouchScrollListener.onScroll(this, getScrollX(), getScrollY());
        }
    }

    /**
     * Callbacks for the pager's owner; the listener may be null, and then nothing is reported.
     */
    public interface OnTouchScrollListener {
        void onScroll(View view, float x, float y);

        void onScreenChange(int screen);

        void onScrollStateChanged(int index, int state);
    }
}
