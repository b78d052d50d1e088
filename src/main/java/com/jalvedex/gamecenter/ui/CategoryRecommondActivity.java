/*
 * Shows a paged list of games for one category, picked either by a string tag or by an integer id
 * carried in the launching Intent. The static openActivity overloads build that Intent. onCreate
 * reads it into mCategoryType, mCategoryTag or mCategoryId and then builds the title bar and the
 * list. onGetListdata and onGetListdataFailed then feed each result page into GameListAdapter and
 * move MoreListItem between its loading, no-data, ended and failed states. Download and item
 * clicks go to listener objects built with this activity, and the adapter is paused and resumed
 * along with the activity.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.net.data.AppPage;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.ui.adapter.GameListAdapter;
import com.jalvedex.gamecenter.ui.view.MoreListItem;

/**
 * 分类下的推荐页面
 */
public class CategoryRecommondActivity extends TActivity {

	static final String TAG = CategoryRecommondActivity.class.getSimpleName();

	/**
	 * These are Intent extra keys; the CATEGORY_TYPE value, CATEGORY_TYPE_TAG or CATEGORY_TYPE_ID,
	 * decides whether CATEGORY_TAG or CATEGORY_ID is read back in onCreate.
	 */
	public static String CATEGORY_TITLE = "title";
	public static String CATEGORY_TYPE = "category"; // tag 和 id
	public static int CATEGORY_TYPE_TAG = 0; // tag
	public static int CATEGORY_TYPE_ID = 1; // id
	public static String CATEGORY_TAG = "tag";
	public static String CATEGORY_ID = "id";

	Context mContext;
	GameListAdapter mGameListAdapter = null;
	/**
	 * These defaults describe a tag category with an empty tag until onCreate overwrites them from
	 * the Intent.
	 */
	int mCategoryType = 0;
	String mCategoryTag = "";
	int mCategoryId = 0;

	String mTitle = "分类";
	private ViewGroup mTitleBarLayout;
	private ViewGroup mContainerView = null;
	private ImageView mTitleLeftIV;
	private TextView mTitleLeftTV;

	private ListView mResultList;

	private MoreListItem mMoreListItem = null;
	/**
	 * Field initializers run before onCreate, so this listener already exists when initUI passes
	 * it to MoreListItem.
	 */
	private MoreListItem.IMoreDataListener mIMoreDataListener = new MoreDataListener(
			this);

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an activity start this screen.
	 */
	public static void openActivity(Context context, String title,
			int categoryId) {
		Intent intent = new Intent(context, CategoryRecommondActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(CATEGORY_TYPE, CATEGORY_TYPE_ID);
		intent.putExtra(CATEGORY_TITLE, title);
		intent.putExtra(CATEGORY_ID, categoryId);
		context.startActivity(intent);
	}

	public static void openActivity(Context context, String title, String tag) {
		Intent intent = new Intent(context, CategoryRecommondActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(CATEGORY_TYPE, CATEGORY_TYPE_TAG);
		intent.putExtra(CATEGORY_TITLE, title);
		intent.putExtra(CATEGORY_TAG, tag);
		context.startActivity(intent);
	}

	private void initTitleBar() {
		mTitleBarLayout = (ViewGroup) findViewById(R.id.title);
		mTitleLeftIV = (ImageView) mTitleBarLayout
				.findViewById(R.id.title_left_iv);
		mTitleLeftTV = (TextView) mTitleBarLayout
				.findViewById(R.id.title_left_tv);
		mTitleLeftTV.setText(mTitle);
		mTitleLeftIV.setOnClickListener(mOnClickListener);

	}

	private void initUI() {
		initTitleBar();

		mContainerView = (ViewGroup) findViewById(R.id.category_result_show);

		mResultList = (ListView) mContainerView
				.findViewById(R.id.category_result_list);
		// The adapter gets its click listeners here, before it is bound to the ListView.
		mGameListAdapter = new GameListAdapter(this);
		mGameListAdapter.setActionListener(mDownloadClickListener);
		mGameListAdapter.setOnItemClickListener(mOnItemClickListener);

		mMoreListItem = new MoreListItem(mResultList, mIMoreDataListener);
		mResultList.setAdapter(mGameListAdapter);

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_category_recommend);
		mContext = this;

		Intent intent = getIntent();
		if (intent != null) {
			mTitle = intent.getStringExtra(CATEGORY_TITLE);
			// A missing type extra gives 0, which equals CATEGORY_TYPE_TAG, so the tag branch
			// runs; a missing title extra leaves mTitle null instead of its initial value.
			mCategoryType = intent.getIntExtra(CATEGORY_TYPE, 0);
			if (mCategoryType == CATEGORY_TYPE_TAG) {
				mCategoryTag = intent.getStringExtra(CATEGORY_TAG);
			} else if (mCategoryType == CATEGORY_TYPE_ID) {
				mCategoryId = intent.getIntExtra(CATEGORY_ID, 0);
			}

			// This must come after the extras are read, because initTitleBar shows mTitle.
			initUI();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the view references before super.onDestroy; the adapter and the listeners keep
		// their references.
		if (mContainerView != null) {
			mContainerView = null;
		}
		if (mTitleLeftIV != null) {
			mTitleLeftIV = null;
		}
		if (mTitleLeftTV != null) {
			mTitleLeftTV = null;
		}

		if (mTitleBarLayout != null) {
			mTitleBarLayout = null;
		}
		super.onDestroy();
	}

	// 处理页面返回事件
	private View.OnClickListener mOnClickListener = new CategoryBackClickListener(
			this);

	/** 下载/更新点击监听 */
	public View.OnClickListener mDownloadClickListener = new CategoryClickListener(
			this);
	/** ListItem点击监听 */
	public AdapterView.OnItemClickListener mOnItemClickListener = new CategoryItemClickListener2(
			this);
	
	Handler mHandler = new CategoryHandler(this);

	void onGetListdata(AppPage data) {

		if (mMoreListItem != null)
			mMoreListItem.stopTimeOutChecking();

		// Non-empty pages are appended, so the adapter holds every page received so far.
		if (data.items != null && data.items.size() > 0) {
			mMoreListItem.hasLoadMoreList();
			mGameListAdapter.addItems(data.items);
			mGameListAdapter.notifyDataSetChanged();

			if (!data.isLastPage) {
				// 没更多数据，进入加载完毕状态
				mMoreListItem.hasLoadMoreList();
			} else {
				// 有更多数据可供加载
				mMoreListItem.hasEndLoadList();
			}

		} else if (mGameListAdapter != null
				&& mGameListAdapter.getCount() == 0) {
			// This is reached only for an empty page; if nothing is shown yet the footer shows no
			// data, and an empty page after earlier rows, for example 20 items already listed,
			// ends loading and keeps those rows.
			mMoreListItem.showNoData();
		} else {
			mMoreListItem.hasEndLoadList();
		}

	}

	void onGetListdataFailed() {
		// A failed load shows the network-error toast and puts the list footer into its
		// timeout-or-failure state; rows already loaded stay in the adapter.
		AppUtils2.showToast(R.string.http_error);
		mMoreListItem.showTimeOutOrFail();
	}

	@Override
	protected void onPause() {
		AnalyticsHelper.trackPause(this);
		mGameListAdapter.pauseAll();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
		mGameListAdapter.resumeAll();
	}

}
