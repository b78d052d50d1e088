/*
 * Home screen built around one ExpandableListView that carries three header views (an
 * auto-scrolling ad banner, three category shortcut icons and a daily recommendation card) above a
 * paged app list with a load-more footer. Each section's data is requested through
 * CenterController.updateRequester with its own Handler, and the onReceive… and …Fail methods
 * apply a result or a failure to the views and to the shared connection view. The in-flight flags
 * stop duplicate daily and list requests. isNeedLoading shows the loading view only while all
 * three sections are empty. Every resume after the first calls refreshAll to re-request any
 * section still empty, and onPause stops the banner loop and unregisters the download button
 * callback.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.controller.download.DownloadButtonController;
import com.jalvedex.gamecenter.controller.net.data.AdvInfo;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.data.AppPage;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.FileSizeUtils;
import com.jalvedex.gamecenter.ui.adapter.SoftwareListAdapter2;
import com.jalvedex.gamecenter.ui.view.DotProgressBar;
import com.jalvedex.gamecenter.ui.view.HorizonScrollLayout;
import com.jalvedex.gamecenter.ui.view.MoreListItem;
import com.jalvedex.gamecenter.ui.view.SlidingViewUpdown;

import java.util.ArrayList;

/**
 * 首页
 *
 */
public class TabAct0 extends TActivity{

	public static final String TAG = TabAct0.class.getSimpleName();
	/**
	 * Status view attached to mMainView by initConnView; the request and callback methods switch
	 * it between loading, timeout and normal content.
	 */
	private View mConnView; //无网断网视图
	
	/**
	 * Tag on the placeholder banner image; a banner whose only child carries this tag counts as
	 * having no ads in refreshAll and isNeedLoading.
	 */
	String RETRY = "retry";
	private ExpandableListView mListView = null; //应用列表
	private SoftwareListAdapter2 mAdapter = null; //应用列表适配器
		
	SlidingViewUpdown mSlideView;
	View mBgUpView;
	View mBgDownView;
	private ViewGroup mHeader = null; //列表头部显示视图
	DotProgressBar mDotProgressBar = null; //滚动换页提示圆点
	HorizonScrollLayout mAutoScrollViewGroup = null; //滚动换页
	ViewGroup mListViewGroup;
	private ViewGroup mMainView = null;
	Context mContext;
	
	/**
	 * Each flag takes the requester's return value when a request is made and is cleared in that
	 * section's receive and fail callbacks.
	 */
	boolean mAdvGetting = false; //图片滚动是否正在获取数据
	boolean mListGetting = false; //列表是否正在获取数据
	boolean mEverydayGetting = false; //每日推荐数据是否正在获取
	
	private ViewGroup mEverydayHeader = null; //每日推荐头部内容布局
	DownloadButtonController mDownloadUIHelper = null; //下载按钮控制器
	/**
	 * Treated as missing when null or when its name is null or empty, by refreshAll, isNeedLoading
	 * and onResume.
	 */
	AppInfo mEverydayInfo = null;
	ViewGroup mEverydayContentLayout;
	AppViewHolder mEverydayViewHolder;
	private MoreListItem mMoreListItem; //更多列表项
	/**
	 * These three flags are read only by the fail callbacks, where all three must be false for
	 * error code -3 to show the timeout view with the refresh-all listener.
	 */
	boolean bAdvGetdata = true;
	boolean bEveryGetdata = true;
	boolean bListGetdata = true;
	
	/**
	 * 初始化下载控制器
	 */
	private void initDownloadHelper() {
		// HomeDownloadListener receives the controller's callbacks, which only flow while
		// regEverydayUiHandler has registered it.
		mDownloadUIHelper = new DownloadButtonController(this);
		mDownloadUIHelper.setCallback(new HomeDownloadListener(this));
	}
	
	/**
	 * 初始化每日推荐布局
	 * 
	 */
	private void initEverydayHeader() {
		mEverydayViewHolder = new AppViewHolder();
		// Inflated without a parent because the view is handed to the list as a header rather than
		// placed in a layout.
		mEverydayHeader = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.item_everyday_recommend, null);
		mEverydayHeader.setOnClickListener(mEverydayOnClickListener);
		mEverydayContentLayout = (ViewGroup)mEverydayHeader.findViewById(R.id.everyday_content);
		mEverydayViewHolder.icon = (ImageView)mEverydayHeader.findViewById(R.id.icon);
		mEverydayViewHolder.titleText = (TextView)mEverydayHeader.findViewById(R.id.title);
		mEverydayViewHolder.ratingBar = (RatingBar)mEverydayHeader.findViewById(R.id.ratingBar);
		mEverydayViewHolder.sizeText = (TextView)mEverydayHeader.findViewById(R.id.appsize);
		mEverydayViewHolder.downloadCountText = (TextView)mEverydayHeader.findViewById(R.id.downloadcount);
		mEverydayViewHolder.descriptionText = (TextView)mEverydayHeader.findViewById(R.id.description);
		mEverydayViewHolder.categoryText = (TextView)mEverydayHeader.findViewById(R.id.categoryText);
		// The category text serves as the card's download button: its clicks go to the download
		// listener and initDownloadBtnState writes its label and colour.
		mEverydayViewHolder.categoryText.setOnClickListener(mEverydayDownloadOnClickListener);
		
		// Headers show in the order they are added; initUI adds this one third, after the banner
		// and the shortcut row.
		mListView.addHeaderView(mEverydayHeader);
		
		// This controller is the one regEverydayUiHandler registers in onResume and
		// unRegEverydayUiHandler unregisters in onPause.
		mDownloadUIHelper = new DownloadButtonController(this);
		mDownloadUIHelper.setCallback(new HomeDownloadListener(this));
	}

	/**
	 * Adds the row of hot, new and top shortcut icons as the second list header, each icon with
	 * its own click listener.
	 */
	private void initRecommendHeader() {
		View view = LayoutInflater.from(this).inflate(R.layout.home_tag_header_view, null);
		View hotView = view.findViewById(R.id.main_hot_icon);
		View newView = view.findViewById(R.id.main_new_icon);
		View topView = view.findViewById(R.id.main_top_icon);
		
		hotView.setOnClickListener(new HotCategoryClickListener(this));
		newView.setOnClickListener(new NewCategoryClickListener(this));
		topView.setOnClickListener(new TopCategoryClickListener(this));

		mListView.addHeaderView(view);
	}
	/**
	 * 初始化滚动列表头部布局
	 */
	private void initScrollHeader() {
		mHeader = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.tab_view_scroll, null);

		// The banner pager: ScreenScrollListener receives its touch-scroll events and the dot bar
		// below tracks its pages.
		mAutoScrollViewGroup = (HorizonScrollLayout)mHeader.findViewById(R.id.main_autoScrollViewGroup);
		mAutoScrollViewGroup.setEnableOverScroll(false);
		mAutoScrollViewGroup.setLockAllWhenTouch(true);
        mAutoScrollViewGroup.setScrollSlop(1.75f);
        mAutoScrollViewGroup.setCircle(true);
        mAutoScrollViewGroup.setAutoCircle(true);
        mAutoScrollViewGroup.setOnTouchScrollListener(new ScreenScrollListener(this));

		mDotProgressBar = (DotProgressBar)mHeader.findViewById(R.id.main_dotProgressBar);
		mDotProgressBar.SetDotbarIconResource(R.drawable.page_normal, R.drawable.page_focus);
		
		// Placeholder shown until ads arrive, so the banner starts with exactly one RETRY-tagged
		// child; taps on it reach the same listener as real ad views.
		ImageView imageView = new ImageView(this);
		
        imageView.setTag(RETRY);
        imageView.setImageResource(R.drawable.packagemanager_noadv_bg);
        imageView.setOnClickListener(mOnClickHeaderItemListener);
        mAutoScrollViewGroup.addView(imageView);
        mAutoScrollViewGroup.setVisibility(View.VISIBLE);
        
        mListView.addHeaderView(mHeader);
	}
	
	/**
	 * 初始化界面
	 */
	private void initUI() {
		
		// The connection view is attached before any request starts, since getAdvPage and
		// getEverydayRecommend may switch it to loading at the end of this method.
		mMainView = (ViewGroup)findViewById(R.id.home_main_view);
		mConnView = getConnectionView();
		initConnView(mMainView, mConnView);
		
		mSlideView = (SlidingViewUpdown)mMainView.findViewById(R.id.main_sliding_view);
		mBgUpView = mMainView.findViewById(R.id.main_background_up);
		mSlideView.setUpView(mBgUpView);
		
        // Create list view.
        mListViewGroup = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.tab_view_expand, null);
        mListView = (ExpandableListView)mListViewGroup.findViewById(R.id.main_expendlist);
		  
		// Set adapter.
		mAdapter = new SoftwareListAdapter2(this, 2);
		
		mSlideView.setView(mListViewGroup);
		mSlideView.setListView(mListView);
		
		// All three addHeaderView calls come before setAdapter below; older Android versions
		// reject headers added after an adapter is set.
		initScrollHeader();
        initRecommendHeader();
	      initEverydayHeader();
	      
	      // Footer that asks for more data through mIMoreDataListener and shows end, more or
	      // failure states set by the list callbacks.
	      mMoreListItem = new MoreListItem(mListView, mIMoreDataListener);
	  	  
		mListView.setAdapter(mAdapter);
		  
        // Expand all groups.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        
        // Only the banner and daily card are requested here; the app list is requested by
        // refreshAll, which asks for page 1 while the adapter holds no items.
        getAdvPage();
		getEverydayRecommend();
	}
	
	/**
	 * Handlers are created at field initialisation, before onCreate, and each is built with this
	 * activity.
	 */
	private Handler mAppListHandler = new AppListHandler(this);

	
	private Handler mAdvHandler = new AdvHandler(this);
	private Handler mEverydayHandler = new EverydayHandler(this);
	MoreListItem.IMoreDataListener mIMoreDataListener = new HomeMoreDataListener(this);

	private View.OnClickListener mRefreshAllListener = new RefreshClickListener(this);

	
	/**
	 * 刷新首页
	 */
	final void refreshAll() {
		if(mAutoScrollViewGroup.getChildCount() <= 0) {
			AppLog.logError(TAG, "onResume getAdvPage 000");
			getAdvPage();
		}
		else if(mAutoScrollViewGroup.getChildCount() == 1 && 
				mAutoScrollViewGroup.getChildAt(0).getTag().equals(RETRY)) {
			AppLog.logError(TAG, "onResume getAdvPage 111");
			getAdvPage();
		}
		if(mAdapter.getItemCount() <= 0) {
			AppLog.logError(TAG, "onResume getListData");
			getListData(1);
		}
		
		if(mEverydayInfo == null
				|| mEverydayInfo.name == null
				|| mEverydayInfo.name.length() <= 0) {
			AppLog.logError(TAG, "onResume getEverydayRecommend");
			getEverydayRecommend();
		}
	}
	
	/**
	 * Set in onCreate so the onResume right after creation skips refreshAll, since initUI has
	 * already issued the requests.
	 */
	private boolean isFirstResume = false;
	
	/**
	 * 初始化控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main_view4);
		
		mContext = this;
		
		initUI();
		
		isFirstResume = true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mMoreListItem != null) {
			mMoreListItem.destroy();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
		
		// Stops the banner's auto-scroll loop unless a shutdown is already scheduled; onResume
		// restarts it when there are at least two pages.
		if(mAutoScrollViewGroup != null 
				&& !mAutoScrollViewGroup.isScheduledShutDown()) {
			mAutoScrollViewGroup.shutDownLoopThread();
		}
		
		if (mAdapter != null) {
			mAdapter.pause();
		}
		
		// Stops download callbacks to the daily card while paused; onResume registers them again.
		unRegEverydayUiHandler();
	}
	
	/**
	 * 获取网络图片回调函数
	 */
	public void onReceiveAdvData(ArrayList arrayList) {
		AppLog.logError(TAG, "onReceiveAdvData 000");
		mAdvGetting = false;
		
		resetConnViewWhenReceivedData(mConnView, mSlideView);
		
		if(mAutoScrollViewGroup != null) {
			mAutoScrollViewGroup.removeAllViews();
		}

		LayoutInflater inflater = null;
	    if(arrayList != null && arrayList.size() != 0){
	    	for(int i = 0; i < arrayList.size(); i++) {
	    		AdvInfo info = (AdvInfo)arrayList.get(i);
	    		inflater = LayoutInflater.from(this);
		        View view = inflater.inflate(R.layout.viewgroup_row_content_black_view, null);
		        
		        ItemViewHolder holder = new ItemViewHolder(this);
		        holder.item = info;
		        holder.imageView = (ImageView)view.findViewById(R.id.viewgroup_row_icon);
		        holder.badgeView = (ImageView)view.findViewById(R.id.viewgroup_row_badge);
		        holder.titleView = (TextView)view.findViewById(R.id.viewgroup_row_title);
		        holder.subtitleView = (TextView)view.findViewById(R.id.viewgroup_row_subtitle);
		        if(holder.item.title != null) {
		        	holder.titleView.setText(info.title);
		        }
		        if(holder.item.subtitle != null) {
		        	holder.subtitleView.setText(info.subtitle);
		        }
		        
		        // When loadBitmap gives null, a default banner drawable fills the slot; the badge
		        // has no fallback and stays blank.
		        Bitmap bitmap = IconLoader.getInstance().loadBitmap(info.imageUrl, holder.imageView, null, true);
		        if(bitmap != null) {
		        	holder.imageView.setImageBitmap(bitmap);
		        }
		        else {
		        	holder.imageView.setImageResource(R.drawable.packagemanager_noadv_bg0);
		        }
		        
		        Bitmap badgebitmap = IconLoader.getInstance().loadBitmap(info.badgeUrl, holder.badgeView, null, true);
		        if(badgebitmap != null) {
		        	holder.badgeView.setImageBitmap(badgebitmap);
		        }
		        
		        // Besides the holder, a keyed tag stores the ad's position i in the banner.
		        view.setTag(holder);
		        view.setTag(2131230732, Integer.valueOf(i));
		        view.setOnClickListener(mOnClickHeaderItemListener);
		        mAutoScrollViewGroup.addView(view);
	    	}
	        mAutoScrollViewGroup.setVisibility(View.VISIBLE);
	        // The loop starts only after all ad views are added, and the dot count is taken from
	        // the finished child count.
	        mAutoScrollViewGroup.startLoopThread();
	        mDotProgressBar.SetDotbarNum(mAutoScrollViewGroup.getChildCount());
	        mAdapter.notifyDataSetChanged();
	    }
	    else {
	    	// Falling back to the RETRY placeholder lets refreshAll request ads again on the next
	    	// resume.
	    	if(mAutoScrollViewGroup != null) {
		    	ImageView imageView = new ImageView(this);
		        imageView.setTag(RETRY);
		        imageView.setImageResource(R.drawable.packagemanager_noadv_bg);
		        imageView.setOnClickListener(mOnClickHeaderItemListener);
		        mAutoScrollViewGroup.addView(imageView);
		        mAutoScrollViewGroup.setVisibility(View.VISIBLE);
	    	}
	        
	        AppLog.logError(TAG, "onReceiveAdvData advList=" + 0);
	    }
	}
	
	/**
	 * 获取网络图片失败回调函数
	 */
	public void onReceiveAdvDataFail(int errorCode) {
		mAdvGetting = false;
		AppLog.logError(TAG, "onReceiveAdvDataFail 000 errorCode=" + errorCode);
		if(AppUtils2.isNetworkAvailable(this)) {
			if(errorCode == -3
					&& !bListGetdata && !bAdvGetdata && !bEveryGetdata) {
				resetConnViewWhenTimeout(mConnView, mRefreshAllListener);
			}
			else {
				resetConnViewWhenReceivedData(mConnView, mSlideView);
			}
		}
		else {
			resetConnViewWhenTimeout(mConnView, null);
		}
		
		// After a failure the banner always ends with just the RETRY placeholder, whatever ads it
		// showed before.
		if(mAutoScrollViewGroup != null) {
			mAutoScrollViewGroup.removeAllViews();
			ImageView imageView = new ImageView(this);
			imageView.setTag(RETRY);
			imageView.setImageResource(R.drawable.packagemanager_noadv_bg);
			imageView.setOnClickListener(mOnClickHeaderItemListener);
			mAutoScrollViewGroup.removeAllViews();
			mAutoScrollViewGroup.addView(imageView);
		}
	}
	
	/**
	 * 接收更多应用列表回调函数
	 */
	public void onReceiveListData(AppPage page) {
		mListGetting = false;
		resetConnViewWhenReceivedData(mConnView, mSlideView);
		
		mMoreListItem.stopTimeOutChecking();
		
		if (page.items != null && page.items.size() != 0) {
			mAdapter.addItems(page.items);
			if (page.isLastPage) {
				mMoreListItem.hasEndLoadList();
				mSlideView.setEnd(true);
			}  
			else {
				mMoreListItem.hasLoadMoreList();
			}
		} 
		else {
			if (mAdapter.getItemCount() == 0
					|| !page.isLastPage) {
				mMoreListItem.showTimeOutOrFail();
			}
		}
		
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 接收更多应用列表失败回调函数
	 */
	public void onReceiveListDataFail(int errorCode) {
		AppLog.logError(TAG, "onReceiveListDataFail 000 errorCode=" + errorCode);
		mListGetting = false;
		if(AppUtils2.isNetworkAvailable(this)) {
			if(errorCode == -3
					&& !bListGetdata && !bAdvGetdata && !bEveryGetdata) {
				resetConnViewWhenTimeout(mConnView, mRefreshAllListener);
			}
			else {
				resetConnViewWhenReceivedData(mConnView, mSlideView);
			}
		}
		else {
			resetConnViewWhenTimeout(mConnView, null);
		}
		mMoreListItem.showTimeOutOrFail();
	}
	
	/**
	 * onresume 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
		
		if(mListView != null) {
			mListView.setVisibility(View.VISIBLE);
		}
		
		if(!isFirstResume) {
			refreshAll();
		}
		else {
			isFirstResume = false;
		}
		
		// Needs more than one child, so a single ad or the placeholder never starts the loop.
		if(mAutoScrollViewGroup != null 
				&& mAutoScrollViewGroup.isScheduledShutDown()
				&& mAutoScrollViewGroup.getChildCount() > 1) {
			mAutoScrollViewGroup.startLoopThread();
		}
		
		if (mAdapter != null) {
			mAdapter.resume();
			mAdapter.notifyDataSetChanged();
		}
		
		// Re-derives the daily button label from the current download store and install record
		// before callbacks resume.
		if(mEverydayInfo != null
				&& mEverydayInfo.name != null
				&& mEverydayInfo.name.length() > 0) {
			mEverydayHeader.setVisibility(View.VISIBLE);
			initDownloadBtnState(mEverydayViewHolder);
		}
		
		regEverydayUiHandler();
		
	}
	
	/**
	 * 头部滚动图片点击事件
	 */
	private View.OnClickListener mOnClickHeaderItemListener = new HeaderItemClickListener(this);
	
    /**
     * 每日推荐点击事件
     */
	private View.OnClickListener mEverydayOnClickListener = new EverydayClickListener(this);
    
    /**
     * 每日推荐下载按钮点击事件
     */
    private View.OnClickListener mEverydayDownloadOnClickListener = new EverydayDownloadClickListener(this);
	
	/**
	 * 获取图片数据
	 */
	void getAdvPage() {
		// Shows the loading view only when all three sections are empty; the request goes out even
		// when mAdvGetting is set.
		if(isNeedLoading()) {
			loadConnView(mConnView, mSlideView);
		}
		
		AppLog.logError(TAG, "real getAdvPage");
		mAdvGetting = CenterController.updateRequester.requestAdv(mAdvHandler);
	}

	/**
	 * 获取每日推荐数据
	 */
	void getEverydayRecommend() {
		AppLog.logError(TAG, "getEverydayRecommend 000");
		if(!mEverydayGetting) {

			if(isNeedLoading()) {
				 loadConnView(mConnView, mSlideView);
			}
			
			AppLog.logError(TAG, "real getEverydayRecommend");
			// When the requester does not accept the request the flag stays false and the card's
			// content area is hidden.
			mEverydayGetting = CenterController.updateRequester.requestEveryday(mEverydayHandler);
			if(!mEverydayGetting){
				mEverydayContentLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 获取列表应用数据
	 * @param page 下一页
	 */
	void getListData(int page) {
		// Skipped while a list request is in flight; the page number passes straight to the
		// requester.
		if(!mListGetting) {
			
			if(isNeedLoading()) {
				loadConnView(mConnView, mSlideView);
			}
			
			AppLog.logError(TAG, "real getListData");
			mListGetting = CenterController.updateRequester.requestAppList(mAppListHandler, "", (byte) 7, 1, false, page);
		}
	}

	/**
	 * 接受每日推荐数据回调函数
	 */
	void onReceiveEverydayData(AppInfo info) {
		mEverydayGetting = false;
		AppLog.logError(TAG, "real onReceiveEverydayData");
		resetConnViewWhenReceivedData(mConnView, mSlideView);
		
		if(info != null
				&& info.name != null
				&& info.name.length() > 0) {
			mEverydayContentLayout.setVisibility(View.VISIBLE);
			mEverydayViewHolder.gameInfo = info;
			mEverydayViewHolder.titleText.setText(info.name);
			if(info.iconUrl != null
		    		&& info.iconUrl.length() > 0) {
				// The icon's maximum width comes from a dimension and is given to setAspectRatio
				// before the load; a null bitmap falls back to the default app icon.
				int maxWidth = CenterApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.everyday_app_icon_size);
				IconLoader.getInstance().setAspectRatio(info.iconUrl, maxWidth);
				Bitmap bitmap = IconLoader.getInstance().loadBitmap(info.iconUrl, mEverydayViewHolder.icon, null, true);
				if(bitmap != null) {
					mEverydayViewHolder.icon.setImageBitmap(bitmap);
				}
				else {
					mEverydayViewHolder.icon.setImageResource(R.drawable.app_default_icon);
				}
		    }
			
			mEverydayViewHolder.ratingBar.setRating(AppUtils2.getScaleFactor(info.rating));
			mEverydayViewHolder.sizeText.setText(FileSizeUtils.formatFileSize(info.fileSize));
			mEverydayViewHolder.downloadCountText.setText(AppUtils2.formatCount(info.downloadCount));
			mEverydayViewHolder.descriptionText.setText(info.description);
			
			initDownloadBtnState(mEverydayViewHolder);
			mAdapter.notifyDataSetChanged();
		}
		else {
			mEverydayContentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 接受每日推荐数据失败回调函数
	 * @param errorCode
	 */
	void onReceiveEverydayDataFail(int errorCode) {
		AppLog.logError(TAG, "onReceiveEverydayDataFail 000 errorCode" + errorCode);
		mEverydayGetting = false;
		if(AppUtils2.isNetworkAvailable(this)) {
			if(errorCode == -3
					&& !bListGetdata && !bAdvGetdata && !bEveryGetdata) {
				resetConnViewWhenTimeout(mConnView, mRefreshAllListener);
			}
			else {
				resetConnViewWhenReceivedData(mConnView, mSlideView);
				mEverydayContentLayout.setVisibility(View.GONE);
			}
		}
		else {
			resetConnViewWhenTimeout(mConnView, null);
		}
		
		
		AppLog.logInfo(TAG, "onReceiveEverydayDataFail");
	}

	/**
	 * Does nothing when holder or its gameInfo is null. A package already recorded by AppUtils2
	 * gets the uninstall-down label in the manager colour; otherwise the label follows the
	 * download record looked up by the app's url.
	 */
	public void initDownloadBtnState(AppViewHolder holder) {
		if(holder != null
				&& holder.gameInfo != null) {
			AppInfo info = holder.gameInfo;
			String downloadUrl = info.url;
			DownloadInfo downloadInfo = DownloadManager.getInstance().downloadStore.getDownloadInfo(downloadUrl);
			
			if(info.packageName != null
					&& AppUtils2.isAppRecorded(info.packageName)) {
				holder.categoryText.setTextColor(mContext.getResources().getColor(R.color.software_manager_color));
				holder.categoryText.setText(R.string.software_detail_uninstall_down_text);
			}
			else {
				setDownloadBtnState(downloadInfo, holder.categoryText, info.packageName);
			}
		}
	}
	/**
	 * 设置应用下载按钮状态
	 * 
	 * @param downloadInfo
	 * 
	 * @param downloadButton
	 * 
	 * @param packageName
	 * 
	 */
	private void setDownloadBtnState(DownloadInfo downloadInfo, TextView downloadButton, String packageName) {
		if(downloadInfo != null && downloadInfo.kind != 999) {
			switch (downloadInfo.kind) {

			case 1:
				downloadButton.setTextColor(mContext.getResources().getColor(2131099751));
				downloadButton.setText(2131296344);
				break;

			case 2:
				break;

			case 3:
				downloadButton.setTextColor(mContext.getResources().getColor(2131099751));
				downloadButton.setText(2131296343);
				break;

			case 6:
				downloadButton.setTextColor(mContext.getResources().getColor(R.color.software_manager_color));
				downloadButton.setText(2131296330);
				break;

			case 7:
				downloadButton.setTextColor(mContext.getResources().getColor(2131099751));
				downloadButton.setText(2131296342);
				break;

			case 8:
				downloadButton.setTextColor(mContext.getResources().getColor(R.color.software_manager_color));
				downloadButton.setText(R.string.software_detail_uninstall_down_text);
				break;

			case 9:
				downloadButton.setTextColor(mContext.getResources().getColor(R.color.software_manager_color));
				downloadButton.setText(2131296331);
				AppLog.logError(TAG, "DownloadInfo.STATE_INSTALLING");
				break;

			case 10:
				AppLog.logError(TAG, "DownloadInfo.STATE_UNINSTALLING");
				break;

			default:
				downloadButton.setTextColor(mContext.getResources().getColor(2131099751));
				downloadButton.setText(2131296332);
				break;

			}
		}
		else {
			downloadButton.setTextColor(mContext.getResources().getColor(2131099751));
			downloadButton.setText(2131296332);
		}
	}
	
	/**
	 * True only when all three sections are empty. For example, zero list items, a banner holding
	 * only the RETRY placeholder and null daily info give true; one loaded ad makes it false.
	 */
	public boolean isNeedLoading() {
		return (mAdapter.getItemCount() <= 0 
				&& ((mAutoScrollViewGroup.getChildCount() <= 0)
						|| (mAutoScrollViewGroup.getChildCount() == 1 && 
				          mAutoScrollViewGroup.getChildAt(0).getTag().equals(RETRY)))
				          && (mEverydayInfo == null
				    		|| mEverydayInfo.name == null
				    		|| mEverydayInfo.name.length() <= 0));
	}
	
	/**
	 * Both methods are no-ops while mDownloadUIHelper is null.
	 */
	public void regEverydayUiHandler() {
		if(mDownloadUIHelper != null) {
			mDownloadUIHelper.register();
		}
	}
	
	/**
	 * 反注册监听器
	 */
	public void unRegEverydayUiHandler() {
		if(mDownloadUIHelper != null) {
			mDownloadUIHelper.unregister();
		}
	}
}
