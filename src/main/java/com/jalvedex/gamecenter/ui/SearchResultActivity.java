/*
 * Shows the games found for a keyword and lets the user search again from the same screen.
 * openActivity puts the keyword in the launch intent. onCreate reads it back, builds the views and
 * starts the first search through getWordSearch. That call shows the loading view over the list
 * and hands mHandler to CenterController's requester. onGetWordSearch fills the adapter from a
 * result list, and onGetWordSearchFailed chooses an error view. The listener and handler objects
 * are each built with this activity.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.ui.adapter.GameListAdapter;

import java.util.ArrayList;

public class SearchResultActivity extends TActivity {
   
    static final String TAG = SearchResultActivity.class.getSimpleName();
   
    Context mContext;
    
    private ViewGroup mSearchBar;	
    EditText mSearchWord;
    private ImageView mSearchIV;	
    
    private ListView mSearchResultList;	
    GameListAdapter mGameListAdapter = null;
    
    /**
     * Must hold the keyword before initUI runs, because initSearchBar copies it into the edit box.
     */
    String mKeyword = "";
    
    private View mLoadingView = null;
    private ViewGroup mContainerView = null;
    
    /**
     * Field initializers run when the activity is constructed, before onCreate, so both listeners
     * already exist when initUI gives them to the adapter.
     */
    public View.OnClickListener mDownloadClickListener = new SearchResultButtonClickListener(this);
	public AdapterView.OnItemClickListener mOnItemClickListener = new SearchResultItemClickListener(this);
	
    private ViewGroup mTitleBarLayout; 
    private ImageView mTitleLeftIV;
    private TextView mTitleLeftTV;
    
    private void initSearchBar() {
        mSearchBar = (ViewGroup)findViewById(R.id.search_bar);
        mSearchWord = (EditText)mSearchBar.findViewById(R.id.search_word);
		mSearchWord.setText(mKeyword);
		mSearchWord.setFocusable(true);
		mSearchWord.setEnabled(true);

		// The edit box's editor action and the search button each get their own listener object,
		// built with this activity.
		mSearchWord.setOnEditorActionListener(new SearchResultEditorActionListener(this));
		mSearchIV = (ImageView)mSearchBar.findViewById(R.id.search_button);
		mSearchIV.setOnClickListener(new SearchResultSearchClickListener(this));	       
    }

    private void initTitleBar(){
        mTitleBarLayout = (ViewGroup)findViewById(R.id.titlebar);
        mTitleLeftIV = (ImageView)mTitleBarLayout.findViewById(R.id.title_back);
        mTitleLeftTV = (TextView)mTitleBarLayout.findViewById(R.id.title_text);
        mTitleLeftTV.setText(getResources().getString(R.string.open_source_software_agreement));
        mTitleLeftIV.setOnClickListener(mOnClickListener);

    }
    
    /**
     * initUI has to finish before getWordSearch, because that method uses mLoadingView and
     * mSearchResultList. initConnView is given the container only after the list and its adapter
     * are in place.
     */
    private void initUI() {
		initSearchBar();
		initTitleBar();
		mContainerView = (ViewGroup)findViewById(R.id.main);
		mSearchResultList = (ListView)mContainerView.findViewById(R.id.search_result_list);
		mGameListAdapter = new GameListAdapter(this);        
		mGameListAdapter.setActionListener(mDownloadClickListener);
		mGameListAdapter.setOnItemClickListener(mOnItemClickListener);
		mSearchResultList.setAdapter(mGameListAdapter);
		
	
		mLoadingView = getConnectionView();
		this.initConnView(mContainerView, mLoadingView);
    }
    
    /**
     * Declared below initTitleBar, but set at construction, so the back button's listener is ready
     * when initTitleBar runs.
     */
    private View.OnClickListener mOnClickListener = new SearchResultBackClickListener(this);
    
    public static void openActivity(Context context, String keyword) {
        // A null or empty keyword starts nothing. FLAG_ACTIVITY_NEW_TASK lets a Context that is
        // not an Activity start this screen.
        if(keyword != null && keyword.length() > 0) {
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("keyword", keyword);
            context.startActivity(intent);
        }
        
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.search_result_screen);
        
    	mKeyword = this.getIntent().getStringExtra("keyword");
        // Without a keyword the activity finishes before initUI, so no views or adapter are set
        // up.
        if(mKeyword == null || mKeyword.length() <= 0) {
        	this.finish();
        } else {
        	initUI();
        	getWordSearch(mKeyword);
        }
    }

    @Override
    protected void onDestroy() {
    	if(mLoadingView != null) {
    		mLoadingView = null;
    	}
    	if(mContainerView != null) {
    		mContainerView = null;
    	}
    	
    	if(mTitleLeftIV != null) {
    		mTitleLeftIV = null;
    	}
    	
    	if(mTitleLeftTV != null) {
    		mTitleLeftTV = null;
    	}
    	
    	if(mTitleBarLayout != null) {
    		mTitleBarLayout = null;
    	}
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        AnalyticsHelper.trackPause(this);
        // The adapter pauses its work here and resumes it in onResume; both calls rely on initUI
        // having created the adapter.
        this.mGameListAdapter.pauseAll();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(this);
        this.mGameListAdapter.resumeAll();
    }
    
    private Handler mHandler = new SearchResultHandler(this);
    
    /**
     * A null keyword does nothing. Otherwise the loading view is shown over the list before the
     * request is sent with fixed options.
     */
    void getWordSearch(String keyword) {
	    if(keyword != null) {
	        loadConnView(mLoadingView, mSearchResultList);
	        AppLog.logError(TAG, "search word=" + keyword);
	        CenterController.updateRequester.requestAppList( mHandler,
                    keyword, (byte) 0, 0, false, 1);
	    }
	}
	
	void onGetWordSearch(ArrayList data) {
	    // The loading view is reset first in every case. A non-empty list replaces the adapter's
	    // items. A null or empty list keeps the old items and only shows a toast.
	    resetConnViewWhenReceivedData(this.mLoadingView, this.mSearchResultList);
	    if(data != null && data.size() > 0) {            
	       this.mGameListAdapter.clear();    
	       this.mGameListAdapter.addItems(data);       
	       this.mGameListAdapter.notifyDataSetChanged();          
	    } else {
            AppUtils2.showToast(R.string.search_game_none_result);       
        }    
	    
	}
	
	void onGetWordSearchFailed() {    
        // With network access the receive-fail view is shown; without it, the timeout view.
        if(AppUtils2.isNetworkAvailable(this)){
            this.resetConnViewWhenReceiveFail(mLoadingView);
        }else{
            this.resetConnViewWhenTimeout(mLoadingView);
        }
    }

}
