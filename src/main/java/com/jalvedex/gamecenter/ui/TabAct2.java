/*
 * Shows three game lists (hot, latest and good) as pages of a horizontal scroller, with a
 * three-tab header above them and a search bar that only reacts to clicks. setSelectTabIndex is
 * the single place that switches tabs: it starts the header animation, and on a tab's first visit
 * it builds that tab's adapter and load-more footer. getAppList requests one page for a tab
 * through the shared requester, giving each tab its own Handler. onReceiveData appends a received
 * page and tells the footer whether more remain. Pause and resume are forwarded only to adapters
 * that have already been built.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.AppPage;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.ui.adapter.GameListAdapter;
import com.jalvedex.gamecenter.ui.view.HorizonScrollLayout;
import com.jalvedex.gamecenter.ui.view.MoreListItem;
import com.jalvedex.gamecenter.ui.view.TotalTabLayout;

import java.util.ArrayList;

public class TabAct2 extends TActivity {
	/**
	 * 游戏热门列表TAG
	 */
	public static final int GAMEHOT_TOP_TAB = 0;

	/**
	 * 游戏最新列表TAG
	 */
	public static final int GAMELATEST_TOP_TAB = 1;
	/**
	 * 游戏精品列表TAG
	 */
	public static final int GAMEGOOD_TOP_TAB = 2;

	String TAG = TabAct2.class.getSimpleName();
	Context mContext;
	LayoutInflater mLayoutInflater;
	TotalTabLayout mTabCustom = null;
		
	private ImageView mSearchImgView=null;
	
	private View mConnectionView=null;
	
	private ViewGroup mContentView=null;
	
	private ViewGroup mSearchBar;
	
	EditText mSearchTV;
	
	private HorizonScrollLayout mHorizonScrollLayout=null;
	
	String mSearchWord = null;
	ListView mGameHotListView = null;
	ListView mGameLatestListView = null;
	ListView mGameGoodListView = null;
	GameListAdapter mGameHotAdapter = null;
	GameListAdapter mGameLatestAdapter = null;
	GameListAdapter mGameGoodAdapter = null;
	
	MoreListItem mGameHotMoreListItem = null;
	MoreListItem mGameLatestMoreListItem = null;
	MoreListItem mGameGoodMoreListItem = null;
	
	private View mToptabLayout = null;
	private View mGameHotTopLayout = null;
	private View mGameLatestTopLayout = null;
	private View mGameGoodTopLayout = null;
	
	/**
	 * -1 means no tab has been selected yet, so the first setSelectTabIndex(0, false) gets past
	 * the repeat check. The value is also sent as the animation's starting tab.
	 */
	int mLastAppTabIndex = -1;

	/**
	 * There is one handler per tab, so a reply arrives on the handler that belongs to the tab that
	 * asked for it.
	 */
	private Handler mGameHotHandler = new HotListHandler(this);
	private Handler mGameLatestHandler = new LatestListHandler(this);
	private Handler mGameGoodHandler = new GoodListHandler(this);

	/**
	 * 初始化搜索栏、顶部页签和三个游戏列表
	 */
	private void initGameCenter() {
		mContentView=(ViewGroup)findViewById(R.id.res_activity_content2);
		
		mConnectionView=getConnectionView();
		
		initConnView(mContentView,mConnectionView);
		
		mSearchBar = (ViewGroup)mContentView.findViewById(R.id.msearch_bar);
		mSearchTV=(EditText)mSearchBar.findViewById(R.id.msearch_edittext);
		mSearchImgView=(ImageView)mSearchBar.findViewById(R.id.msearch_btn_cancel);

		// A non-focusable EditText takes no typing, so a tap goes to mSearchBarListener instead of
		// opening the keyboard.
		mSearchTV.setFocusable(false);
		mSearchTV.setOnClickListener(mSearchBarListener);
		mSearchImgView.setOnClickListener(mSearchBarListener);

		mHorizonScrollLayout = (HorizonScrollLayout)mContentView.findViewById(R.id.appcontent);
		// The three string resources label the tabs in order, so tab positions 0, 1 and 2 match
		// the *_TOP_TAB constants.
		mTabCustom = new TotalTabLayout(this,new int[]{R.string.mobile_del,R.string.mobile_about,R.string.mobile_share});
		
		mToptabLayout =mContentView.findViewById(R.id.toptab);
		
		((ViewGroup)mToptabLayout).addView(mTabCustom.getTabLayout());
		mHorizonScrollLayout.setCircle(true);
		mHorizonScrollLayout.setOnTouchScrollListener(new TabScrollListener(this));
		
		mGameHotListView = (ListView)mHorizonScrollLayout.findViewById(R.id.game_hot_list);
		mGameLatestListView = (ListView)mHorizonScrollLayout.findViewById(R.id.game_latest_list);
		mGameGoodListView = (ListView)mHorizonScrollLayout.findViewById(R.id.game_good_list);
		
		mGameHotTopLayout = mTabCustom.getTabView(0);
		mGameLatestTopLayout = mTabCustom.getTabView(1);
		mGameGoodTopLayout = mTabCustom.getTabView(2);
		
		// Each tab view gets its tab constant as its view id, so the id and the index are the same
		// number.
		mGameHotTopLayout.setId(GAMEHOT_TOP_TAB);
		mGameLatestTopLayout.setId(GAMELATEST_TOP_TAB);
		mGameGoodTopLayout.setId(GAMEGOOD_TOP_TAB);
		
		mGameHotTopLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setSelectTabIndex(0,true);
			}
		});
		mGameLatestTopLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setSelectTabIndex(1,true);
			}
		});
		mGameGoodTopLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setSelectTabIndex(2,true);
			}
		});
		// The tab listeners also scroll a tab's list back to the top when it is tapped again.
		mGameHotTopLayout.setOnClickListener(new HotTabClickListener(this));
		mGameLatestTopLayout.setOnClickListener(new LatestTabClickListener(this));
		mGameGoodTopLayout.setOnClickListener(new GoodTabClickListener(this));
		
		// Selects the hot tab at startup. Because mLastAppTabIndex is still -1, this call builds
		// the hot adapter. Passing false leaves the scroller's displayed page unchanged.
		mTabCustom.initAnimationViewLayout(0);
		setSelectTabIndex(0,false);
	}

	/**
	 * Switches to tab index. It returns at once for the current tab or for anything outside 0..2.
	 * Example: going from 0 to 2 sends an animation message with arg1=0 and arg2=2, clears the
	 * selection of all three tabs, records 2 and builds the good list if it has no adapter yet.
	 * Passing true also scrolls the content to that page.
	 */
	final void setSelectTabIndex(int index, boolean setdisplayedchild) {
		if (index == mLastAppTabIndex || index < 0 || index > 2) {
			return;
		}

		// The message comes from Android's pool, and a zero delay queues it, so the animation runs
		// after this method returns.
		Message msg = Message.obtain();
		msg.arg1 = mLastAppTabIndex;
		msg.arg2 = index;
		msg.what = TotalTabLayout.STARTANIMATION;
		mTabCustom.animationHandler.sendMessageDelayed(msg, 0);

		// All three tabs are cleared here; this method marks none of them as selected.
		mTabCustom.setTabSelect(GAMEHOT_TOP_TAB, false);
		mTabCustom.setTabSelect(GAMELATEST_TOP_TAB, false);
		mTabCustom.setTabSelect(GAMEGOOD_TOP_TAB, false);

		mLastAppTabIndex = index;
		switch (index) {
		case GAMEHOT_TOP_TAB:
			// The adapter and the MoreListItem are created together, so a non-null adapter means
			// the tab's footer exists too. The adapter and footer share the activity-wide item,
			// download and more-data listeners.
			if(mGameHotAdapter == null) {
				mGameHotAdapter = new GameListAdapter(this);
				mGameHotAdapter.setOnItemClickListener(mOnItemClickListener);
				mGameHotAdapter.setActionListener(mDownloadClickListener);
				mGameHotMoreListItem = new MoreListItem(mGameHotListView, mIMoreDataListener);
				mGameHotListView.setAdapter(mGameHotAdapter);
			}
			break;
		case GAMELATEST_TOP_TAB:
			if(mGameLatestAdapter == null) {
				mGameLatestAdapter = new GameListAdapter(this);
				mGameLatestAdapter.setOnItemClickListener(mOnItemClickListener);
				mGameLatestAdapter.setActionListener(mDownloadClickListener);
				mGameLatestMoreListItem = new MoreListItem(mGameLatestListView, mIMoreDataListener);
				mGameLatestListView.setAdapter(mGameLatestAdapter);
			}
			break;
		case GAMEGOOD_TOP_TAB:
			if(mGameGoodAdapter == null) {
				mGameGoodAdapter = new GameListAdapter(this);
				mGameGoodAdapter.setOnItemClickListener(mOnItemClickListener);
				mGameGoodAdapter.setActionListener(mDownloadClickListener);
				mGameGoodMoreListItem = new MoreListItem(mGameGoodListView, mIMoreDataListener);
				mGameGoodListView.setAdapter(mGameGoodAdapter);
			}
			break;
		}

		if (setdisplayedchild) {
			mHorizonScrollLayout.setDisplayedChild(index);
		}
	}

	/**
	 * Maps a tab to the byte category sent with the request: hot 2, latest 1, good 4, each with
	 * its own handler. Any other type sends nothing. The page argument is passed through
	 * unchanged.
	 */
	void getAppList(int type, int page) {
		switch (type) {
		case GAMEHOT_TOP_TAB:{
			CenterController.updateRequester.requestAppList(mGameHotHandler, null,
					(byte)2, 0, false, page);
			break;
		}
		case GAMELATEST_TOP_TAB:
			CenterController.updateRequester.requestAppList(mGameLatestHandler, null,
					(byte)1, 0, false, page);
			break;
		case GAMEGOOD_TOP_TAB:
			CenterController.updateRequester.requestAppList(mGameGoodHandler, null,
					(byte)4, 0, false,
					page);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflater is taken from the application context, not from the activity.
		mLayoutInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.activity_tabact2);
		mContext = this;
		// This must run after setContentView, because initGameCenter looks up its views in the
		// inflated layout.
		initGameCenter();
	}

	protected void onDestroy() {
		// Only the list views and adapters are released; the footers and handlers stay referenced.
		if(mGameHotListView != null) mGameHotListView = null;
		if(mGameLatestListView != null) mGameLatestListView = null;
		if(mGameGoodListView != null) mGameGoodListView = null;
		if(mGameHotAdapter != null) mGameHotAdapter = null;
		if(mGameLatestAdapter != null) mGameLatestAdapter = null;
		if(mGameGoodAdapter != null) mGameGoodAdapter = null;
		super.onDestroy();
	}
	
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
		// Tabs that were never opened have no adapter and are skipped.
		if (mGameHotAdapter != null)
			mGameHotAdapter.pauseAll();
		if (mGameLatestAdapter != null)
			mGameLatestAdapter.pauseAll();
		if (mGameGoodAdapter != null)
			mGameGoodAdapter.pauseAll();

	}

	/**
	 * Adds one page to a tab's list. A null page, or a tab whose adapter is not built yet, throws;
	 * the error is printed and the page dropped. A true isLastPage shows the toast
	 * and ends loading.
	 */
	void onReceiveData(int type, AppPage listpage) {
		try {
			ArrayList msgList = listpage.items;
			boolean isLastPage = listpage.isLastPage;

			switch (type) {
			case GAMEHOT_TOP_TAB:
				// Stopping the footer's timeout check first keeps a late timeout from overriding
				// the state set below.
				if (mGameHotMoreListItem != null)
					mGameHotMoreListItem.stopTimeOutChecking();

				// A non-empty page is appended and the footer goes to "more" or "end". An empty
				// page on an empty adapter shows the no-data view. An empty page after earlier
				// pages just ends loading.
				if (msgList != null && msgList.size() > 0) {
					mGameHotAdapter.addItems(msgList);
					mGameHotAdapter.notifyDataSetChanged();
					if (isLastPage)
					{
						// On the last page a toast is shown and the footer is put into its ended
						// state.
						AppUtils2.showToast(R.string.mobile_has_more);
						mGameHotMoreListItem.hasEndLoadList();
					} else
						mGameHotMoreListItem.hasLoadMoreList();
				} else if (mGameHotAdapter != null
						&& mGameHotAdapter.getCount() == 0)
					mGameHotMoreListItem.showNoData();
				else
					mGameHotMoreListItem.hasEndLoadList();
				break;
			case GAMELATEST_TOP_TAB:
				if (mGameLatestMoreListItem != null)
					mGameLatestMoreListItem.stopTimeOutChecking();

				if (msgList != null && msgList.size() > 0) {
					mGameLatestAdapter.addItems(msgList);
					mGameLatestAdapter.notifyDataSetChanged();
					if (isLastPage)
					{
						AppUtils2.showToast(R.string.mobile_has_more);
						mGameLatestMoreListItem.hasEndLoadList();
					}
					else
						mGameLatestMoreListItem.hasLoadMoreList();
				} else if (mGameLatestAdapter != null
						&& mGameLatestAdapter.getCount() == 0)
					mGameLatestMoreListItem.showNoData();
				else
					mGameLatestMoreListItem.hasEndLoadList();
				break;
			case GAMEGOOD_TOP_TAB:
				if (mGameGoodMoreListItem != null)
					mGameGoodMoreListItem.stopTimeOutChecking();

				if (msgList != null && msgList.size() > 0) {
					mGameGoodAdapter.addItems(msgList);
					mGameGoodAdapter.notifyDataSetChanged();
					if (isLastPage)
					{
						AppUtils2.showToast(R.string.mobile_has_more);
						mGameGoodMoreListItem.hasEndLoadList();
					}
					else
						mGameGoodMoreListItem.hasLoadMoreList();
				} else if (mGameGoodAdapter != null
						&& mGameGoodAdapter.getCount() == 0)
					mGameGoodMoreListItem.showNoData();
				else
					mGameGoodMoreListItem.hasEndLoadList();
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
		// Each built adapter resumes its work and is redrawn, so rows reflect changes made while
		// the activity was paused.
		if(mGameHotAdapter != null) {
			mGameHotAdapter.resumeAll();
			mGameHotAdapter.notifyDataSetChanged();
		}
		if(mGameLatestAdapter != null) {
			mGameLatestAdapter.resumeAll();
			mGameLatestAdapter.notifyDataSetChanged();
		}
		if(mGameGoodAdapter != null) {
			mGameGoodAdapter.resumeAll();	
			mGameGoodAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these listeners
	 * already exist when initGameCenter and setSelectTabIndex attach them.
	 */
	private MoreListItem.IMoreDataListener mIMoreDataListener = new AppListScrollListener(this);

	// 搜索框布局的点击事件
	private View.OnClickListener mSearchBarListener = new SearchHintClickListener(this);

	/**
	 * 游戏列表点击监听
	 */
	public AdapterView.OnItemClickListener mOnItemClickListener = new AppItemClickListener(
			this);
	
	/**
	 * 下载、暂停等按钮点击监听
	 */
	public View.OnClickListener mDownloadClickListener = new AppDownloadClickListener(
			this);
}
