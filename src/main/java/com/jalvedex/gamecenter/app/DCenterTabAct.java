/*
 * Hosts the main screen: a SlidingMenu whose centre is the four-tab frame and whose right side is
 * the settings view, with each tab running its own activity. onCreate sends the user to SplashAct
 * when CenterController is not running; otherwise initUI builds the views and hands handler
 * objects to CenterController, and those handlers call back into this activity.
 * FreshRecommendHandler fills mFreshRecommandList and then calls loadFreshRecommond, which shows a
 * one-time recommendation panel. Tab switches arrive in onTabChanged, which updates the title bar
 * and the indicator icons and colours.
 */
package com.jalvedex.gamecenter.app;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.FileSizeUtils;
import com.jalvedex.gamecenter.ui.GameUpdateActivity;
import com.jalvedex.gamecenter.ui.SplashAct;
import com.jalvedex.gamecenter.ui.TabAct0;
import com.jalvedex.gamecenter.ui.TabAct1;
import com.jalvedex.gamecenter.ui.TabAct2;
import com.jalvedex.gamecenter.ui.TabAct3;
import com.jalvedex.gamecenter.ui.adapter.SelectableAppAdapter;
import com.jalvedex.gamecenter.ui.view.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DCenterTabAct extends TabActivity implements TabHost.OnTabChangeListener
{
    private String TAG = getClass().getSimpleName();
	/**
	 * -1 means no tab has been chosen yet, so the first setCurrentTab call with any index from 0
	 * to 3 switches.
	 */
	private int mCurrentIndex = -1;
	private SlidingMenu mSlidingMenu;
	private TabHost mTabHost;
	/**
	 * Indexed [tab][state]: column 0 holds the normal icon and column 1 the selected icon, as read
	 * by changeTabWidgetItemBg.
	 */
	private Integer[][] mTabDrawableID;
	private View mLayoutTitleBar = null;
	private View mLayoutTitleBarLeft = null;
	private ImageView mTitleLeftIv = null;
	private View mLayoutTitleBarRight = null;
	/**
	 * Tab ids are the tab indices as strings; onTabChanged parses them back to ints for setTitle,
	 * and setCurrentTab looks up activities by String.valueOf(index).
	 */
	private final String TAB_ID_ZERO = "0";
	private final String TAB_ID_ONE = "1";
	private final String TAB_ID_TWO = "2";
	private final String TAB_ID_THREE = "3";
	private String mLabel_tab1 = null;
	private String mLabel_tab2 = null;
	private String mLabel_tab3 = null;
	private String mLabel_tab4 = null;
	private View mMainView;
	private View mSettingView;
	/**
	 * Maps each tab id to its label; filled in initTabWidget and read in onTabChanged.
	 */
	Map mTabMap = null;
	/** 添加热门推荐 */
	
	private final static String FRESH_RECOMMOND = "fresh_recommond";
	
	View mFreshRecommandView = null;
	private ImageView mFreshExitIv = null;
	private View mFreshListLayout = null;
	private ExpandableListView mFreshListView = null;
	TextView mFreshAppCalcTv = null;
	private Button mFreshInstallBtn = null;
	SelectableAppAdapter mFreshListAdapter = null;
	private View mFreshWifiTipView = null;
	public Context mContext;
	/**
	 * Upper bound on the number of recommended apps FreshRecommendHandler keeps.
	 */
	int FRESH_RECOMMAND_NUM = 4;
	/**
	 * One listener instance serves all three title-bar buttons and dispatches on the view id.
	 */
	View.OnClickListener mRightOnClickListener = new TitleBarClickListener(this);
	public static final String UPDATE_NOTIFICATION = "app_update";
	/**
	 * Package-visible so FreshRecommendHandler can refill it before calling loadFreshRecommond.
	 */
	ArrayList mFreshRecommandList = new ArrayList();
	/**
	 * Created during construction on the activity's thread, so their messages are handled on the
	 * UI thread, where touching views is allowed.
	 */
	private Handler mFreshRecommandHandler = 
	        new FreshRecommendHandler(this);
	private Handler mUnInstallHandler = 
	        new UnInstallHandler(this);
	private Handler mUpdateHandler = 
	        new DownloadPromptHandler(this);

	/**
	 * 创建indicator头，即:图标加字符串
	 * 
	 * @param context
	 * @param id
	 * @param iconid
	 * @return 返回view
	 */
	public static View createIndicatorView(Context context, int id, int iconid)
	{
		// Inflates the tab item layout without a parent and fills its text and image from the
		// given string and drawable ids; the caller attaches the result as a tab indicator.
		LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.tabwidget_item,
		        null, false);
		TextView labelTv = (TextView) view.findViewById(R.id.txt_indicator);
		labelTv.setText(context.getString(id));
		ImageView imageView = (ImageView) view.findViewById(R.id.img_indicator);
		imageView.setImageDrawable(context.getResources().getDrawable(iconid));
		return view;
	}

	/**
	 * Looks up the panel views inside mMainView, so initUI must have run first; it builds a fresh
	 * adapter and listeners each time it is called.
	 */
	private void initFreshRecommond()
	{
		mFreshRecommandView = mMainView.findViewById(R.id.fresh_recommand);
		mFreshRecommandView.setOnClickListener(new NoopClickListener(this));
		mFreshWifiTipView = mFreshRecommandView.findViewById(R.id.fresh_wifi_tip);
		mFreshExitIv = (ImageView) mFreshRecommandView.findViewById(R.id.fresh_exit);
		mFreshExitIv.setOnClickListener(new RecommandCloseListener(this));
		mFreshListLayout = mFreshRecommandView.findViewById(R.id.fresh_listlayout);
		mFreshListView = (ExpandableListView) mFreshListLayout.findViewById(R.id.expent_lv);
		mFreshAppCalcTv = (TextView) mFreshRecommandView.findViewById(R.id.fresh_appcount);
		mFreshInstallBtn = (Button) mFreshRecommandView.findViewById(R.id.fresh_install);
		mFreshInstallBtn.setOnClickListener(new StartDownloadClickListener(this));
		mFreshListAdapter = new SelectableAppAdapter(this, 2);
		mFreshListView.setAdapter(mFreshListAdapter);
		// Expands each group the adapter reports at this point, so the children show without a
		// tap.
		for (int kk = 0; kk < mFreshListAdapter.getGroupCount(); kk++)
		{
			mFreshListView.expandGroup(kk);
		}
		mFreshListAdapter.setOnItemClickListener(new SelectionItemClickListener(this));
	}

	private void initTabDrawable()
	{
		// Row order must match the order in which initTabWidget adds tabs, since
		// changeTabWidgetItemBg picks a row by child position.
		mTabDrawableID = new Integer[4][2];
		mTabDrawableID[0][0] = R.drawable.tab_icon_0_n;
		mTabDrawableID[0][1] = R.drawable.tab_icon_0;
		mTabDrawableID[1][0] = R.drawable.tab_icon_1_n;
		mTabDrawableID[1][1] = R.drawable.tab_icon_1;
		mTabDrawableID[2][0] = R.drawable.tab_icon_2_n;
		mTabDrawableID[2][1] = R.drawable.tab_icon_2;
		mTabDrawableID[3][0] = R.drawable.tab_icon_3_n;
		mTabDrawableID[3][1] = R.drawable.tab_icon_3;
	}

	private void initTabWidget()
	{
		mLabel_tab1 = getResources().getString(R.string.tabtitle_tab_0);
		mLabel_tab2 = getResources().getString(R.string.tabtitle_tab_1);
		mLabel_tab3 = getResources().getString(R.string.tabtitle_tab_2);
		mLabel_tab4 = getResources().getString(R.string.tabtitle_tab_3);
		mTabMap = new HashMap();
		mTabMap.put(TAB_ID_ZERO, mLabel_tab1);
		mTabMap.put(TAB_ID_ONE, mLabel_tab2);
		mTabMap.put(TAB_ID_TWO, mLabel_tab3);
		mTabMap.put(TAB_ID_THREE, mLabel_tab4);
		mTabHost = getTabHost(); // The activity TabHost
		mTabHost.setOnTabChangedListener(this);
		TabWidget localTabWidget1 = mTabHost.getTabWidget();
		localTabWidget1.setBackgroundResource(R.drawable.bottom_tab_bg);
		TabHost.TabSpec localTabSpec0 = mTabHost.newTabSpec(TAB_ID_ZERO);
		// Every indicator starts with its normal icon; changeTabWidgetItemBg swaps in the selected
		// icon when the tab changes.
		localTabSpec0.setIndicator(createIndicatorView(this,
                R.string.tabtitle_tab_0,
		        R.drawable.tab_icon_0_n));
		// Each tab's content is a separate activity, started from an Intent and kept by the
		// LocalActivityManager under the tab id.
		Intent localIntent0 = new Intent(this, TabAct0.class);
		localTabSpec0.setContent(localIntent0);
		mTabHost.addTab(localTabSpec0);
		TabHost.TabSpec localTabSpec1 = mTabHost.newTabSpec(TAB_ID_ONE);
		localTabSpec1.setIndicator(createIndicatorView(this,
                R.string.tabtitle_tab_1,
		        R.drawable.tab_icon_1_n));
		Intent localIntent1 = new Intent(this, TabAct1.class);
		localTabSpec1.setContent(localIntent1);
		mTabHost.addTab(localTabSpec1);
		TabHost.TabSpec localTabSpec2 = mTabHost.newTabSpec(TAB_ID_TWO);
		localTabSpec2.setIndicator(createIndicatorView(this,
                R.string.tabtitle_tab_2,
		        R.drawable.tab_icon_2_n));
		Intent localIntent2 = new Intent(this, TabAct2.class);
		localTabSpec2.setContent(localIntent2);
		mTabHost.addTab(localTabSpec2);
		TabHost.TabSpec localTabSpec3 = mTabHost.newTabSpec(TAB_ID_THREE);
		localTabSpec3.setIndicator(createIndicatorView(this,
                R.string.tabtitle_tab_3,
		        R.drawable.tab_icon_3_n));
		Intent localIntent3 = new Intent(this, TabAct3.class);
		localTabSpec3.setContent(localIntent3);
		mTabHost.addTab(localTabSpec3);
	}

	private void initTitleBar()
	{
		mLayoutTitleBar = mMainView.findViewById(R.id.layout_title);
		mLayoutTitleBarLeft = mLayoutTitleBar.findViewById(R.id.layout_title_left);
		mTitleLeftIv = (ImageView) mLayoutTitleBarLeft.findViewById(R.id.title_left);
		mLayoutTitleBarRight = mLayoutTitleBar.findViewById(R.id.layout_title_right);
		ImageView searchIv = (ImageView) mLayoutTitleBarRight.findViewById(R.id.title_search_btn);
		ImageView qrIv = (ImageView) mLayoutTitleBarRight.findViewById(R.id.title_qr_btn);
		ImageView menueIv = (ImageView) mLayoutTitleBarRight.findViewById(R.id.title_menu_btn);
		searchIv.setOnClickListener(mRightOnClickListener);
		qrIv.setOnClickListener(mRightOnClickListener);
		menueIv.setOnClickListener(mRightOnClickListener);
		// The title bar starts hidden; setTitle shows it only for tabs 0 and 1.
		mLayoutTitleBar.setVisibility(View.GONE);
	}

	private void setBottomStatus(int type)
	{

	}

	/**
	 * 设置当前tab的位置
	 * 
	 * @param index
	 *        页面的序号
	 */
	private void setCurrentTab(int index)
	{
		// Does nothing when the tab is already current. Before switching, the target tab's
		// activity, if it already exists, is given this activity's intent so it sees the same
		// extras.
		if (index != mCurrentIndex)
		{
			Activity localActivity = getLocalActivityManager().getActivity(String.valueOf(index));
			if (localActivity != null)
			{
				localActivity.setIntent(getIntent());
			}
			mCurrentIndex = index;
			mTabHost.setCurrentTab(mCurrentIndex);
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param type
	 * @param title
	 */
	private void setTitle(int type, String title)
	{
		Log.i(TAG, "setTitle " + title);
		// type is the tab index: tabs 0 and 1 show the bar, each with its own left icon, tabs 2
		// and 3 hide it, and any other value leaves the bar as it is.
		switch (type)
		{
			case 0:
				mLayoutTitleBar.setVisibility(View.VISIBLE);
				mLayoutTitleBarLeft.setVisibility(View.VISIBLE);
				mTitleLeftIv.setImageResource(R.drawable.download_launch_search);
				mLayoutTitleBarRight.setVisibility(View.VISIBLE);
				break;
			case 1:
				mLayoutTitleBar.setVisibility(View.VISIBLE);
				mLayoutTitleBarLeft.setVisibility(View.VISIBLE);
				mTitleLeftIv.setImageResource(R.drawable.category_launch_search);
				mLayoutTitleBarRight.setVisibility(View.VISIBLE);
				break;
			case 2:
				mLayoutTitleBar.setVisibility(View.GONE);
				break;
			case 3:
				mLayoutTitleBar.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * 切换标签项的背景、图标和文字颜色
	 */
	public void changeTabWidgetItemBg()
	{
		// Each child position is compared with the current tab index: the match gets the "a"
		// background, the selected icon and the selected text colour, and all others get the
		// normal set.
		TabWidget localTabWidget = mTabHost.getTabWidget();
		int size = localTabWidget.getChildCount();
		for (int i = 0; i < size; i++)
		{
			View localView = localTabWidget.getChildAt(i);
			ImageView localImageView = (ImageView) localView.findViewById(R.id.img_indicator);
			TextView localTextView = (TextView) localView.findViewById(R.id.txt_indicator);
			if (i == mTabHost.getCurrentTab())
			{
				localView.setBackgroundResource(R.drawable.tabwidget_item_bg_a);
				localImageView.setImageResource(mTabDrawableID[i][1]);
				localTextView.setTextColor(getResources().getColor(R.color.bottom_tab_text_s));
			}
			else
			{
				localView.setBackgroundResource(R.drawable.tabwidget_item_bg_n);
				localImageView.setImageResource(mTabDrawableID[i][0]);
				localTextView.setTextColor(getResources().getColor(R.color.bottom_tab_text_n));
			}
		}
	}

	public int getCurrentTab()
	{
		return mTabHost.getCurrentTab();
	}

	/**
	 * 初始化界面
	 */
	public void initUI()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mSlidingMenu = new SlidingMenu(this);
		LayoutInflater inflater = getLayoutInflater();
		mMainView = inflater.inflate(R.layout.tabframe, null);
		mSettingView = inflater.inflate(R.layout.setting_layout, null);
		// The right-hand menu is four fifths of the screen width, e.g. 480 * 4 / 5 = 384 px on a
		// 480 px display.
		mSlidingMenu.setAlignScreenWidth(dm.widthPixels * 4 / 5);
		mSlidingMenu.setRightView(mSettingView);
		mSlidingMenu.setCenterView(mMainView);
		setContentView(mSlidingMenu);
		// The icon table and title bar are set up before initTabWidget, because adding the first
		// tab can fire onTabChanged, which uses both through setTitle and changeTabWidgetItemBg.
		initTabDrawable();
		initTitleBar();
		initTabWidget();
		// mUpdateHandler and mFreshRecommandHandler are given to CenterController for their
		// results; the empty message to mUnInstallHandler is delivered 2 * 1000 = 2000 ms later.
		CenterController.getInstance().checkDailyUpdate(this, mUpdateHandler);
		CenterController.getInstance().requestRecommend(mFreshRecommandHandler);
		mUnInstallHandler.sendEmptyMessageDelayed(0, 2 * 1000);
	}

	/**
	 * Shows the panel only while the fresh_recommond preference is false and the list has items.
	 * The flag is written only after a non-empty list is shown, so an empty result leaves the
	 * panel to be tried again on a later call.
	 */
	public void loadFreshRecommond()
	{
		SharedPreferences pref = CenterApp.getAppContext().getSharedPreferences(
		        "com.baozi.android.center.settings", Context.MODE_PRIVATE);
		if (pref.getBoolean(FRESH_RECOMMOND, false) == false)
		{
			initFreshRecommond();
			if (mFreshRecommandList != null && mFreshRecommandList.size() > 0)
			{
				mFreshRecommandView.setVisibility(View.VISIBLE);
				// The Wi-Fi tip follows the connection state at the moment the panel is shown.
				if (AppUtils.isWifiConnected())
				{
					mFreshWifiTipView.setVisibility(View.VISIBLE);
				}
				else
				{
					mFreshWifiTipView.setVisibility(View.GONE);
				}
				mFreshListAdapter.setItems(mFreshRecommandList);
				mFreshListAdapter.notifyDataSetChanged();
				// Sums fileSize over the shown apps, e.g. 1,000,000 and 500,000 bytes give
				// 1,500,000; FileSizeUtils formats this total for the count text next to the app
				// count.
				long selectcount = 0;
				for (int k = 0; k < mFreshRecommandList.size(); k++)
				{
					selectcount = selectcount + ((AppInfo) mFreshRecommandList.get(k)).fileSize;
				}
				mFreshAppCalcTv.setText(String.format("\u5df2\u9009\u62e9%d\u6b3e\uff0c\u5171%S",
                        mFreshRecommandList.size(),
				        FileSizeUtils.formatFileSize(selectcount)));
				pref.edit().putBoolean(FRESH_RECOMMOND, true).commit();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// When CenterController is not running, the user goes to SplashAct and this activity
		// finishes without building its UI, so the views and tab host stay unset.
		if (CenterController.getInstance().isRunning() == false)
		{
			Intent intent = new Intent();
			intent.setClass(this, SplashAct.class);
			startActivity(intent);
			this.finish();
		}
		else
		{
			initUI();
		}
		mContext = this;
	}

	@Override
	protected void onDestroy()
	{
		AppLog.logError(TAG, "onDestroy");
		// Clears the references to the views, the icon table, the tab map and the update handler
		// before the framework teardown; the null checks leave fields alone when initUI never ran.
		if (mTabHost != null)
		{
			mTabHost = null;
		}
		if (mTabDrawableID != null)
		{
			mTabDrawableID = null;
		}
		if (mSlidingMenu != null)
		{
			mSlidingMenu = null;
		}
		if (mMainView != null)
		{
			mMainView = null;
		}
		if (mSettingView != null)
		{
			mSettingView = null;
		}
		if (mLayoutTitleBar != null)
		{
			mLayoutTitleBar = null;
		}
		if (mTabMap != null)
		{
			mTabMap = null;
		}
		if (mUpdateHandler != null)
		{
			mUpdateHandler = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Intent intent = getIntent();
		// A launching intent with UPDATE_NOTIFICATION true opens GameUpdateActivity once.
		if (intent.getExtras() != null)
		{
			if (intent.getExtras().getBoolean(UPDATE_NOTIFICATION, false) == true)
			{
				Intent app_update_intent = new Intent();
				app_update_intent.setClass(this, GameUpdateActivity.class);
				startActivity(app_update_intent);
				// Used once: the tabs resume again when GameUpdateActivity closes.
				intent.removeExtra(UPDATE_NOTIFICATION);
			}
		}
	}

	@Override
	protected void onStop()
	{
		Log.i(TAG, "onStop");
		super.onStop();
	}

	@Override
	public void onTabChanged(String tabId)
	{
		// Nothing is updated until the tab's activity exists in the LocalActivityManager; parseInt
		// works because the ids are the digits "0" to "3".
		Activity localActivity = getLocalActivityManager().getActivity(tabId);
		if (localActivity != null)
		{
			localActivity.onWindowFocusChanged(true);
			setTitle(Integer.parseInt(tabId), (String) mTabMap.get(tabId));
			changeTabWidgetItemBg();
		}
	}
}
