/*
 * Builds a tab strip that is not itself a view. It inflates a layout holding a row of equal-weight
 * tab buttons plus one indicator view, exposed through getTabLayout, and keeps the indicator under
 * the selected tab. Each tab slot is the screen width divided by the tab count, and the indicator
 * sits at the slot's start plus half of what the slot leaves beside the indicator width.
 * startTranslateAnimation slides the indicator between tabs, layoutAnimImageOnResume and
 * layoutAnimIfNeeded put it back after the screen returns, and mIsAniming blocks a new slide while
 * one runs. Each animation listener is given a reference back to this object.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.ui.TActivity;

public class TotalTabLayout {
    
    private View mRelLayout ;//该( View ) 是 自定义的 tab 按钮 整体( View )
    private LinearLayout mTabLayout; //存放 按钮 的布局
    private TextView mAnimImage;//出现帧布局的 动画视图，完成 tab 的 实时滑动 
    /**
     * Stays -1 until initAnimationViewLayout or a slide sets it, and setTabSelectPadding ignores
     * -1.
     */
    int mCurrentTabIndex = -1 ;//点击 tab 所设置的 当前 标签 下标，默认 为  "-1"
    /**
     * Indicator x after the last placement or slide. It is the start of the next resume slide and
     * lets a restore that would not move be skipped.
     */
    float mLastToX = 0; // 上一个 尽头 X 坐标 
    boolean mIsAniming = false ; // 判断 是否 在 动画过程 中，默认 为 false 
    boolean mIsLayoutFirst = true; // 第一次 进行 layout 初始化 动画，默认 为 true  
    
    /**
     * Pixel width used in the centring formula; only a 4-tab strip also writes it into the
     * indicator's layout params.
     */
    int mAnimImageWidth = 0 ; // 动画 移动视图 的 宽 
    boolean mIsFirst = true ;//判断 是否 第一次 执行 切换动画  
    
    
    public static final int STARTANIMATION = 0 ;
    public static final int LAYOUTANIMATION = 1 ;
    TActivity mContext;
    private int[] mTabStrArray ;//Tab 显示的 TextView 标签 字符串资源 ID
    private  View[] mTabArray ; //存放 按钮的 View
    static final String TAG = TotalTabLayout.class.getSimpleName() ;
    
    /**
     * mTabArray becomes null here, so getTabView and the width calculations must not run
     * afterwards.
     */
    public void destroy() {
        mTabLayout = null;
        if (mTabArray != null) {
            for (int index = 0; index < mTabArray.length; index++) {
                mTabArray[index] = null;
            }
            mTabArray = null;
        }
        mContext = null;
        mAnimImage = null;
        mRelLayout = null;
    }
    
    //初始化 tab 个数  和 字符串 
    public TotalTabLayout(TActivity context, int[] tabStrIds) {
        
        // Null or empty ids still get one slot, so the tab count used as a divisor is never zero.
        if(null == tabStrIds || 0 == tabStrIds.length){
            mTabArray = new View[1];
        } else{
            mTabArray = new View[tabStrIds.length];
        }
        mTabStrArray = tabStrIds ;
        mContext = context ;
        initTotalTab();
    }
    
    public View getTabLayout(){
        return mRelLayout ;
    }
    
    public View getTabView(int index){
        // Index must be in 0 to length-1; any other index returns null rather than throwing.
        if(index <0 || mTabArray.length < (index+1)){
            return null ;
        }
        return mTabArray[index];
    }
    
    public View getUpdateCountView(int index){
        if(index <0 || mTabArray.length < (index+1)){
            return null ;
        }
        return mTabArray[index].findViewById(R.id.tab_item_count_tv);
    }
    
    public int getcurrentIndex(){
        return mCurrentTabIndex ;
    }
    
    //动态 加载 自定义 tab 
    public void initTotalTab(){
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRelLayout = inflater.inflate(R.layout.h_tab_main_layout, null);
        mTabLayout =(LinearLayout) mRelLayout.findViewById(R.id.tab_button_layout);
        mAnimImage = (TextView)mRelLayout.findViewById(R.id.anim_tab_image);
        // Only a 4-tab strip resizes the indicator to dimen_44. Other counts keep its layout width
        // and use dimen_34 only in the centring formula.
        if(mTabArray.length ==4){
            ViewGroup.LayoutParams layoutParam = mAnimImage.getLayoutParams() ;
            mAnimImageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_44);
            layoutParam.width =mAnimImageWidth ;
            mAnimImage.setLayoutParams(layoutParam);
        } else{
            mAnimImageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_34);
        }
        
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        //动态 添加 tab 按钮视图 
        if((null !=mTabStrArray) && (1 < mTabStrArray.length)){
            mTabLayout.setWeightSum(mTabStrArray.length);
            for(int i=0 ;i<mTabStrArray.length ;i++){
                View tabView = inflater.inflate(R.layout.h_tab_button_layout, null);
                TextView tabText = ((TextView)tabView.findViewById(R.id.tab_button_text_tv));
                tabText.setText(mTabStrArray[i]);
                tabText.setTextColor(mContext.getResources().getColor(R.color.light_blue_txt_color));
                mTabLayout.addView(tabView);
                // These params replace the defaults that addView generated.
                LinearLayout.LayoutParams tabViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT,1f);
                tabView.setLayoutParams(tabViewParam);
                mTabArray[i] = tabView ;
            }
        } else{
            // A single id labels the one tab; with no ids (null or empty) it keeps its inflated text.
            View tabView = inflater.inflate(R.layout.h_tab_button_layout, null);
            if(null != mTabStrArray && 1 == mTabStrArray.length){
                ((TextView)tabView.findViewById(R.id.tab_button_text_tv)).setText(mTabStrArray[0]);
            }
            mTabArray[0] = tabView ;
            mTabLayout.setWeightSum(1f);
            mTabLayout.addView(tabView);
        }
    }
    
    public void initAnimationViewLayout(int currentIndex){
        // Example: a 1080 screen with 4 tabs gives 270-pixel slots; with a 44-pixel indicator, tab
        // 2 puts it at 540 + 113 = 653.
        float itemViewWidth = AppUtils.getScreenWidth(mContext)/mTabArray.length ;
        float animToX = mLastToX = itemViewWidth*currentIndex + (itemViewWidth-mAnimImageWidth)/2.0f ;//mLastToX 上一个 尽头 X 坐标
        mCurrentTabIndex = currentIndex ;//更新 当前 tab 中 标签 
        // Unlike a slide, this places the indicator through its left margin, with no animation.
        if(null != mAnimImage){
            FrameLayout.LayoutParams animParam = (FrameLayout.LayoutParams)mAnimImage.getLayoutParams();
            animParam.leftMargin = (int)animToX ;
            mAnimImage.setLayoutParams(animParam);
            mAnimImage.setVisibility(View.VISIBLE);
        }
    }
    
    public Handler animationHandler = new TabAnimationHandler(this);
    
    public void layoutAnimIfNeeded(){
        if(true == mIsAniming || null == mAnimImage ){
            return ;
        }
        int left = 0;
        if(null != mAnimImage){
           left = mAnimImage.getLeft() ;
        }
        
        int screenWidth = AppUtils.getScreenWidth(mContext);
        // The restore this triggers still returns early when the indicator's recorded x already
        // equals the target.
        if(!(left> 0 && left < screenWidth)){
            layoutAnimImageOnResume();
        }
    }
    
    public void layoutAnimImageOnResume(){
        // The first call, and any call while sliding or without an indicator, only recolours the
        // tabs for the current index and clears mIsLayoutFirst, without moving the indicator.
        if( (null == mAnimImage) || true == mIsAniming || true == mIsLayoutFirst){
            setAllUnSelected();
            setTabSelectPadding(mCurrentTabIndex, true);
            mIsLayoutFirst = false;
        } else{
            mAnimImage.setVisibility(View.VISIBLE);
            float itemViewWidth = AppUtils.getScreenWidth(mContext)/mTabArray.length ;
            // Centres like initAnimationViewLayout, except that mAnimImageWidth/2 is integer
            // division: a 45-pixel indicator subtracts 22 here rather than 22.5.
            float animToX = itemViewWidth/2.0f - mAnimImageWidth/2 + itemViewWidth*mCurrentTabIndex ;
            // An equal x means no animation starts, and mIsAniming stays false.
            if(mLastToX == animToX){
                return ;
            }
            if(null != mAnimImage){
                FrameLayout.LayoutParams animParam = (FrameLayout.LayoutParams)mAnimImage.getLayoutParams();
                // TranslateAnimation values are offsets from the laid-out position, so the margin
                // is zeroed for the from and to x to act as distances from the left.
                animParam.leftMargin = 0 ;
                mAnimImage.setLayoutParams(animParam);
            }
            mIsAniming = true ;
            Animation transAnimation = new TranslateAnimation(mLastToX, animToX, 0, 0);
            mLastToX = animToX ;
            transAnimation.setAnimationListener(new TabLayoutAnimationListener(this));
            transAnimation.setFillEnabled(true);
            // Fill-after keeps the indicator drawn at its end x after the 300 ms slide, because
            // its laid-out position stays at margin 0.
            transAnimation.setFillAfter(true);
            transAnimation.setDuration(300L);
            mAnimImage.startAnimation(transAnimation);
        }
    }
    
    public void startTranslateAnimation(int fromIndex, int toIndex) {//fromIndex 代表 点击之前的 tab 下标 ， toIndex 代表 点击 之后的  tab 下标 
        mLastAnimIndex =toIndex;//toIndex  
        if(true == mIsAniming){
            return ;
        }
        
        // The first switch recolours the tabs once and recurses at most once. mIsFirst is cleared
        // before the recursion, so the inner call takes the animating branch.
        if(mIsFirst){
            
            setAllUnSelected();
            setTabSelectPadding(toIndex, true);
            mIsFirst = false ;
            if(null!=mAnimImage){
                FrameLayout.LayoutParams animParam = (FrameLayout.LayoutParams)mAnimImage.getLayoutParams();
                
                //左边距 为 0 时 重新 执行 动画 定位 mAnimImage
                if(0 == animParam.leftMargin){
                    // On the first switch, a margin of 0 means the indicator was never placed, so
                    // this recursive call (mIsFirst now false) animates it from x 0 to the new
                    // tab. One placed under another tab slides from there.
                    startTranslateAnimation(-1,toIndex);
                } else if(toIndex != mCurrentTabIndex){
                    // Skipped when the target is already the current tab, so a first tap on the
                    // selected tab starts no slide.
                    startTranslateAnimation(mCurrentTabIndex,toIndex);
                }
            }
        } else{
            //更新 mAnimImage 具体 位置 X 边值
            if(null != mAnimImage){
                FrameLayout.LayoutParams animParam = (FrameLayout.LayoutParams)mAnimImage.getLayoutParams();
                animParam.leftMargin = 0 ;
                mAnimImage.setLayoutParams(animParam);
            }
            
            mIsAniming = true ;
            //设置动画移动 开始、结束  X值   ，并且确定 各自 目标 值 xxxxx_temp
            float itemViewWidth = AppUtils.getScreenWidth(mContext)/mTabArray.length ;//计算 单个 tab 的 宽度 
            float toXValue_temp = itemViewWidth*toIndex + (itemViewWidth-mAnimImageWidth)/2.0f ;
            float fromXValue_temp = itemViewWidth*fromIndex + (itemViewWidth-mAnimImageWidth)/2.0f ;
            // A from index of -1 gives a negative start, which is clamped to 0: with 270-pixel
            // slots and a 44-pixel indicator, -270 + 113 = -157 becomes 0.
            float fromXValue = fromXValue_temp<0?0:fromXValue_temp;//fromXValue 是 自个人还是 传递过来的 参数下标
            float toXValue = toXValue_temp;//toXValue 是自个计算出来的 X 边界值
            mLastToX = toXValue ;
            Animation transAnimation = new TranslateAnimation(fromXValue, toXValue, 0, 0);
            transAnimation.setAnimationListener(new TabSelectAnimationListener(this,toIndex));
            transAnimation.setFillEnabled(true);
            transAnimation.setFillAfter(true);
            transAnimation.setDuration(350L);
            mAnimImage.startAnimation(transAnimation);
            // The current index changes when the slide starts, not when it ends.
            mCurrentTabIndex = toIndex ;
        }
    }
    
    
    /**
     * Target of the latest startTranslateAnimation call, recorded before the busy check, so it
     * also holds a request that was dropped while a slide ran.
     */
    int mLastAnimIndex = -1;
    public void reLayout(int currentIndex){
        float itemViewWidth = AppUtils.getScreenWidth(mContext)/mTabArray.length ;
        float animToX = itemViewWidth*currentIndex + (itemViewWidth-mAnimImageWidth)/2.0f ;
        int left = (int)animToX;
        // Moves the indicator by laying it out directly while keeping its width, top and bottom.
        // The parent's next layout pass recomputes the position from the layout params.
        mAnimImage.layout(left, mAnimImage.getTop(), left+mAnimImage.getWidth(), mAnimImage.getBottom());
        
        getTabLayout().invalidate();
    }
    


    /**
     * 将 所有的 tab 都设置为 未被选择
     */
    public void setAllUnSelected(){
        // Hides each tab's selected marker and whitens its text. setTabSelectPadding recolours the
        // chosen tab afterwards, so these two are called in that order.
        if(null!=mTabArray){
            for(int index =0 ;index<mTabArray.length ;index++){
                View tabView = mTabArray[index] ;
                TextView tabText = ((TextView)tabView.findViewById(R.id.tab_button_text_tv));
                ((TextView)tabView.findViewById(R.id.tab_button_selected_tv)).setVisibility(View.INVISIBLE);
                tabText.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

    public void setTabSelectPadding(int index,boolean isTabSelect){
        // Out-of-range indexes, including the initial -1, are ignored.
        if(index>=mTabArray.length || index<0){
            return ;
        }
        
        View tabView = mTabArray[index] ;
        TextView tabText = ((TextView)tabView.findViewById(R.id.tab_button_text_tv));
        TextView tabSelected = ((TextView)tabView.findViewById(R.id.tab_button_selected_tv));
        int lightBlueTxtColor = mContext.getResources().getColor(R.color.light_blue_txt_color);
        // Both branches hide the marker and use the light blue colour, so the outcome is the same
        // for either flag value.
        if(isTabSelect){
            tabSelected.setVisibility(View.INVISIBLE);
            tabText.setTextColor(lightBlueTxtColor);
        } else{
            tabSelected.setVisibility(View.INVISIBLE);
            tabText.setTextColor(mContext.getResources().getColor(R.color.light_blue_txt_color));
        }
    }

    
    public void setTabSelect(int index,boolean isTabSelect){
        
    }
}
