/*
 * Category screen: a StaggeredGridView backed by AppListAdapter with a shared connection view.
 * Whenever a resume finds the adapter empty, it shows the loading view and requests categories
 * through CenterController.updateRequester unless isRequesting is set. loadTagIcon hands mList to
 * the adapter and restores the grid, while onReceiveCategoryDataFailed picks the timeout view or
 * the grid.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.staggergridview.StaggeredGridView;
import com.jalvedex.gamecenter.ui.adapter.AppListAdapter;

import java.util.ArrayList;

/**
 * 游戏分类界面
 *
 */
public class TabAct1 extends TActivity {

	String TAG = TabAct1.class.getSimpleName();
	Context mContext;
	
	StaggeredGridView mGridView = null;
	AppListAdapter mAdapter = null;

	private ViewGroup mMainView = null;
	View mConnView = null;
	
	/**
	 * Handed whole to the adapter by loadTagIcon.
	 */
	ArrayList mList = new ArrayList ();
	/**
	 * Holds the requester's return value, so a request the requester did not accept can be tried
	 * again on the next resume.
	 */
	boolean isRequesting = false;

	private Handler mHandler = new AppListHandler2(this); //分类数据消息处理器
	private StaggeredGridView.OnItemClickListener mCategoryListener = new CategoryItemClickListener(this);
	
	/**
	 * 获取游戏分类数据
	 */
	private void getCategoryList() {
		if(!isRequesting) {
			isRequesting = CenterController.updateRequester.requestCategory(mHandler);
		}
		
	}

	/**
	 * 查询没有网络,网络状态不佳,数据刷新失败时,UI显示更新
	 * @param errorcode
	 */
	final void onReceiveCategoryDataFailed(int errorcode) {
		// With no network, or with network and code -3, the timeout view shows without a refresh
		// listener; any other code restores the grid.
		if(AppUtils2.isNetworkAvailable(TabAct1.this)) {
			if(errorcode == -3) {
				resetConnViewWhenTimeout(mConnView, null);
			}
			else {
				resetConnViewWhenReceivedData(mConnView, mGridView);
			}
		}
		else {
			resetConnViewWhenTimeout(mConnView, null);
		}
	}
	/**
	 * 列表更新
	 */
	final void loadTagIcon() {
		resetConnViewWhenReceivedData(mConnView, mGridView);
		mAdapter.setItems(mList);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 初始化游戏列表UI
	 */
	private void initUI() {
		mMainView = (ViewGroup)findViewById(R.id.category_main_view);
		mGridView = (StaggeredGridView) mMainView.findViewById(R.id.category_grid);
		mGridView.setOnItemClickListener(mCategoryListener);
		mAdapter = new AppListAdapter(this);
		mGridView.setAdapter(mAdapter);
		mConnView = getConnectionView();
		initConnView(mMainView, mConnView);
	}
	
	
	/**
	 * 初始化activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_main_view);
		
		mContext = this;
		
		initUI();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// An empty adapter on each resume triggers the loading view and, unless one is in flight,
		// a new category request.
		if(mAdapter.getCount() == 0) {
			loadConnView(mConnView, mGridView);
			if(!isRequesting) {
				isRequesting = CenterController.updateRequester.requestCategory(mHandler);
			}
		}
	}

}
