/*
 * Lists the games recorded in the download database, followed by remote entries from
 * CenterController, in one list; it shows an empty-state layout when there are none and a tip with
 * the number of pending updates. onResume either rebuilds the list directly once
 * isRequestLocalGames is true, or shows a loading dialog and starts a local-games check. When no
 * check is started, it dismisses the dialog, rebuilds the list and sends an update check.
 * checkAppsUpdate gathers version codes from database records and from mAllLocalGameInfoList, and
 * keeps a map keyed by package id for the reply. onResume registers the install listener and
 * download broadcast receiver, and onPause removes them again.
 */
package com.jalvedex.gamecenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.AppInstallMonitor;
import com.jalvedex.gamecenter.controller.AppListObserver;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.data.CounterInfo;
import com.jalvedex.gamecenter.controller.net.data.MessageInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.UIToolsAssitant;
import com.jalvedex.gamecenter.ui.adapter.GameListAdapter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class TabAct3 extends TActivity{
	final static String TAG =  TabAct3.class.getSimpleName();
	/**
	 * This is the only action the download-info receiver is registered for in onResume.
	 */
	static final String ACTION_NAME = "DownloadInfoAdd";
	
	public Context mContext = null;
	
	List mLocalGameInfoList = null;
	
	/**
	 * Set from CenterController's pending updates in getLocalGameInfos. It decides whether the
	 * update tip is shown and what count it contains.
	 */
	int mUpdatePackageIdsCount=0;
	
	
	private ListView mLocalGameListView 		= null;
	GameListAdapter2 mLocalGameListAdapter 		= null;
	
	private TextView mLotteryTv=null;
	private TextView mGiftTv=null;
	private View mUndownloadLayout=null;
	private View mLocalgameLayout=null;
	TextView mUpdateTipTv=null;
	
	/**
	 * Set by checkLocalGames when the installed apks contain no local games. Once it is true,
	 * onResume rebuilds the list without a loading dialog or a check.
	 */
	boolean isRequestLocalGames = false;
	/**
	 * Keeps checkLocalGames from sending a second sendUpdateList while this flag is set.
	 */
	boolean isCheckingLocalGames = false;
	
	/**
	 * Replaces the adapter's whole contents with mLocalGameInfoList. A null or empty list hides
	 * the list view and shows the empty-state layout instead.
	 */
	final void getGameView() {
        if(mLocalGameInfoList != null && mLocalGameInfoList.size()>0) {
        	mUndownloadLayout.setVisibility(View.GONE);
        	mLocalGameListView.setVisibility(View.VISIBLE);
        	mLocalGameListAdapter.clearItems();
        	mLocalGameListAdapter.addItems(mLocalGameInfoList);
        	mLocalGameListAdapter.notifyDataSetChanged();
        } else {
        	mUndownloadLayout.setVisibility(View.VISIBLE);
        	mLocalGameListView.setVisibility(View.GONE);
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_tabact3);
		initUI();
	}
	/**
	 * Rebuilds mLocalGameInfoList from scratch. Database records (type 0) are inserted at the
	 * front, skipping this app's own package, so their order is reversed. Remote apps (type 1) are
	 * appended after them. Example: records A and B and one remote app R give [B, A, R]. It also
	 * refreshes the pending-update count.
	 */
	final void getLocalGameInfos() {
		DownloadInfo[] infos = DatabaseManager.getInstance().getAllDownloadInfos();
	
		if(infos != null && infos.length > 0) {
			if(mLocalGameInfoList == null) mLocalGameInfoList = new ArrayList();
			mLocalGameInfoList.clear();
			for(DownloadInfo query : infos) {
				// The record's url field holds a package name here, which is compared with this
				// app's own package.
				if(!AppConfig.packageName.equals(query.url)) {
					AppInfo info = DownloadInfo.toNetData(query);
					if(info!=null) {
						info.itemType = 0;
						mLocalGameInfoList.add(0, info);
					}
				}	
			}
		} else {
			if(mLocalGameInfoList != null) mLocalGameInfoList.clear();
		}
		int index;
		if(CenterController.getInstance().getRemoteApps() !=null && CenterController.getInstance().getRemoteApps().size()>0) {
			AppInfo info;
			if(mLocalGameInfoList == null) mLocalGameInfoList = new ArrayList();
			for(index = 0; index < CenterController.getInstance().getRemoteApps().size(); index++){
				info = new AppInfo();
				// For a remote entry, the message content becomes the app name and its title
				// becomes the package name.
				info.appName = ((MessageInfo)CenterController.getInstance().getRemoteApps().get(index)).content;
				info.name = info.appName;
				info.packageName = ((MessageInfo)CenterController.getInstance().getRemoteApps().get(index)).title;
				info.itemType = 1;
				mLocalGameInfoList.add(info);
			}

		}
		if(CenterController.getInstance().getPendingUpdates() != null) 
			mUpdatePackageIdsCount = CenterController.getInstance().getPendingUpdates().size();
		else
			mUpdatePackageIdsCount=0;
	}
	
	 /*
	  * 初始化界面
	  */
	 private void initLocalGameListView()
	{
		mLocalGameListView = (ListView)mLocalgameLayout.findViewById(R.id.tab3listview);

		mLocalGameListAdapter = new GameListAdapter2(this);
		// Buttons inside a row report to mDelItemClickListener; long presses are handled
		// separately below.
		mLocalGameListAdapter.setExtraClickListener(mDelItemClickListener);
		mLocalGameListView.setAdapter(mLocalGameListAdapter);	
		mLocalGameListView.setOnItemLongClickListener(new LocalGameLongClickListener(this));
	}
	
	private void initUI(){
		mLotteryTv=(TextView)findViewById(R.id.lottery_hint_layout);
		mLotteryTv.setOnClickListener(mOnClickListener);
		
		mGiftTv=(TextView)findViewById(R.id.gift_hint_layout);
		mGiftTv.setOnClickListener(mOnClickListener);
		
		mUndownloadLayout=findViewById(R.id.undownloadgame_layout);
		mLocalgameLayout=findViewById(R.id.localgame_layout);
		
		mUpdateTipTv=(TextView)mLocalgameLayout.findViewById(R.id.update_hint_layout);
		mUpdateTipTv.setOnClickListener(mOnClickListener);
		initLocalGameListView();
	}
	
	private Handler mGameInstallHandler = new UpdateTipHandler(this);
	/**
	 * 抽奖、领礼包点击监听
	 */
	public  View.OnClickListener mOnClickListener = new MenuClickListener(this);

	/**
	 * 游戏列表item内的按钮点击事件监听
	 */
	public   View.OnClickListener mDelItemClickListener = new GameDeleteClickListener(this);

	private  Handler mCheckLocalGameHandler = new LocalGameHandler(this);

	ArrayList mAllLocalGameInfoList = new ArrayList();
	HashMap mUpdateInfosMap = new HashMap();
	boolean isAppUpdateChecking = false;
	Handler mCheckUpdateHandler = new UpdateCheckHandler(this);
	

	/**
	 * Collects package id and installed version code pairs from two sources: database records
	 * whose package is recorded, is not this app and has a version of 0 or more; and entries in
	 * mAllLocalGameInfoList whose time exceeds 2. It then sends them in one update request.
	 * mUpdateInfosMap maps each package id to its apk info, and a repeated id overwrites the
	 * earlier entry. It returns true, and sets isAppUpdateChecking, only when at least one pair
	 * was sent.
	 */
	public boolean checkAppsUpdate() {
		boolean check = false;
		DownloadInfo[] infos = DatabaseManager.getInstance().getAllDownloadInfos();
		ArrayList localApps = new ArrayList();
		mUpdateInfosMap.clear();
		if(infos != null && infos.length > 0) {
			for(DownloadInfo query : infos) {
				if(query == null || query.url == null || !AppUtils2.isAppRecorded(query.url)
					|| AppConfig.packageName.equals(query.url)) continue;
				int versionCode = AppUtils2.getVersionCode(query.url);
				if(versionCode < 0) continue;
				
				CounterInfo info = new CounterInfo();
				info.size = query.createTime;
				info.count = versionCode;
				localApps.add(info);
				mUpdateInfosMap.put(info.size, AppInstallMonitor.getApkInfo(query.url));

				AppLog.logError("sendAppsCheckUpdate", "mPackageName" + query.url);
				AppLog.logError("sendAppsCheckUpdate", "mPackageId" + query.createTime + " versioncode" + versionCode);
			}
		}
		if(mAllLocalGameInfoList != null) {
			for(int i = 0; i < mAllLocalGameInfoList.size(); ++i) {
				if(((MessageInfo)mAllLocalGameInfoList.get(i)).time > 2L) {
					String signature = ((MessageInfo)mAllLocalGameInfoList.get(i)).content;
					String packageName = ((MessageInfo)mAllLocalGameInfoList.get(i)).title;
					long packageId = ((MessageInfo)mAllLocalGameInfoList.get(i)).time;
					if(AppConfig.packageName.equals(packageName)) continue;
					int versionCode = AppUtils2.getVersionCode(packageName);
					if(versionCode < 0) continue;
					
					// This DownloadInfo is only read by the log lines below.
					DownloadInfo query = new DownloadInfo();
					query.signature = signature;
					query.createTime = packageId;
					query.url = packageName;

					CounterInfo info = new CounterInfo();
					info.size = packageId;
					info.count = versionCode;
					localApps.add(info);
					mUpdateInfosMap.put(info.size, AppInstallMonitor.getApkInfo(packageName));

					AppLog.logError("sendAppsCheckUpdate", "mPackageName" + query.url);
					AppLog.logError("sendAppsCheckUpdate", "mPackageId" + query.createTime + " versioncode" + versionCode);
				}
			}
		}
		if(localApps.size() > 0) {
			isAppUpdateChecking = true;
			CenterController.updateRequester.requestUpdateCheck(mCheckUpdateHandler, localApps);
			check = true;
		}
		return check;
	}

	/**
	 * Returns true whenever the installed apks contain local games, even if a request is already
	 * pending and no new one is sent. A null apk vector returns false and leaves
	 * isRequestLocalGames unchanged.
	 */
	public boolean checkLocalGames() {
		boolean check = false;
		Vector infos = AppInstallMonitor.getAllApks();
		if (infos != null) {
			ArrayList msgList = AppListObserver.getLocalGames(infos);
			if (msgList.size() > 0) {
				if(!isCheckingLocalGames) {
					isCheckingLocalGames = true;
					CenterController.getInstance().sendUpdateList(
							mCheckLocalGameHandler, msgList);
				}
				check = true;
			} else
				isRequestLocalGames = true;
		}
		return check;
	}
	
	@Override
	public void onBackPressed() {
		// Back first collapses an expanded row; only when no row is expanded does it leave the
		// activity.
		if(mLocalGameListAdapter != null && mLocalGameListAdapter.isExpanded()) {
			mLocalGameListAdapter.toggleExpanded(-1);
		} else {
			super.onBackPressed();
		}
	}

	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
		if(mLocalGameListAdapter.isExpanded())
			mLocalGameListAdapter.toggleExpanded(-1);
		
		if(mLocalGameListAdapter != null) mLocalGameListAdapter.onPause();
		CenterController.apkInfoHelper.removeInstallListener(mGameInstallHandler);
		// This call must stay paired with registerReceiver in onResume, so that each pause undoes
		// one registration.
		unregisterReceiver(mDownloadInfoAddReceiver);
	}
	
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
		if(isRequestLocalGames) {
			getLocalGameInfos();
			getGameView();
			if (mUpdatePackageIdsCount > 0) {
				mUpdateTipTv.setVisibility(View.VISIBLE);
				// Builds a red, underlined HTML tip with the pending-update count inserted between
				// the two fixed text parts.
				Spanned mDescriptions =
	        		    Html.fromHtml("您有<font color=\"#ff0000\"><u><strong> " + String.valueOf(mUpdatePackageIdsCount) +" </strong></u></font>款游戏可更新，" +
	        		    		"<font color=\"#ff0000\"><u>点击查看</u></font>");
				mUpdateTipTv.setText(mDescriptions);
	        } else  {
	        	mUpdateTipTv.setVisibility(View.GONE);
	        }
			
		} else {
			// The dialog is dismissed here only when checkLocalGames starts nothing. Otherwise it
			// stays open while the local-games request is pending.
			UIToolsAssitant.showLoadingDialog(this, getResources().getString(R.string.mobile_get_data),
							  new DialogDismissListener(this));
			if(!checkLocalGames()) {
				UIToolsAssitant.dismissProgressDialog();
				getLocalGameInfos();
				getGameView();
				checkAppsUpdate();
			}
		}
		if(mLocalGameListAdapter != null)
			mLocalGameListAdapter.onResume();
		CenterController.apkInfoHelper.addInstallListener(mGameInstallHandler);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_NAME);   
		// The receiver is registered again on every resume and removed on every pause.
		registerReceiver(mDownloadInfoAddReceiver, filter);
	}
	private BroadcastReceiver mDownloadInfoAddReceiver = new DownloadInfoReceiver(this);
}
