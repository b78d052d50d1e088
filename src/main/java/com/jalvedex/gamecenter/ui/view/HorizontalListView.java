/*
 * An AdapterView that lays every adapter item out in one row and scrolls the row by moving its
 * children, not by calling scrollTo. A GestureDetector fed from dispatchTouchEvent turns drags
 * into changes of mCurrentX and flings into a Scroller run, and both then request a layout.
 * onMeasure builds all item views when mDataChanged is set. onLayout reads the Scroller, clamps
 * mCurrentX to 0..mEstimateMaxX, places the children and reports the offset to the
 * OnScrollChangeListener. setAdapter and the data observer both go through reset, so a new or
 * changed data set starts again at offset 0.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A strip of adapter views side by side that scrolls horizontally (the screenshots). A tap on an
 * item goes to the OnItemClickListener; every scroll change goes to the OnScrollChangeListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /** Set by the data observer: the item views are built again at the next measure. */
    boolean mDataChanged = false;
    /** Largest scroll offset: the strip's width less the view's. */
    int mEstimateMaxX = 0;
    /** Width of the first item. */
    int mChildWidth = 0;

    private ListAdapter mAdapter = null;
    /**
     * Registered with whichever adapter is set and moved over on each setAdapter.
     */
    private DataSetObserver mDataObserver = new HorizontalListDataObserver(this);
    /**
     * Current scroll offset in pixels; children are placed at the left padding minus this value.
     */
    private int mCurrentX = 0;
    private Scroller mScroller;
    private GestureDetector mGesture;
    private OnScrollChangeListener mOnScrollChangeListener = null;

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling, so a touch holds the strip where it is.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A mostly horizontal drag keeps the parent from taking the gesture, so a vertical
                // list around the strip does not scroll with it.
                if (getParent() != null && Math.abs(distanceX) > Math.abs(distanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the finger's movement since the last event, reversed, so dragging
                // left by 20 px adds 20 to the offset. The offset has no bound here; onLayout
                // clamps it.
                mCurrentX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because the offset grows as the content moves left. The
                // fling is bounded to 0..mEstimateMaxX.
                mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mEstimateMaxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    // Hit rects and the tap are both in this view's coordinates. The child index
                    // is used as the adapter position, which holds because every item has exactly
                    // one view, in order.
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter first, so its changes no longer reset this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        reset();
        post(new HorizontalListLayoutRunnable(this));
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    /**
     * Drops the item views and goes back to the start; they are built again at the next measure.
     */
    synchronized void reset() {
        // removeAllViewsInLayout drops the children without requesting a layout of its own.
        removeAllViewsInLayout();
        mCurrentX = 0;
        mEstimateMaxX = 0;
        mChildWidth = 0;
        mScroller.forceFinished(true);
        // Makes the next onMeasure ask the adapter for every view again.
        mDataChanged = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        synchronized (this) {
            // Builds one view per adapter item all at once, with no recycling (convertView is
            // always null), so every item has a live view.
            if (mDataChanged) {
                mDataChanged = false;
                removeAllViewsInLayout();
                int count = mAdapter == null ? 0 : mAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    View child = mAdapter.getView(i, null, this);
                    LayoutParams params = child.getLayoutParams();
                    if (params == null) {
                        // Views without layout params get the default params of the AdapterView.
                        params = generateDefaultLayoutParams();
                    }
                    addViewInLayout(child, -1, params, true);
                }
            }
        }
        int paddingH = getPaddingTop() + getPaddingBottom();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // The width is measured unspecified, so each item takes its own width; the height
            // follows the parent's spec less the vertical padding.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, paddingH, params.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The width follows the parent's spec; the height is the tallest child plus padding,
        // limited by the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight + paddingH, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // During a fling, the scroller's position replaces the drag offset.
        if (mScroller.computeScrollOffset()) {
            mCurrentX = mScroller.getCurrX();
        }
        int stripWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            stripWidth += getChildAt(i).getMeasuredWidth();
        }
        mChildWidth = getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0;
        // Example: three 200-pixel items with no padding in a 480-pixel view make a 600-pixel
        // strip and a largest offset of 120; if the strip fits, the largest offset is 0.
        mEstimateMaxX = Math.max(0, stripWidth - getWidth());
        // This clamp is what bounds both drags and flings.
        mCurrentX = Math.max(0, Math.min(mCurrentX, mEstimateMaxX));

        int x = getPaddingLeft() - mCurrentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        if (mOnScrollChangeListener != null) {
            // Called on every layout, even when nothing moved; HorizontalScrollerBar ignores the
            // repeats.
            mOnScrollChangeListener.onScrollChanged(mCurrentX, mEstimateMaxX, getWidth());
        }
        // A fling goes on with one layout per frame.
        if (!mScroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The detector sees every event, even those a child consumed, and either result counts as
        // handled.
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    /**
     * Told of the strip's scroll position after every layout.
     */
    public interface OnScrollChangeListener {
        /**
         * @param scrollX scroll offset, 0 to maxScrollX
         * @param maxScrollX largest offset (0 when everything fits)
         * @param viewWidth width of the list view
         */
        void onScrollChanged(int scrollX, int maxScrollX, int viewWidth);
    }
}
