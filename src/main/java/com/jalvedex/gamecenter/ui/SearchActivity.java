/*
 * Search screen with a text box and a grid of up to nine hot-word buttons that fly out from the
 * centre of their layout. Words are requested with mHandler. onGetHotWords stores them, sizes the
 * buttons to the layout and computes each cell's offset, and setHotwords shuffles, fills and
 * animates the buttons. isAnimating keeps setHotwords from restarting while buttons are moving.
 * The shake detector is registered once words exist and follows pause, resume and destroy.
 * onResume reuses stored words or requests new ones, but only while the hot-word area is visible.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.ShakeDetector;
import com.jalvedex.gamecenter.globalutils.ShakeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SearchActivity extends TActivity {

    String TAG = SearchActivity.class.getSimpleName();
    Context mContext;

    private ViewGroup mMainView, mSearchBar;
    private View mConnectionView, mRecommend_layout;
    EditText mSearchWord;
    private ImageView mSearchIV;
    private RelativeLayout mHotwordLayout;
    private TextView mChangeHotwordTV;
    /**
     * The number of buttons actually used. It is set to the stored word count, capped at
     * HOTWORD_MAX_NUM, before the buttons are built.
     */
    int mHotWordNum = 9;
    private int HOTWORD_MAX_NUM = 9;
    private Button[] mHotWordBtn;
    /**
     * Six background colours. Each button takes one at random on every refresh, so neighbouring
     * buttons may repeat a colour.
     */
    private int[] hotwordColor = {R.color.colorHotword_1, R.color.colorHotword_2,
            R.color.colorHotword_3, R.color.colorHotword_4, R.color.colorHotword_5, R.color.colorHotword_6};

    /**
     * mHotWordsList holds the words currently shown; mAllHotWordsList holds every word received.
     */
    List mHotWordsList = new ArrayList();
    List mAllHotWordsList=new ArrayList();
    ShakeDetector mShakeSensor = null;

    /**
     * A 3 x 3 grid, used only to divide the layout into equal cells.
     */
    private int rows = 3;
    private int columns = 3;
    private int spaceW, spaceH;
    private int unitW, unitH;
    private int parentHeight, parentWidth;

    /**
     * Set when a refresh starts; setHotwords returns early while it is set.
     */
    boolean isAnimating = false;

    private Handler mHandler = new SearchHotWordsHandler(this);

    private ShakeListener mOnShakeListener = new SearchHotWordsLoadListener(this);

    private View.OnClickListener mOnClickListener = new SearchHotWordsRefreshListener(this);

    private void initTitleBar() {
        View titleLayout = findViewById(R.id.search_titlelayout);
        ImageView backIv = (ImageView) titleLayout.findViewById(R.id.title_leftview);
        TextView titleTv = (TextView) titleLayout.findViewById(R.id.title_centerview);
        titleTv.setText(getResources().getString(R.string.search_title_text));
        backIv.setOnClickListener(new SearchBackClickListener(this));
    }

    private void initSearchBar() {
        mSearchBar = (ViewGroup) mMainView.findViewById(R.id.search_bar_layout);
        mSearchWord = (EditText) mSearchBar.findViewById(R.id.search_bar_et);
        mSearchWord.setFocusable(true);
        mSearchWord.setEnabled(true);
        mSearchWord.setOnEditorActionListener(new SearchEditorActionListener(this));
        mSearchIV = (ImageView) mSearchBar.findViewById(R.id.search_bar_ivbtn);
        mSearchIV.setOnClickListener(new SearchButtonClickListener(this));
    }

    private void initContent() {
        mHotwordLayout = (RelativeLayout) mMainView.findViewById(R.id.search_hotword_layout);
        mRecommend_layout = mMainView.findViewById(R.id.search_hotword_main_layout);
        mChangeHotwordTV = (TextView) mMainView.findViewById(R.id.search_change_hotword);
        mChangeHotwordTV.setOnClickListener(mOnClickListener);
    }

    /**
     * Per-button translation from the layout's centre to the button's cell, filled by
     * setDestination.
     */
    int hotWordX[], hotWordY[];

    private void initHotwordBtn() {
        mHotWordBtn = new Button[mHotWordNum];
        for (int i = mHotWordBtn.length - 1; i >= 0; i--) {
            mHotWordBtn[i] = new Button(this);
        }
        hotWordX = new int[mHotWordNum];
        hotWordY = new int[mHotWordNum];
        mHotwordLayout.requestLayout();
        // Reads the current size of the hot-word layout, from which the cell size below is
        // derived.
        parentHeight = mHotwordLayout.getHeight();
        parentWidth = mHotwordLayout.getWidth();
        spaceH = (int) getResources().getDimension(R.dimen.search_hotword_space_height);
        spaceW = (int) getResources().getDimension(R.dimen.search_hotword_space_width);
        // Each cell is a third of the layout minus a gap on each side. For example, a width of 900
        // with 3 columns and spaceW 10 gives unitW = 300 - 20 = 280.
        unitH = parentHeight / rows - (spaceH << 1);
        unitW = parentWidth / columns - (spaceW << 1);
        setDestination();
    }

    private void initUI() {

        mMainView = (ViewGroup) this.findViewById(R.id.search_main);
        mConnectionView = this.getConnectionView();
        initConnView(mMainView, mConnectionView);

        initTitleBar();
        initSearchBar();
        initContent();
    }

    private Rect[][] regions;

    private Rect[] getCenterRect() {
        Rect[] rects = {regions[2][2], regions[2][3], regions[3][3], regions[3][2], regions[3][1],
                regions[2][1], regions[1][1], regions[1][2], regions[1][3], regions[1][4], regions[2][4],
                regions[3][4], regions[4][4], regions[4][3], regions[4][2], regions[4][1]};
        return rects;
    }

    public void setDestination() {
        int srcX, srcY;
        // Rows of three are filled from the top; a last row short of three (e.g. 7 or 8 words)
        // fills its first cells, so no word is left stacked at the centre.
        for (int i = 0; i < mHotWordNum; i += 3) {
            // Offsets are relative to the centre, because each button is centred in its parent.
            // With width 900, unitW 280 and spaceW 10, the first column lands at 10 - 310 = -300,
            // which moves the left edge to 10. The next columns step by 280 + 20, to 0 and then
            // 300.
            srcX = spaceW - (parentWidth - unitW) / 2;
            // Each row adds one cell height plus two gaps. With height 900, unitH 280 and spaceH
            // 10, the rows land at -300, 0 and 300, so index 4 stays at the centre.
            srcY = (spaceH + (unitH + (spaceH << 1)) * (i / 3)) - (parentHeight - unitH) / 2;
            hotWordX[i] = srcX;
            hotWordY[i] = srcY;
            if (i + 1 < mHotWordNum) {
                hotWordX[i + 1] = hotWordX[i] + unitW + (spaceW << 1);
                hotWordY[i + 1] = hotWordY[i];
            }
            if (i + 2 < mHotWordNum) {
                hotWordX[i + 2] = hotWordX[i + 1] + unitW + (spaceW << 1);
                hotWordY[i + 2] = hotWordY[i];
            }
        }
    }

    /**
     * Refreshes the buttons from the stored words. It assumes mHotWordNum is at most the stored
     * word count, and that initHotwordBtn has already built the buttons and offsets.
     */
    final synchronized void setHotwords() {
        if (mAllHotWordsList != null && mAllHotWordsList.size() > 0) {
            if (isAnimating) {
                return;
            }
            if (mHotWordsList == null) {
                mHotWordsList = new ArrayList();
            }
            isAnimating = true;
            mHotWordsList.clear();
            // Shuffling the whole list and taking the first mHotWordNum entries uses each stored
            // entry at most once per refresh.
            Collections.shuffle(mAllHotWordsList);
            for (int i = 0; i < mHotWordNum; i++) {
                mHotWordsList.add(mAllHotWordsList.get(i));
            }
            // The first shown word also goes into the search box, unless it is null or empty.
            if (mHotWordsList.get(0) != null && ((String) mHotWordsList.get(0)).length() > 0) {
                mSearchWord.setText((CharSequence) mHotWordsList.get(0));
            }
            // Old buttons are removed, cleared of their animation and emptied, then re-added. The
            // same Button objects are reused from one refresh to the next.
            mHotwordLayout.removeAllViews();
            mHotwordLayout.requestLayout();
            if (mHotWordBtn != null && mHotWordBtn.length > 0) {
                for (int i = mHotWordBtn.length - 1; i >= 0; i--) {
                    if (mHotWordBtn[i] != null) {
                        mHotWordBtn[i].clearAnimation();
                        mHotWordBtn[i].setText("");
                    } else {
                        mHotWordBtn[i] = new Button(this);
                    }
                }
            }

            Random random = new Random();
            for (int i = 0; i < mHotWordNum; i++) {
                mHotWordBtn[i].setTextSize(16);
                mHotWordBtn[i].setTextColor(getResources().getColor(R.color.Color_White));
                mHotWordBtn[i].setDrawingCacheBackgroundColor(getResources().getColor(R.color.bg_global));
                mHotWordBtn[i].setGravity(Gravity.CENTER);
                // The button's position in mHotWordsList is kept under tag_index.
                mHotWordBtn[i].setTag(R.id.tag_index, i);
                mHotWordBtn[i].setHeight(unitH);
                mHotWordBtn[i].setWidth(unitW);
                mHotWordBtn[i].setBackgroundResource(R.drawable.hotword_button_selector);
                ((GradientDrawable) mHotWordBtn[i].getBackground()).setColor(getResources().getColor(hotwordColor[random.nextInt(hotwordColor.length)]));
                mHotWordBtn[i].setText((CharSequence) mHotWordsList.get(i));
                Log.i(TAG, "mHotWordsList.get(i)=" + ((String) mHotWordsList.get(i)));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Every button starts centred; its cell position comes only from the translation
                // animation.
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mHotWordBtn[i].setOnClickListener(new SearchHotWordClickListener(this));
                mHotwordLayout.addView(mHotWordBtn[i], params);
            }
            startAnimation();
        }
    }

    private synchronized void startAnimation() {
        // Each button moves from the centre (0, 0) to its offset over 800 ms while fading in over
        // 1000 ms. Fill-after keeps it at the offset and fully opaque once done.
        int fromXDelta = 0, fromYDelta = 0, duration = 800;
        for (int i = mHotWordBtn.length - 1; i >= 0; i--) {
            AnimationSet animationSet = new AnimationSet(false);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setInterpolator(new DecelerateInterpolator(1.0f));
            alphaAnimation.setDuration(duration + 200);

            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                    fromXDelta, Animation.ABSOLUTE, hotWordX[i], Animation.ABSOLUTE, fromYDelta, Animation.ABSOLUTE, hotWordY[i]);
            translateAnimation.setInterpolator(new DecelerateInterpolator(1.0f));
            translateAnimation.setDuration(duration);
            translateAnimation.setFillEnabled(true);
            translateAnimation.setFillAfter(true);

            alphaAnimation.setFillEnabled(true);
            alphaAnimation.setFillAfter(true);

            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            Button btn = mHotWordBtn[i];
            animationSet.setAnimationListener(new HotWordAnimationListener(this, btn, i));
            // A button whose offset is (0, 0), such as index 4 in the example above, stays in
            // place with no animation.
            if (0 != hotWordX[i] || 0 != hotWordY[i]) {
                mHotWordBtn[i].startAnimation(animationSet);
            } else if (i == mHotWordNum - 1) {
                // No animation end will come for it to clear isAnimating, so it is cleared here.
                isAnimating = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.baozi_search_activity);
        mContext = this;
        initUI();

        mShakeSensor = new ShakeDetector(this);
        mShakeSensor.setListener(mOnShakeListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the shake detector built in onCreate.
        mShakeSensor.release();
        super.onDestroy();
    }

    void onGetHotWords(ArrayList keywords) {
        // An empty result keeps the current words and buttons as they are and only shows the
        // no-network toast.
        if (keywords.size() <= 0) {
            AppUtils2.showToast(getResources().getString(R.string.noNetWork));
        } else {
            // Shaking is enabled only once words are available.
            mShakeSensor.register();
            if(mAllHotWordsList==null){
                mAllHotWordsList=new ArrayList();
            }
            mAllHotWordsList.clear();
            mAllHotWordsList.addAll(keywords);
            int mHotWordNumTemp=mAllHotWordsList.size();
            // Capped at 9 words, which matches the 3 x 3 grid given by rows and columns.
            if(mHotWordNumTemp>HOTWORD_MAX_NUM){
                mHotWordNum=HOTWORD_MAX_NUM;
            }else{
                mHotWordNum=mHotWordNumTemp;
            }
            // The buttons and offsets are rebuilt for the new count before they are filled.
            initHotwordBtn();
            setHotwords();
        }
    }

    public void onGetHotWordsFailed() {

    }

    /**
     * 获取热词
     */
    public void getHotWords() {
        CenterController.updateRequester.requestHotWords(mHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.trackPause(this);
        // Shake detection stops while the screen is not in front.
        mShakeSensor.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(this);
        // While the hot-word area is visible, stored words are reshuffled and shaking resumes;
        // with no stored words, a request is sent instead.
        if (mRecommend_layout.getVisibility() == View.VISIBLE) {
            if (mAllHotWordsList != null && mAllHotWordsList.size() > 0) {
                setHotwords();
                mShakeSensor.register();
            } else {
                getHotWords();
            }
        }
    }

}
