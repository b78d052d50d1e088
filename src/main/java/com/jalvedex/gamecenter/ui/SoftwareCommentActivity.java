/*
 * Lets the user write a comment and rate a package. show passes only the package id, so a launch
 * through show always uses the default title. onCreate reads the id, or 0 if it is missing, and
 * inflates the layout. It then picks a title and calls initUI, which wires the title bar, the edit
 * box and the rating bar. The click, rating and network listeners are all built with this activity
 * at construction. resetInput clears the edit box and the rating.
 */
package com.jalvedex.gamecenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.net.data.Comment;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.ui.view.TitleBarLayout;

public class SoftwareCommentActivity extends TActivity{
    /**
     * Intent extra keys. PACKAGEID is written by show and read in onCreate, and TITLE is read in
     * onCreate.
     */
    public static String PACKAGEID="packageId";
    public static String COMMENT="comment";
    public static String TITLE="title";
    
    Context mContext;
    TitleBarLayout mTitleBar;
    LayoutInflater mInflater;
    View mMainView;
    ScrollView mScrollView;
    
    Handler mHandler;
    long mPackageId;
    
    public String mTitle = null;
    public Comment mCurComment;
    EditText mEditInput = null;
    RatingBar mRatingBarEdit;
    TextView mRatingText;
    
    /**
     * Built with this activity at construction, so it exists before onCreate.
     */
    Handler mNetHandler = new SoftwareCommentHandler(this);
    private RatingBar.OnRatingBarChangeListener mRatingBarListener = new SoftwareCommentRatingListener(this);
    
    /**
     * Maps a 1 to 10 rating to a label: 1–2 bad, 3–4 lower, 5–6 average, 7–8 good, 9–10 best. Any
     * other value, including 0, falls to the default case, which shares the 3–4 label. For
     * example, 7 gives the good label.
     */
    final String getRateText(int rating) {
        Resources res = getResources();
        switch(rating) {
            case 5: 
            case 6:
                return res.getString(R.string.app_feedback_rate_average);
           case 7: 
           case 8:
               return res.getString(R.string.app_feedback_rate_good);
           case 9: 
           case 10:
               return res.getString(R.string.app_feedback_rate_best);
           case 1:
           case 2:
               return res.getString(R.string.app_feedback_rate_bad);
           default:
           case 3:
           case 4:
               return res.getString(R.string.app_feedback_rate_lower);
        }
    }
    
    private void hideKeyboard() {
        // Uses mEditInput's window token, so it only works after initUI.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditInput.getWindowToken(), 0);
    }
    
    private void initTitleBar() {
        mTitleBar = (TitleBarLayout) mMainView.findViewById(R.id.titlebar);
        // The left side shows the back icon with mTitle and the right side shows the submit label.
        // The same mOnClickListener is passed as the first and third argument, with null as the
        // second.
        mTitleBar.setLeft(true, getResources().getDrawable(R.drawable.app_details_title_back),
        		mTitle);
        mTitleBar.setRight(true, null, "提交");
        
        mTitleBar.setOnClickListener(mOnClickListener, null, mOnClickListener);
    }
    
    /**
     * Needs mMainView and mTitle set first, which is why onCreate calls it last.
     */
    private void initUI() {
        initTitleBar();
        
        mScrollView = (ScrollView) mMainView.findViewById(R.id.scrollViewContainer);
        mEditInput = (EditText) mMainView.findViewById(R.id.app_editfb);
        mEditInput.setOnClickListener(mOnClickListener);
        mRatingText = (TextView) mMainView.findViewById(R.id.feedback_rating_text);
        mRatingBarEdit = (RatingBar) mMainView.findViewById(R.id.feedback_rating);
        mRatingBarEdit.setOnRatingBarChangeListener(mRatingBarListener);
    }
    
    /**
     * Clears the typed text and the rating; the rating listener then greys the rate label.
     * mCurComment is kept, because the sent comment is handed back when the reply arrives.
     */
    static void resetInput(SoftwareCommentActivity activity) {
        activity.mEditInput.setText("");
        activity.mRatingBarEdit.setRating(0);
    }
    
    public static void show(Activity parent, long packageId) {
        Intent intent = new Intent();
        intent.setClass(parent, SoftwareCommentActivity.class);
        intent.putExtra(PACKAGEID, packageId);
        parent.startActivity(intent);
    }
    
    /**
     * Declared below its users, but set at construction, so initTitleBar and initUI already see
     * it.
     */
    private View.OnClickListener mOnClickListener = new SoftwareCommentClickListener(this);
    
    @Override
    public void onBackPressed() {
        // Hides the keyboard for the edit box before finishing; this needs initUI to have run.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditInput.getWindowToken(), 0);
        this.finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        mPackageId = intent.getLongExtra(PACKAGEID, 0);
        mContext = this;
        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = mInflater.inflate(R.layout.software_comment_main, null);
        setContentView(mMainView);
        // Created in onCreate on the main thread, so it posts to the main looper.
        mHandler = new Handler();
             
        mTitle = getIntent().getStringExtra(TITLE);
        // A null or empty title extra falls back to the default comment title string.
        if(mTitle == null || mTitle.length() <= 0) {
        	mTitle = getResources().getString(R.string.app_details_comment);
        }
        initUI();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.trackPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(this);
    }
    
}
