/*
 * On/off switch drawn from two bitmaps, a background and a slider knob. onTouch tracks the finger,
 * decides the new state on release, and invalidates so onDraw places the knob under the finger or
 * at the end that matches the state. A drag of more than 2 pixels sets the state by the half of
 * the background the finger lifts in; a shorter touch toggles it. The listener hears changes made
 * by touch and by updateSwitchState, but not by setSwitchState.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.jalvedex.gamecenter.R;

/**
 * 重写滑动开关类.
 */
public class SlipSwitch extends View implements View.OnTouchListener {

    /**
     * 表示滑动开关状态.
     */
    public static interface OnSwitchListener {
        void onSwitched(View v, boolean isSwitchOn);
    }
    
    /**
     * Called only when the state actually changes; it may be null.
     */
    private SlipSwitch.OnSwitchListener onSwitchListener;

    /**
     * 设置是否在滑动;默认为false.
     */
    private boolean isSlipping = false;

    /**
     * 是否打开了开关;默认为关闭状态.
     */
    private boolean mIsSwitchOn = false;

    boolean onSlip = false;

    /**
     * 背景图片.
     */
    private Bitmap mBgDrawable;
    
    /**
     * 滑动开关的图片.
     */
    private Bitmap mSlipDrawable;
    /**
     * Latest finger x during a gesture, in view coordinates; onDraw centres the knob on it while
     * dragging.
     */
    private float mCurrentX;
    private Matrix mMatrix;
    private Paint mPaint;

    /**
     * 设置父类，将这个开关设置为不被其他所拦截到.
     */
    private ViewParent mParent;
    /**
     * X of the accepted ACTION_DOWN, compared with each move to tell a drag from a tap.
     */
    private float previousX;
    
    public SlipSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlipSwitch(Context context) {
        super(context);
        init();
    }

    /**
     * Bitmaps are decoded here, in the constructor, because onMeasure takes the view's size from
     * the background bitmap.
     */
    private void init() {
        setOnTouchListener(this);
        // 设置滑动控制开关的图片;
        setImageResource(R.drawable.h_switch_image_bg, R.drawable.h_switch_image_bar);

        mPaint = new Paint();
        mMatrix = new Matrix();
    }

    /**
     * 获取当前开关状态;
     * 
     * @return isSwitchOn 返回true表示已打开，false表示已关闭;
     */
    protected boolean getSwitchState() {
        return mIsSwitchOn;
    }
    
    public boolean isChecked() {
        return getSwitchState();
    }

    /**
     * 画出开关布局.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBgDrawable != null && mSlipDrawable != null) {
            canvas.drawBitmap(mBgDrawable, mMatrix, mPaint);
            
            float left ;//滑动开关的左边界.

            if (isSlipping) {
                // 是否是在滑动状态,
                if (mCurrentX > mBgDrawable.getWidth()) {// 是否划出指定范围,不能让滑块跑到外头,超过背景的宽度;
                    left = mBgDrawable.getWidth() - mSlipDrawable.getWidth();
                } else {// 随着滑动变化而变化.
                    // Centres the knob on the finger: with a 40-pixel knob and the finger at x
                    // 100, left is 80.
                    left = mCurrentX - mSlipDrawable.getWidth() / 2;
                }
            } else {
                // 开关状态是打开时，滑块停在右半边，否则停在左半边;
                if (mIsSwitchOn) {
                    left = mBgDrawable.getWidth() - mSlipDrawable.getWidth();
                } else {
                    left = 0;
                }
            }
            // Clamp keeps the knob inside the background. With a 100-pixel background and a
            // 40-pixel knob, left stays within 0 to 60, so a finger at x 10 (left -10) draws at 0.
            if (left < 0) {
                left = 0;
            } else if (left > mBgDrawable.getWidth() - mSlipDrawable.getWidth()) {
                left = mBgDrawable.getWidth() - mSlipDrawable.getWidth();
            }
            canvas.drawBitmap(mSlipDrawable, left, 0, mPaint);// 画出滑动控制开关.
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size is exactly the background bitmap's size, and the parent's measure specs are not
        // consulted.
        setMeasuredDimension(mBgDrawable.getWidth(), mBgDrawable.getHeight());
    }

    /**
     * 处理触点事件.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isSwitchSetting = false;

        // 手指触点屏幕移动时，判断开关是否应该切换，方便用户.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down beyond the background's width or height returns false without recording a
                // start point or redrawing.
                if (event.getX() > mBgDrawable.getWidth() || event.getY() > mBgDrawable.getHeight()) {
                    return isSwitchSetting;
                }
                previousX = event.getX();
                mCurrentX = previousX;
                // 获取父视图; a switch has none yet while it is constructed.
                mParent = this.getParent();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mParent != null) {
                    // Keeps the parent from intercepting the gesture while the knob is dragged;
                    // the request is released again on up or cancel.
                    mParent.requestDisallowInterceptTouchEvent(true);
                }

                // 滑动设置偏移量.
                mCurrentX = event.getX();
                // Moves of 2 pixels or less still count as a tap. Once set, isSlipping stays true
                // until release.
                if (Math.abs(previousX - mCurrentX) > 2) {
                    isSlipping = true;
                }
                break;
            // Cancel is handled like up, so an interrupted gesture still settles the state and
            // frees the parent.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                boolean preIsSwitchOn = mIsSwitchOn;
                // 如果当前正在滑动，则以滑块为界线，计算设置还是没有设置;
                if (isSlipping) {
                    // The release point decides the state. With a 100-pixel background, lifting at
                    // x 50 or more turns the switch on and below 50 turns it off; the integer half
                    // of 101 is also 50.
                    if (event.getX() >= (mBgDrawable.getWidth() / 2)) {
                        mIsSwitchOn = true;
                    } else {
                        mIsSwitchOn = false;
                    }
                } else {
                    // 如果只是按了一下抬起,则只是简单的切换操作;
                    if (mIsSwitchOn == false) {
                        mIsSwitchOn = true;
                    } else {
                        mIsSwitchOn = false;
                    }

                }
                // Cleared so the next draw snaps the knob to the side that matches the final
                // state.
                isSlipping = false;

                // 状态改变时才通知监听器.
                if (onSwitchListener != null && preIsSwitchOn != mIsSwitchOn) {
                    onSwitchListener.onSwitched(this, mIsSwitchOn);
                }
                if (mParent != null) {
                    mParent.requestDisallowInterceptTouchEvent(false);
                }
                break;

        }

        // 刷新界面,调用onDraw方法.
        invalidate();

        // Consumed for every action except an out-of-bounds down.
        return true;
    }

    /**
     * 设置或关掉滑动控制开关.
     * @param flag
     */
    public void setChecked(boolean flag) {
        updateSwitchState(flag);
    }

    protected void setImageResource(int bg, int slip) {

        // 读取图片资源.
        try {
            // Any throwable is printed and swallowed, so the constructor does not fail here.
            mBgDrawable = BitmapFactory.decodeResource(getResources(), bg);
            mSlipDrawable = BitmapFactory.decodeResource(getResources(), slip);
        } catch ( Throwable e ) {
            e.printStackTrace();
        }

    }

    /**
     * 设置事件监听器.
     * 
     * @param listener
     */
    public void setOnSwitchListener(SlipSwitch.OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    /**
     * 重置开关状态.
     * 
     * @param switchState
     */
    public void setSwitchState(boolean switchState) {
        // Sets the state without redrawing or notifying the listener, unlike updateSwitchState.
        mIsSwitchOn = switchState;
    }

    public void updateSwitchState(boolean switchState) {
        // Passing the current state does nothing, so listeners never hear a repeated state from
        // this path.
        if (mIsSwitchOn != switchState) {
            mIsSwitchOn = switchState;
            invalidate();
            //Notify listener.
            if (onSwitchListener != null) {
                onSwitchListener.onSwitched(this, mIsSwitchOn);
            }
        }
    }

}
