/*
 * Holds one content view inside an internal FrameLayout and shifts the whole group vertically by
 * its scroll offset, so a negative scrollY reveals the up menu and a positive scrollY reveals the
 * down menu. onInterceptTouchEvent claims a downward vertical drag only when the list sits at its
 * top. onTouchEvent then follows the finger, clamps the offset and swaps which menu is visible. On
 * release, smoothScrollTo starts the Scroller and computeScroll steps it frame by frame. The two
 * touch handlers share the last touch position and the dragging flag, and showUpView,
 * showDownView, showCenterView and toggle drive the same animation from code.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * Sliding view for menu
 */

public class SlidingViewUpdown extends ViewGroup {
    /**
     * Declared for fling handling; the touch code shown never compares a velocity against it.
     */
    private final static int SNAP_VELOCITY = 1000;
    private FrameLayout mContainer;
    private float mLastMotionX;
    private float mLastMotionY;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    private boolean mIsBeingDragged;
    private View mUpView;
    private View mDownView;
    private ListView mListView = null;
    private int mTouchSlop;
    /**
     * Set through setEnd and read only by isNeedMove(1), together with the list's last visible
     * position.
     */
    private boolean isEnd = false;

    public SlidingViewUpdown(Context context) {
        super(context);
        init();
    }

    public SlidingViewUpdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidingViewUpdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * A missing menu counts as height 0, so clamping against it pins the offset at 0 on that side.
     */
    private int getDownMenuHeight() {
        return mDownView == null ? 0 : mDownView.getHeight();
    }

    private int getUpMenuHeight() {
        return mUpView == null ? 0 : mUpView.getHeight();
    }

    /**
     * Every constructor runs this, so the content container always exists before setView is
     * called; super.addView attaches it as this group's child.
     */
    private void init() {
        mContainer = new FrameLayout(getContext());
        mContainer.setBackgroundColor(Color.TRANSPARENT);
        mScroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        super.addView(mContainer);
    }

    void clearChildrenCache() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View layout = getChildAt(i);
            layout.setDrawingCacheEnabled(false);
        }
    }

    /**
     * While the Scroller runs, each frame moves to its current position and calls invalidate to
     * ask for the next frame; once it finishes, the drawing caches that were enabled during the
     * drag are turned off.
     */
    @Override
    public void computeScroll() {
        if (!mScroller.isFinished()) {
            if (mScroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                invalidate();
            } else {
                clearChildrenCache();
            }
        } else {
            clearChildrenCache();
        }

    }

    void enableChildrenCache() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View layout = getChildAt(i);
            layout.setDrawingCacheEnabled(true);
        }
    }

    public View getDownView() {
        return mDownView;
    }

    public View getUpView() {
        return mUpView;
    }

    /**
     * list判断是否移动操作
     */
    public boolean isNeedMove(int direction) {
        if (mListView.getCount() != 0 && direction == 0) {
            if (mListView.getFirstVisiblePosition() == 0
                    && mListView.getChildAt(0).getTop() == 0) {//如果top=0,代表第一条
                return true;
            }

        }
        if (mListView.getCount() != 0 && direction == 1) {
            if (isEnd && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {//最后一条
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        // ACTION_DOWN resets the flag, so each gesture starts undragged; once it becomes true it
        // stays true until the next down.
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                final float xDiff = Math.abs(x - mLastMotionX);
                final float yDiff = Math.abs(y - mLastMotionY);
                // Only a move past the touch slop that is mostly vertical and downward can start a
                // drag; for example, a move from y=100 to y=130 with slop 16 and xDiff 5
                // qualifies. Returning true sends the rest of the gesture to onTouchEvent.
                if (yDiff > mTouchSlop && yDiff > xDiff && y > mLastMotionY) {
                    if (!mIsBeingDragged) {
                        mIsBeingDragged = isNeedMove(0);
                    }
                    mLastMotionY = y;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;
        mContainer.layout(0, 0, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mContainer.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    enableChildrenCache();
                    // deltaY is negative when the finger moves down, so the scroll goes negative
                    // and the up menu shows.
                    float deltaY = mLastMotionY - y;
                    mLastMotionY = y;
                    float oldScrollY = getScrollY();
                    float scrollY = oldScrollY + deltaY;
                    // clamp the offset to the menu on the side already shown
                    if (deltaY < 0 && oldScrollY < 0) {
                        final float upEdge = -getUpMenuHeight();
                        if (scrollY > 0) {
                            scrollY = 0;
                        } else if (scrollY < upEdge) {
                            scrollY = upEdge;
                        }
                    } else if (deltaY > 0 && oldScrollY > 0) {
                        final float downEdge = getDownMenuHeight();
                        if (scrollY < 0) {
                            scrollY = 0;
                        } else if (scrollY > downEdge) {
                            scrollY = downEdge;
                        }
                    }
                    // scroll
                    scrollTo(getScrollX(), (int) scrollY);
                    // An offset of exactly 0 falls to the else branch, so the up menu is made
                    // visible at rest.
                    if (scrollY > 0) {
                        if (mUpView != null) {
                            mUpView.setVisibility(GONE);
                            mUpView.clearFocus();
                        }
                        if (mDownView != null) {
                            mDownView.setVisibility(VISIBLE);
                            mDownView.requestFocus();
                        }
                    } else {
                        if (mUpView != null) {
                            mUpView.setVisibility(VISIBLE);
                            mUpView.requestFocus();
                        }
                        if (mDownView != null) {
                            mDownView.setVisibility(GONE);
                            mDownView.clearFocus();
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    // Passes the negated offset as a distance, so the animation always ends back
                    // at 0; for example, -120 becomes a move of +120.
                    smoothScrollTo(-getScrollY());
                    clearChildrenCache();
                }
                break;
        }
        // The tracker is released after every event, so each event gets a new one.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        return true;
    }

    /**
     * postInvalidate schedules a redraw after every direct or animated scroll.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        postInvalidate();
    }

    /**
     * A null argument is ignored, so a menu once set can't be cleared through this setter; the
     * same holds for setListView and setUpView.
     */
    public void setDownView(View view) {
        if (view != null) {
            mDownView = view;
        }
    }

    /**
     * list判断是否移动操作到底
     */
    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setListView(ListView listView) {
        if (listView != null) {
            mListView = listView;
        }
    }

    public void setUpView(View view) {
        if (view != null) {
            mUpView = view;
        }
    }

    /**
     * Any earlier content is removed first, so the container holds at most the one given view.
     */
    public void setView(View view) {
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }
        mContainer.addView(view);
    }

    public void showCenterView() {
        // The down menu's height is used whenever a down menu is set; the up side is compared with
        // the up menu's own height.
        int otherHeight = (mDownView == null & mUpView == null) ? 0
                : (mDownView == null) ? mUpView.getHeight()
                : mDownView.getHeight();
        // For example, with a down menu 200 tall and scrollY=200, showDownView finds the offset
        // equal to the height and animates by -200 back to 0.
        int current = getScrollY();
        if (current == otherHeight) {
            showDownView();
        } else if (current == -getUpMenuHeight()) {
            showUpView();
        }
    }

    /**
     * At offset 0 this slides the down menu fully in; at offset equal to its height it slides back
     * to 0; at any other offset it only changes visibility.
     */
    public void showDownView() {
        if (mDownView != null) {
            if (mUpView != null) {
                mUpView.setVisibility(GONE);
                mUpView.clearFocus();
            }
            mDownView.setVisibility(VISIBLE);
            mDownView.requestFocus();
            final int height = mDownView.getHeight();
            int scrollY = getScrollY();
            if (scrollY == 0) {
                smoothScrollTo(height);
            } else if (scrollY == height) {
                smoothScrollTo(-height);
            }
        }
    }

    public void showUpView() {
        if (mUpView != null) {
            if (mDownView != null) {
                mDownView.setVisibility(GONE);
                mDownView.clearFocus();
            }
            mUpView.setVisibility(VISIBLE);
            // Mirrors showDownView with negative offsets: from 0 it moves by -height, and from
            // -height it moves by +height back to 0. Unlike showDownView, it doesn't request
            // focus.
            final int height = mUpView.getHeight();
            int scrollY = getScrollY();
            if (scrollY == 0) {
                smoothScrollTo(-height);
            } else if (scrollY == -height) {
                smoothScrollTo(height);
            }
        }
    }

    /**
     * dy is a distance from the current offset, not a target position, and the animation lasts 500
     * ms; invalidate starts the computeScroll cycle.
     */
    void smoothScrollTo(int dy) {
        mScroller.startScroll(getScrollX(), getScrollY(), getScrollX(), dy, 500);
        invalidate();
    }

    /**
     * otherHeight is the down menu's height whenever one is set, otherwise the up menu's height,
     * otherwise 0. The movement always opens toward negative offsets, the up side. For example,
     * with a down menu 200 tall, offset 0 animates to -200 and -200 animates back to 0.
     */
    void toggle() {
        int otherHeight = (mDownView == null & mUpView == null) ? 0
                : (mDownView == null) ? mUpView.getHeight()
                : mDownView.getHeight();
        int current = getScrollY();
        if (current == 0) {
            smoothScrollTo(-otherHeight);
        } else if (current == -otherHeight) {
            smoothScrollTo(otherHeight);
        }
    }
}
