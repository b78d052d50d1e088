/*
 * Shows its children as full-size pages laid end to end along one axis, horizontal or vertical.
 * The user can drag between them, and the view snaps to a page when the finger lifts, wrapping
 * from the last page to the first and back. Touches pass through onInterceptTouchEvent, which
 * claims the gesture once the finger moves past the touch slop, and then onTouchEvent, which
 * scrolls with the finger and picks a page from the fling velocity. snapToScreen sets mCurScreen
 * and starts the Scroller, computeScroll applies its positions frame by frame, and dispatchDraw
 * draws only the two pages around the scroll offset, shifting one by the full content length at
 * the wrapping edges. While auto cycling is on, a single-thread scheduled executor runs a loop
 * task every SCROLL_PERIOD seconds; a touch down stops it and a lift restarts it.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.jalvedex.gamecenter.app.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Page i sits at offset i times the group's width or height, so the scroll offset divided by the
 * page size gives the page at the leading edge. With at least one child, mCurScreen stays in
 * 0..childCount-1 after snapToScreen and setContent.
 */
public class AutoScrollViewGroup extends ViewGroup {  
    public static final String TAG = AutoScrollViewGroup.class.getSimpleName();
 // 拖动速度阀值
    public static final int MAX_SNAP_VELOCITY = 600;
    // 定义滚动类型  
    public static final int TYPE_HORIZONTAL = 0x10;// from left to right;
    public static final int SCROLL_TYPE_HORIZONTAL = TYPE_HORIZONTAL;
    /**
     * Bit 0x01 marks cycling, 0x10 horizontal and 0x100 vertical; init and setScrollType test each
     * bit with a mask, so 0x11 means horizontal with cycling.
     */
    public static final int SCROLL_TYPE_HORIZONTAL_CIRCLE = TYPE_HORIZONTAL | (0x01);// from left to right circle;
    public static final int TYPE_VERTICAL = 0x0100;// from top to bottom; 
    public static final int SCROLL_TYPE_VERTICAL = TYPE_VERTICAL;
    public static final int SCROLL_TYPE_VERTICAL_CIRCLE = TYPE_VERTICAL | (0x01);// from top to bottom circle;
    public static final int TYPE_CIRCLE_NONE = 0x00;
    public static final int TYPE_CIRCLE = 0x01;
    /**
     * Used with two units: seconds between auto-loop runs in startLoopThread, and milliseconds per
     * pixel of snap distance in getSnapDuration and in the vertical branch of snapToScreen.
     */
    public static final int SCROLL_PERIOD = 5; 
    
    private VelocityTracker mVelocityTracker = null;  
    private Scroller mScroller= null;  
    /**
     * Index of the page shown or being snapped to; snapToScreen sets it to the target before the
     * animation runs, so it already holds the destination while the Scroller moves.
     */
    int mCurScreen= 0;
      
    /**
     * Last position on the scroll axis: the down point, then in onTouchEvent the previous move, so
     * each move scrolls by the distance since the one before.
     */
    private float mLastMotion = 0;
    private float mLastValues = 0;
    /**
     * Reset at the start of every intercepted event; true only on a move past the slop with more
     * than one page, which makes onInterceptTouchEvent claim the gesture.
     */
    private boolean mIsMoved = false;
    private int mTouchSlop = 0;
    private int mScrollType = TYPE_HORIZONTAL;
    private int mCircleType = TYPE_CIRCLE;
    /**
     * When false, startLoopThread returns without scheduling anything; it does not stop a loop
     * that is already running.
     */
    boolean mIsAutoCircle = true;
    private Context mContext;

    /**
     * Holds the last non-null list passed to setContent; the pages themselves are the group's
     * children.
     */
    private List mViewList = null;

    private OnViewChangeListener mOnViewChangeListener = null;

    /**
     * Receives the empty message that showNewView sends after it advances mCurScreen.
     */
    private Handler mHandler = new ScrollSnapHandler(this);
    /**
     * Null whenever no loop is scheduled. startLoopThread creates it only when null and
     * shutDownLoopThread nulls it, so at most one executor exists per instance.
     */
    private ScheduledExecutorService mScheduledExecutorService = null;
    
    public AutoScrollViewGroup(Context context) {  
        super(context);  
        // All three constructors start in horizontal mode with cycling; setScrollType changes this
        // afterwards.
        init(context, SCROLL_TYPE_HORIZONTAL_CIRCLE);  
    }
  
    public AutoScrollViewGroup(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        init(context, SCROLL_TYPE_HORIZONTAL_CIRCLE);  
    }
  
    public AutoScrollViewGroup(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        init(context, SCROLL_TYPE_HORIZONTAL_CIRCLE);  
    }
  
    /**
     * Clamps value into min..max: with min 0 and max 2, -1 gives 0, 1 gives 1 and 5 gives 2. The
     * lower bound is applied first, so if max is below min, as with no children, the result is
     * max.
     */
    private int checkWhichScreen(int value, int min, int max) {
        AppLog.logError(TAG, "computeWhichScreen valus = " + value
                + ", min = " + min + ", max = " + max);
        int whichScreen = min;
        if (value >= min) {
            whichScreen = value;
        }
          
        if (whichScreen > max) {
            whichScreen = max;
        }
        return whichScreen;
    }
  
    /**
     * Rounds the scroll offset to the nearest page by adding or subtracting half a page before
     * dividing. With width 1080, scrollX 600 gives (600+540)/1080 = 1 and 500 gives 0. For
     * negative offsets the half page is subtracted because integer division truncates toward zero,
     * so -600 gives -1 and -500 gives 0. Results can fall outside the page range, so callers clamp
     * them or let snapToScreen wrap them.
     */
    private int computeWhichScreen() { 
        int whichScreen = 0;
        int width = getWidth();
        int height = getHeight();
        int scrollX = getScrollX();
        int scrollY = getScrollY();
          
        AppLog.logError(TAG, "computeWhichScreen width = " + width
                + ", scrollX = " + scrollX + ", height = " + height
                + ", scrollY = " + scrollY);
          
        if (TYPE_HORIZONTAL == mScrollType) {
            if (scrollX < 0) {
                whichScreen = (scrollX - width / 2) / width;
            } else {
                whichScreen = (scrollX + width / 2) / width;
            }
        } else if (TYPE_VERTICAL == mScrollType) {
            if (scrollY < 0) {
                whichScreen = (scrollY - height / 2) / height;
            } else {
                whichScreen = (scrollY + height / 2) / height;
            }
        }
          
        AppLog.logError(TAG, "computeWhichScreen whichScreen = " + whichScreen);
        return whichScreen;  
    }

    /**
     * Reads the touch slop in pixels for this display and decodes the type bits. If the horizontal
     * bit is set it wins over the vertical one, and if neither is set mScrollType keeps its
     * horizontal default.
     */
    private void init(Context context, int type) {  
        mViewList = new ArrayList();
        mContext = context;
        mCurScreen = 0;
        mScroller = new Scroller(mContext);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        
        if (SCROLL_TYPE_HORIZONTAL == (type & SCROLL_TYPE_HORIZONTAL)) {
            mScrollType = TYPE_HORIZONTAL;
        } else if (SCROLL_TYPE_VERTICAL == (type & SCROLL_TYPE_VERTICAL)) {
            mScrollType = TYPE_VERTICAL;
        }
        
        if (TYPE_CIRCLE == (type & TYPE_CIRCLE)) {
            mCircleType = TYPE_CIRCLE;
        } else if (TYPE_CIRCLE_NONE == (type & TYPE_CIRCLE)) {
            mCircleType = TYPE_CIRCLE_NONE;
        }
        AppLog.logError(TAG, "init mScrollType = " + mScrollType
                + ", mCircleType = " + mCircleType);
        AppLog.logWarning(TAG, "init" + " in threadid = " + Thread.currentThread().getId());
    }
  
    /**
     * Advances mCurScreen modulo getChildCount()+1, so with 3 pages it runs 0, 1, 2, 3, 0. The
     * value 3 is one past the last page, which snapToScreen, if passed it, turns into a wrap to
     * page 0. The scrolling itself is left to the message sent to mHandler, and with one page or
     * none nothing happens.
     */
    final void showNewView() {
    	if (getChildCount() > 1 && mHandler != null) {
            AppLog.logError(TAG, "snapToScreen showNewView mCurScreen = " + mCurScreen);
            mCurScreen = (mCurScreen + 1) % (getChildCount() + 1);
            
            AppLog.logError(TAG, "snapToScreen showNewView end mCurScreen = " + mCurScreen);
            mHandler.sendMessage(mHandler.obtainMessage());
        }
    }
  
    @Override  
    public void computeScroll() {  
        super.computeScroll();
          
        AppLog.logError(TAG, "computeScroll mScroller.computeScrollOffset() = "
                + !mScroller.isFinished());
        // While the Scroller runs, each draw-time call moves the view to the Scroller's current
        // position and requests another frame; this is what animates a snap started by
        // snapToScreen.
        if (mScroller.computeScrollOffset()) {
            AppLog.logError(TAG, "computeScroll " + "mScroller.getCurrX() = "
                    + mScroller.getCurrX() + ", " + "mScroller.getCurrY() = "
                    + mScroller.getCurrY());
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }  
    
    /**
     * Stops the auto loop before removing the pages, so the scheduled task runs no more. The
     * listener and mViewList are left as they are.
     */
    public void destroy() {
        AppLog.logWarning(TAG, "destroy");
        shutDownLoopThread();
        removeAllViews();
    }
      
    @Override  
    protected void dispatchDraw(Canvas canvas) {
        AppLog.logWarning(TAG, "dispatchDraw" + " in threadid = "
                + Thread.currentThread().getId());
        // Draws only two pages, the one at the leading edge and the next, instead of all children.
        // Between 0 and maxScollX, with width 1080 and scrollX 1500, pages 1 and 2 are drawn. Past
        // either end, the last page and page 0 are drawn, and the one outside the real content is
        // shifted by the full content length. At scrollX -300 the last page therefore appears just
        // left of page 0, and past maxScollX page 0 appears just right of the last page.
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        int width = getWidth();
        int height = getHeight();
        int childCount = getChildCount();
        // maxScollX is the offset that shows the last page; maxWidthX is the whole strip's length,
        // the shift that moves a page from one end of the strip to the other.
        int maxScollX = width * (childCount - 1);
        int maxWidthX = width * childCount;
        int maxScollY = height * (childCount - 1);
        int maxHeightY = height * childCount;
        final long drawingTime = getDrawingTime();
        
        int preScreen = 0;
        int curScreen = 0;
        AppLog.logError(TAG, "dispatchDraw scrollX = " + scrollX + ", scrollY = "
                + scrollY + ", width = " + width + ", height = " + height
                + ", maxScrollX = " + maxScollX + ", maxScrollY = " + maxScollY
                + ", maxWidthX = " + maxWidthX + ", maxHeightY = " + maxHeightY);
          
        if (TYPE_HORIZONTAL == mScrollType) {
            int tempPre = 0;
            int tempCur = 0;
            if (scrollX < 0) {
                tempPre = childCount - 1;
                tempCur = 0;
            } else if (scrollX > maxScollX) {
                tempPre = childCount - 1;
                tempCur = 0;
            } else {
                tempPre = scrollX / width;
                tempCur = tempPre + 1;
            }
            // Both indices are clamped; at scrollX equal to maxScollX, tempCur is childCount and
            // becomes the last index.
            preScreen = checkWhichScreen(tempPre, 0, childCount - 1);
            curScreen = checkWhichScreen(tempCur, 0, childCount - 1);
              
            AppLog.logError(TAG, "dispatchDraw preScreen = " + preScreen
                    + ", curScreen = " + curScreen);
            AppLog.logError(TAG, "dispatchDraw scrollX = " + scrollX
                    + ", maxScrollX = " + maxScollX);
              
            // getChildAt returns null for an index outside the children, which covers an empty
            // group where the clamped index is -1.
            if (null != getChildAt(preScreen)) {
                if (scrollX < 0) {
                    // Translating back after drawChild restores the canvas for the next child.
                    canvas.translate(-maxWidthX, 0);
                    drawChild(canvas, getChildAt(preScreen), drawingTime);
                    canvas.translate(maxWidthX, 0);
                    AppLog.logError(TAG, "dispatchDraw 111");
                } else {
                    drawChild(canvas, getChildAt(preScreen), drawingTime);
                    AppLog.logError(TAG, "dispatchDraw 222");
                }
                  
            }  
              
            if (null != getChildAt(curScreen)) {
                if (scrollX > maxScollX) {
                    canvas.translate(maxWidthX, 0);
                    drawChild(canvas, getChildAt(curScreen), drawingTime);
                    canvas.translate(-maxWidthX, 0);
                    AppLog.logError(TAG, "dispatchDraw 333");
                } else {
                    drawChild(canvas, getChildAt(curScreen), drawingTime);
                    AppLog.logError(TAG, "dispatchDraw 444");
                }  
            }
        } else if (TYPE_VERTICAL == mScrollType) {
            // Same steps as the horizontal branch, using heights and translations on the y axis.
            int tempPre = 0;
            int tempCur = 0;
            if (scrollY < 0) {
                tempPre = childCount - 1;
                tempCur = 0;
            } else if (scrollY > maxScollY) {
                tempPre = childCount - 1;
                tempCur = 0;
            } else {
                tempPre = scrollY / height;
                tempCur = tempPre + 1;
            }
            preScreen = checkWhichScreen(tempPre, 0, childCount - 1);
            curScreen = checkWhichScreen(tempCur, 0, childCount - 1);
              
            AppLog.logError(TAG, "dispatchDraw preScreen = " + preScreen
                    + ", curScreen = " + curScreen);
            AppLog.logError(TAG, "dispatchDraw scrollY = " + scrollY
                    + ", maxScrollY = " + maxScollY);
              
            if (null != getChildAt(preScreen)) {
                if (scrollY < 0) {
                    canvas.translate(0, -maxHeightY);
                    drawChild(canvas, getChildAt(preScreen), drawingTime);
                    canvas.translate(0, maxHeightY);
                    AppLog.logError(TAG, "dispatchDraw 1");
                } else {
                    drawChild(canvas, getChildAt(preScreen), drawingTime);
                    AppLog.logError(TAG, "dispatchDraw 2");
                }
            }
            if (null != getChildAt(curScreen)) {
                if (scrollY > maxScollY) {
                    canvas.translate(0, maxHeightY);
                    drawChild(canvas, getChildAt(curScreen), drawingTime);
                    canvas.translate(0, -maxHeightY);
                    AppLog.logError(TAG, "dispatchDraw 3");
                } else {
                    drawChild(canvas, getChildAt(curScreen), drawingTime);
                    AppLog.logError(TAG, "dispatchDraw 4");
                }
            }
        }
    }  
    
    /**
     * Already holds the target page while a snap animates, and after showNewView it can equal
     * getTotalScreen().
     */
    public int getCurScreen() {
    	return mCurScreen;
    }
    public int getTotalScreen() {
    	return getChildCount();
    }

    /**
     * Returns true both when no executor exists and when one has been shut down; after
     * shutDownLoopThread it is the former, since the field is nulled.
     */
    public boolean isScheduledShutDown() {
		if (null == mScheduledExecutorService) {
			return true;
		} else {
			return mScheduledExecutorService.isShutdown();
		}
	}
    
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        AppLog.logError(TAG, "onInterceptTouchevent");
        if (getChildCount() <= 0) {
            return false;
        }
          
        final int action = ev.getAction();
        // The position on the scroll axis, as onTouchEvent takes it.
        float x = (TYPE_VERTICAL == mScrollType) ? ev.getY() : ev.getX();
          
        mIsMoved = false;
          
        AppLog.logWarning("BUG", "onInterceptTouchEvent action = " + action
                + ", X = " + x + ", mIsMoved = " + mIsMoved);
          
        switch (action) {
        case MotionEvent.ACTION_MOVE:
            // Absolute distance from the down point, since mLastMotion is not updated here,
            // truncated to whole pixels.
            int deltaX = (int) Math.abs(mLastMotion - x);
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(ev);
            }
            mIsMoved = (getChildCount() > 1 && deltaX > mTouchSlop) ? true: false;
            if (mIsMoved == true) {
                mLastValues = x;
            }
            AppLog.logWarning("BUG", "onInterceptTouchEvent" + " ACTION_MOVE"
                    + " mLastValues = " + mLastValues + ", mIsMoved = "
                    + mIsMoved);
            break;
        case MotionEvent.ACTION_DOWN:
            // The tracker lasts for the whole gesture; onTouchEvent keeps adding to the same one
            // once it takes over.
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
            }
              
            // A touch during a snap stops the animation where it is and takes the nearest page,
            // clamped, as the current one, so the finger carries on from the middle of the move.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
                mCurScreen = computeWhichScreen();
                mCurScreen = checkWhichScreen(mCurScreen, 0, getChildCount() - 1);
            }
              
            // Seeds mLastMotion so that onTouchEvent's first move after an intercept scrolls by
            // the whole distance since the down, not just since the slop was crossed.
            mLastMotion = x;
            mLastValues = x;
            AppLog.logWarning("BUG", "onInterceptTouchEvent" + " ACTION_DOWN"
                    + " mLastMotion = " + mLastMotion);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            int velocityX = 0;
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(ev);
                // Units of 1000 give pixels per second on the scroll axis.
                mVelocityTracker.computeCurrentVelocity(1000);
                velocityX = (int) ((TYPE_VERTICAL == mScrollType) ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity());
            }
            AppLog.logWarning("BUG", "onInterceptTouchEvent" + " ACTION_UP"
                    + " velocityX = " + velocityX);
            // Positive velocity means the finger moved right or down, toward the previous page;
            // with mCurScreen 0 the target is -1, which snapToScreen wraps to the last page. A
            // slow lift snaps to the page nearest the current offset.
            if (velocityX > MAX_SNAP_VELOCITY) {// left to right
                snapToScreen(mCurScreen -1, true);
            } else if (velocityX < -MAX_SNAP_VELOCITY) {// right to left
                snapToScreen(mCurScreen + 1, true);
            } else {
                mCurScreen = computeWhichScreen();
                snapToScreen(mCurScreen, true);
            }
            // Recycled and set to null so the next down obtains a fresh tracker.
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            break;
        }
  
        AppLog.logWarning("BUG", "onInterceptTouchEvent"
                + " return mIsMoved = " + mIsMoved);
        // Claims the gesture once the slop is crossed; otherwise defers to the ViewGroup default.
        return (mIsMoved == false) ? super.onInterceptTouchEvent(ev) : true;
    }
  
    @Override  
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        AppLog.logError(TAG, "onLayout");
        int childCount = getChildCount();
        int positionValues = 0;
          
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (View.GONE != child.getVisibility()) {
                if (TYPE_HORIZONTAL == mScrollType) {
                    int childWidth = child.getMeasuredWidth();
                    child.layout(positionValues, 0, positionValues + childWidth, child.getMeasuredHeight());
                    positionValues += childWidth;
                    AppLog.logError(TAG, "onLayout TYPE_HORIZONTAL i = " + i + ", positionValues = " + positionValues);
                } else if (TYPE_VERTICAL == mScrollType) {
                    int childHeight = child.getMeasuredHeight();
                    child.layout(0, positionValues, child.getMeasuredWidth(), positionValues + childHeight);
                    positionValues += childHeight;
                    AppLog.logError(TAG, "onLayout TYPE_VERTICAL i = " + i + ", positionValues = " + positionValues);
                }
            }
        }
    }  
  
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures every child with the group's own specs, so each page is the group's size, then
        // scrolls to the current page. After a size change the same page stays in view: with width
        // 1080 and mCurScreen 2 the offset becomes 2160.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
          
        AppLog.logError(TAG, "onMeasure  widthMeasureSpec = " + widthMeasureSpec
                + ", heightMeasureSpec = " + heightMeasureSpec);
          
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
          
        if (TYPE_HORIZONTAL == mScrollType) {
            scrollTo(MeasureSpec.getSize(widthMeasureSpec) * mCurScreen, 0);
            AppLog.logError(TAG, "onMeasure TYPE_HORIZONTAL");
        } else if (TYPE_VERTICAL == mScrollType) {
            scrollTo(0, MeasureSpec.getSize(heightMeasureSpec) * mCurScreen);
            AppLog.logError(TAG, "onMeasure TYPE_VERTICAL");
        }
    }
  
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        // Gets the events of a gesture this group has claimed, or of one no child consumed. It
        // returns true whenever there are pages, so the rest of the gesture keeps coming here.
        boolean result = true;
        if (getChildCount() <= 0) {
            return false;
        }  
 
        final int action = event.getAction();
        float positionValues = 0.0f;
        if (TYPE_HORIZONTAL == mScrollType) {
            positionValues = event.getX();
        } else if (TYPE_VERTICAL == mScrollType) {
            positionValues = event.getY();
        }
          
        AppLog.logError("BUG", "onTouchEvent action = " + action
                + ", positionValues = " + positionValues);
          
        switch (action) {  
        case MotionEvent.ACTION_DOWN:
            // A touch stops the periodic task for the length of the gesture; ACTION_UP and
            // ACTION_CANCEL restart it.
            shutDownLoopThread();
        	
            if (mVelocityTracker == null) {  
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);// add current touch event  
            }
              
            if (!mScroller.isFinished()) {  
                mScroller.abortAnimation(); // stop current scrolling behavior   
                mCurScreen = computeWhichScreen();
                mCurScreen = checkWhichScreen(mCurScreen, 0, getChildCount() - 1);
            }
              
            mLastMotion = positionValues;
              
            AppLog.logError("BUG", "onTouchEvent ACTION_DOWN mLastMonitorX = "
                    + mLastMotion);
            break; 
          
        case MotionEvent.ACTION_MOVE: 
            // Previous position minus current: moving the finger left or up by 40 pixels gives
            // +40, scrolling forward toward the next page. Updating mLastMotion makes each move
            // incremental.
            int deltaX = (int) (mLastMotion - positionValues);
            if (mVelocityTracker != null) {  
                mVelocityTracker.addMovement(event);
            } 
            mLastMotion = positionValues;
            if (TYPE_HORIZONTAL == mScrollType) {
                scrollBy(deltaX, 0);// current X change  
            } else if (TYPE_VERTICAL == mScrollType) {
                scrollBy(0, deltaX);
            }
            if (null != mOnViewChangeListener) {
                // Called on every drag step, after the scroll is applied.
                mOnViewChangeListener.onToucMovement();
            }
              
            AppLog.logError("BUG", "onTouchEvent ACTION_MOVE mLastMonitorX = "
                    + mLastMotion);
            break; 
          
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            int velocityX = 0;
            int velocityY = 0;
            if (mVelocityTracker != null) {  
                mVelocityTracker.addMovement(event);  
                mVelocityTracker.computeCurrentVelocity(1000);// 1 second  
                velocityX = (int) mVelocityTracker.getXVelocity();
                velocityY = (int) mVelocityTracker.getYVelocity();
            }
            // In horizontal mode velocityY is overwritten with the x velocity, so the one
            // comparison below serves both axes.
            if (TYPE_HORIZONTAL == mScrollType) {
                velocityY = velocityX;
            }
              
            AppLog.logError("BUG", "onTouchEvent ACTION_UP velocityX = "
                    + velocityX);
            if (velocityY > MAX_SNAP_VELOCITY) {// left to right
                snapToScreen(mCurScreen -1, true);
            } else if (velocityY < -MAX_SNAP_VELOCITY) {// right to left
                snapToScreen(mCurScreen + 1, true);
            } else {
                mCurScreen = computeWhichScreen();
                snapToScreen(mCurScreen, true);
            }

            if (mVelocityTracker != null) {// recycle when up action finished
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            // Runs after every lift or cancel; startLoopThread does nothing if auto cycling is off
            // or a loop already exists.
            startLoopThread();
              
            break; 
        default: 
            break; 
        } 

        return result;  
    }

    public void setContent(List list) {
    	// Existing children are always removed first. With null, nothing is added and mViewList
    	// keeps its previous list. Children without layout params get FILL_PARENT in both
    	// directions. mCurScreen is kept while the new content still has that page, else it
    	// becomes the last page.
    	removeAllViews();
        if (list != null) {
            mViewList = list;
            for (int index = 0; index < mViewList.size(); index++) {
                // Each element must be a View; any other element throws ClassCastException at this
                // cast.
                View child = (View) mViewList.get(index);
                LayoutParams layoutParam = child.getLayoutParams();
                if (layoutParam == null) {
                    layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                }
                child.setLayoutParams(layoutParam);
                // addView throws IllegalStateException for a View that still has another parent;
                // removeAllViews above detaches only this group's old children.
                addView(child);
            }
        }
        mCurScreen = Math.max(0, Math.min(mCurScreen, getChildCount() - 1));
    }
    
    /**
     * Only sets the flag. A loop already running keeps running until shutDownLoopThread, and a
     * cleared flag takes effect at the next startLoopThread call.
     */
    public void setIsAutoCircle(boolean isAutoCircle) {
        mIsAutoCircle = isAutoCircle;
        AppLog.logError(TAG, "setIsAutoCircle mIsAutoCircle = " + mIsAutoCircle);
    }
    
    public void setOnViewChangeListener(OnViewChangeListener onViewChangeListener) {
        mOnViewChangeListener = onViewChangeListener;
    }

    /**
     * Decodes type the same way as init; the new axis is read at the next measure, layout and
     * draw.
     */
    public void setScrollType(int type) {
    	if (SCROLL_TYPE_HORIZONTAL == (type & SCROLL_TYPE_HORIZONTAL)) {
            mScrollType = TYPE_HORIZONTAL;
        } else if (SCROLL_TYPE_VERTICAL == (type & SCROLL_TYPE_VERTICAL)) {
            mScrollType = TYPE_VERTICAL;
        }

        if (TYPE_CIRCLE == (type & TYPE_CIRCLE)) {
            mCircleType = TYPE_CIRCLE;
        } else if (TYPE_CIRCLE_NONE == (type & TYPE_CIRCLE)) {
            mCircleType = TYPE_CIRCLE_NONE;
        }
        AppLog.logError(TAG, "init setScroolType = " + mScrollType + ", mCircleType = " + mCircleType);
	}
    
    /**
     * shutdown stops further periodic runs but does not interrupt a run in progress. Nulling the
     * field lets startLoopThread build a new executor later, and with no loop the call does
     * nothing.
     */
    public void shutDownLoopThread() {
        AppLog.logWarning(TAG, "shutDownLoopThread");
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
    }
    /**
     * Sets mCurScreen to whichScreen, wrapped if out of range, starts the Scroller toward that
     * page and notifies the listener. With isByMove true and one page or none, it returns without
     * changing anything.
     */
    public void snapToScreen(int whichScreen, boolean isByMove) {
        int maxScreen = getChildCount() - 1;
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        int width = getWidth();
        int height = getHeight();
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        
        AppLog.logError(TAG, "snapToScreen lastScreen = " + maxScreen
                + ", scrollX = " + scrollX + ", width = " + width
                + ", whichScreen = " + whichScreen
                + ", isByMove = " + isByMove);
        
        if (isByMove && getChildCount() <= 1) {
            return;
        }
          
        mCurScreen = whichScreen; 
        AppLog.logError(TAG, "snapToScreen mCurScreen = " + mCurScreen);
        if (TYPE_HORIZONTAL == mScrollType) {
            // Wrap below page 0: with 3 pages of width 1080 and scrollX -200, the target becomes
            // page 2 and the start moves to -200+3240 = 3040. dispatchDraw renders that offset as
            // the same picture, so the animation runs from 3040 to 2160 without a jump.
            if (mCurScreen < 0) {
                mCurScreen = maxScreen;
                startX = scrollX + (getChildCount() * width);
                endX = mCurScreen * width;
                AppLog.logError(TAG, "snapToScreen 1");
            } else if (mCurScreen > maxScreen) {
                mCurScreen = 0;
                startX = scrollX - (getChildCount() * width);
                endX = mCurScreen * width;
                AppLog.logError(TAG, "snapToScreen 2");
            } else {
                mCurScreen = whichScreen;
                startX = scrollX;
                endX = mCurScreen * width;
                AppLog.logError(TAG, "snapToScreen 3");
            }
              
            AppLog.logError(TAG, "snapToScreen mCurScreen = " + mCurScreen
                    + ", startX = " + startX + ", endX = " + endX);
              
            int delta = endX - startX;  
            // startScroll does not move the view; the first computeScroll jumps to startX, which
            // is why a shifted start must show the same picture. For example, 880 pixels give 4400
            // ms.
            mScroller.startScroll(startX, 0, delta, 0, getSnapDuration(delta));
        } else if (TYPE_VERTICAL == mScrollType) {
            if (mCurScreen < 0) {
                mCurScreen = maxScreen;
                startY = scrollY + (getChildCount() * height);
                endY = mCurScreen * height;
            } else if(mCurScreen > maxScreen) {
                mCurScreen = 0;
                startY = scrollY - (getChildCount() * height);
                endY = mCurScreen * height;
            } else {
                mCurScreen = whichScreen;
                startY = scrollY;
                endY = mCurScreen * height;
            }
              
            int delta = endY - startY;  
            // The duration is computed inline here, so an override of getSnapDuration changes only
            // horizontal snaps.
            mScroller.startScroll(0, startY, 0, delta, Math.abs(delta) * SCROLL_PERIOD);
        }
        // The resulting draw calls computeScroll, which starts applying the animation.
        invalidate();
  
        if (null != mOnViewChangeListener) {
            // The listener gets the final page index, already wrapped, as soon as the animation
            // starts, not when it ends.
            mOnViewChangeListener.onViewChanged(mCurScreen, isByMove);
        }
    }
    
    public void startLoopThread() {
        // The first run comes SCROLL_PERIOD seconds after the start and then every SCROLL_PERIOD
        // seconds, on the executor's own thread rather than the UI thread.
        AppLog.logWarning(TAG, "setIsAutoCircle startLoopThread mIsAutoCircle = " + mIsAutoCircle);
        if (!mIsAutoCircle) {
            AppLog.logWarning(TAG, "startLoopThread return");
            return;
        } else if (null == mScheduledExecutorService) {
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            Runnable autoScrollLoopRunnable = newLoopRunnable();
            mScheduledExecutorService.scheduleAtFixedRate(autoScrollLoopRunnable, SCROLL_PERIOD, SCROLL_PERIOD, TimeUnit.SECONDS);
        }
    }

    /**
     * The periodic task of startLoopThread; HorizonScrollLayout runs its own.
     */
    Runnable newLoopRunnable() {
        // Builds a new runnable on each call; startLoopThread calls this once per executor it
        // creates.
        return new AutoScrollLoopRunnable(this);
    }

    /**
     * Duration of a horizontal snap: SCROLL_PERIOD milliseconds per pixel.
     */
    int getSnapDuration(int delta) {
        // With delta -880 this gives 4400 ms; the sign is dropped, so backward snaps last as long
        // as forward ones.
        return Math.abs(delta) * SCROLL_PERIOD;
    }

    /**
     * onViewChanged comes from each snapToScreen call that passes its early return; onToucMovement
     * comes from each drag step in onTouchEvent.
     */
    public interface OnViewChangeListener {
        void onViewChanged(int whichScreen, boolean isByMove);
        void onToucMovement();
    }
}
