/*
 * Title bar that inflates its three-part layout (left, middle, right) into itself and keeps
 * references to each part's container, icon and text. setLeft, setMid and setRight show an icon or
 * text only when one is given and hide the null one, and they hide both when the part is switched
 * off. Construction gives the three containers the fixed ids 1, 2 and 3, so one listener passed to
 * all three click slots can tell them apart by getId(). destory clears every reference and must be
 * the last call made on the bar.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;

/**
 * 标题栏左中右部分设置.
 */
public class TitleBarLayout extends LinearLayout {
        
    /**
     * Ids given to the left, middle and right containers in init; a click listener compares
     * v.getId() against them.
     */
    public final static int TITLE_LEFT_ID = 0x1;//标题栏左点击视图的ID
    public final static int TITLE_MID_ID = 0x2;//标题栏中间点击视图的ID
    public final static int TITLE_RIGHT_ID = 0x3;//标题栏右点击视图的ID
  
    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;
    
    //主要视图
    private View mMainView;
    //标题栏显示的布局.
    private View mLayoutMid;
    private View mLayoutLeft;
    private View mLayoutRight;
    //标题栏显示的ImageView.
    private ImageView mTitleMidIV;
    private ImageView mTitleRightIV;
    private ImageView mTitleLeftIV;
    //标题栏显示的文字TextView.
    private TextView mTitleMidTV;
    private TextView mTitleRightTV;
    private TextView mTitleLeftTV;
    
    /**
     * 初始化标题栏数据.
     * @param context
     */
    public TitleBarLayout(Context context) {
        this(context, null);
    }
    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }
    
    private void init() {
        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views to the bar and returns the bar
        // itself. Lookups on mMainView and on this therefore search the same tree.
        mMainView = mLayoutInflater.inflate(R.layout.h_title_bar_layout, this);
        //初始后中间布局
        mLayoutMid = mMainView.findViewById(R.id.title_layout_mid);
        mTitleMidIV = (ImageView)mMainView.findViewById(R.id.title_mid_iv);
        mTitleMidTV = (TextView)mMainView.findViewById(R.id.title_mid_tv);
        //初始化左边布局
        mLayoutLeft = this.findViewById(R.id.layout_left);
        mTitleLeftIV = (ImageView)mMainView.findViewById(R.id.title_left_iv);
        mTitleLeftTV = (TextView)this.findViewById(R.id.title_left_tv);
        //初始化右边布局
        mLayoutRight = mMainView.findViewById(R.id.layout_right);
        mTitleRightIV = (ImageView)mMainView.findViewById(R.id.title_right_iv);
        mTitleRightTV = (TextView)this.findViewById(R.id.title_right_tv);
        
        // This runs after all lookups because setId replaces the containers' layout ids. Later
        // findViewById calls with R.id.layout_left and the like would no longer find them.
        setViewId(TITLE_LEFT_ID,TITLE_MID_ID,TITLE_RIGHT_ID);
        
    }
    
    public void destory(){
        // Drops only this object's references; the inflated children stay attached to the bar.
        mContext = null;
        mLayoutInflater = null;
        mMainView = null;
        mLayoutMid = null;
        mTitleMidIV = null;
        mTitleMidTV = null;
        mLayoutLeft = null;
        mTitleLeftIV = null;
        mTitleLeftTV = null;
        mLayoutRight = null;
        mTitleRightIV = null;
        mTitleRightTV = null;
    }
    
    /**
     * isVisible affects only the icon and text; the left container itself keeps its visibility and
     * click listener.
     */
    public void setLeft(boolean isVisible, Drawable dLeft, String strLeft){
        if(isVisible) {
            
            if (dLeft != null) {
                mTitleLeftIV.setVisibility(View.VISIBLE);
                mTitleLeftIV.setImageDrawable(dLeft);
            } else {
                mTitleLeftIV.setVisibility(View.GONE);
            }
            
            if (strLeft != null) {
                mTitleLeftTV.setVisibility(View.VISIBLE);
                mTitleLeftTV.setText(strLeft);
            } else {
                mTitleLeftTV.setVisibility(View.GONE);
            }
            
        } else {
            mTitleLeftIV.setVisibility(View.GONE);
            mTitleLeftTV.setVisibility(View.GONE);
        }
    }
    
    /**
     * Same rules as setLeft: a null drawable or string hides that view, and false hides both.
     */
    public void setMid(boolean isVisible, Drawable dMid, String strMid) {
        if(isVisible) {
            if (dMid != null) { 
                mTitleMidIV.setVisibility(View.VISIBLE);
                mTitleMidIV.setImageDrawable(dMid);
            } else {
                mTitleMidIV.setVisibility(View.GONE);
            }
            
            if (strMid != null) {
                mTitleMidTV.setVisibility(View.VISIBLE);
                mTitleMidTV.setText(strMid);
            } else {
                mTitleMidTV.setVisibility(View.GONE);
            }
        } else {
            mTitleMidIV.setVisibility(View.GONE);
            mTitleMidTV.setVisibility(View.GONE);
        }
        
    }    

    
    /**
     * Right part, same rules; an empty string still shows the text view, because only null hides
     * it.
     */
    public void setRight(boolean isVisible,Drawable dRight, String strRight){
        if(isVisible){
            if (dRight != null) {
                mTitleRightIV.setVisibility(View.VISIBLE);
                mTitleRightIV.setImageDrawable(dRight);
            } else {
                mTitleRightIV.setVisibility(View.GONE);
            }
            
            if (strRight != null) {
                mTitleRightTV.setVisibility(View.VISIBLE);
                mTitleRightTV.setText(strRight);
            } else {
                mTitleRightTV.setVisibility(View.GONE);
            }
        } else {
            mTitleRightIV.setVisibility(View.GONE);
            mTitleRightTV.setVisibility(View.GONE);
        }
        
        
    }
    
    
    /**
     * 设置左边的标题
     * @param title
     */
    public void setTitle(String title){
        
        // A null or empty title leaves the left text unchanged.
        if (title == null || title.length() <= 0) {
            return;
        }
        String moreTitle = title;
        // Titles longer than 10 characters keep their first 8 plus an ellipsis. A 12-character
        // title becomes 11 characters, 8 plus "..."; titles of 10 or fewer pass unchanged.
        if (title.length() > 10) {
            moreTitle = title.substring(0, 8).concat("...");
        }
        // Only the text is shown; the left icon's visibility is left as it was.
        mTitleLeftTV.setVisibility(View.VISIBLE);
        mTitleLeftTV.setText(moreTitle);
    }
    
    
    public void setOnClickListener(OnClickListener lLeft, OnClickListener lMid, OnClickListener lRight){
        
        // A null listener leaves any earlier listener on that part in place rather than clearing
        // it.
        if (lLeft != null && mLayoutLeft != null) {
            mLayoutLeft.setOnClickListener(lLeft);
        }
        
        if (lMid != null && mLayoutMid != null) {
            mLayoutMid.setOnClickListener(lMid);
        }
        
        if (lRight != null && mLayoutRight != null) {
            mLayoutRight.setOnClickListener(lRight);
        }
    }
    
    public void setViewId(int idLeft, int idMid, int idRight){
        // Null checks let this be called after destory, which clears the containers.
        if (mLayoutLeft != null) {
            mLayoutLeft.setId(idLeft);
        }
        
        if (mLayoutMid != null) {
            mLayoutMid.setId(idMid);
        }

        
        if (mLayoutRight != null) {
            mLayoutRight.setId(idRight);
        }
    }
}
