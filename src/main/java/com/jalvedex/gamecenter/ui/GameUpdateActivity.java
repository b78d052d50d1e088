/*
 * Lists installed apps that have pending updates and lets SoftwareListAdapter manage their
 * downloads. Each onResume rebuilds the pending package ids from the keys of CenterController's
 * pending-update map. If cached AppInfo data exists, it is trimmed to those ids locally; otherwise
 * update info is requested over the network with mUpateGameHandler. onReceiveUpdateData and
 * onReceiveUpdateDataFailed then fill the list or show the no-update layout. The same handler is
 * added as an install listener in onResume and removed in onPause, and the connection view from
 * the base activity stands in for the list while a request is pending.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.ui.adapter.SoftwareListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameUpdateActivity extends TActivity {

	static final String TAG = GameUpdateActivity.class.getSimpleName();

	private ImageView mTitleLeftIv = null;
	ViewGroup mUpdateLayout = null;
	private ListView mUpdateListView = null;
	private View mNoUpdateLayout = null;
	SoftwareListAdapter mUpdateListAdapter;
	private View mConnectionView = null;

	/**
	 * Raw list of the keys taken from the pending-update map; it is cleared and refilled on every
	 * onResume.
	 */
	private List mUpdatePackageIds = null; // 等待更新的应用程序的包名列表
	/** 更新的数据源 */
	ArrayList<AppInfo> mUpdateDataList = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_game_download);
		initUI();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
		if (mUpdateListAdapter != null) {
			mUpdateListAdapter.pauseDownloads();
		}

		// Removing the listener here balances addInstallListener in onResume, so it stays
		// registered only while the screen is in the foreground.
		CenterController.apkInfoHelper.removeInstallListener(mUpateGameHandler);

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
		getUpdatePackageIds();
		// The cache is reused only when both lists are non-empty; when no ids are pending,
		// getUpdatePackageIds has already cleared mUpdateDataList, so getUpdateView runs.
		if (mUpdatePackageIds != null && mUpdatePackageIds.size() > 0
				&& mUpdateDataList != null && mUpdateDataList.size() > 0) {
			// Iterates over a copy because removing from mUpdateDataList while indexing it would
			// skip elements; for example, cached [a, b, c] with pending {a, c} removes b and gives
			// the adapter [a, c].
			ArrayList list = new ArrayList();
			list.addAll(mUpdateDataList);
			for (int i = 0; i < list.size(); i++) {
				AppInfo app = (AppInfo) list.get(i);
				if (!mUpdatePackageIds.contains(app.packageId))
					mUpdateDataList.remove(app); // 已经不存在需要更新的列表中，直接删去即可
			}
			mUpdateListAdapter.clear();
			mUpdateListAdapter.addItems(mUpdateDataList);
		} else
			getUpdateView();

		if (mUpdateListAdapter != null) {
			mUpdateListAdapter.notifyDataSetChanged();
			mUpdateListAdapter.resumeDownloads();
		}

		CenterController.apkInfoHelper.addInstallListener(mUpateGameHandler);

	}

	private void getUpdatePackageIds() {
		if (mUpdatePackageIds == null) {
			mUpdatePackageIds = new ArrayList();
		}
		mUpdatePackageIds.clear();
		// 从软件更新表中取
		if (CenterController.getInstance().getPendingUpdates() != null) {
			Iterator it = CenterController.getInstance().getPendingUpdates()
					.keySet().iterator();
			while (it.hasNext()) {
				Object key = it.next();
				mUpdatePackageIds.add(key);
			}
		}
		if (mUpdatePackageIds == null || mUpdatePackageIds.size() <= 0) {
			if (mUpdateDataList != null) {
				mUpdateDataList.clear();
			}
		}

	}

	private void getUpdateView() {
		// When ids are pending, a fresh request always goes out and the connection view replaces
		// the list until a result arrives; when none are pending, the no-update layout is shown.
		if (mUpdatePackageIds != null && mUpdatePackageIds.size() > 0) {
			// 每次请求联网获取最新的列表数据
			loadConnView(mConnectionView, mUpdateListView);
			CenterController.updateRequester.requestUpdateInfo(mUpateGameHandler,
					mUpdatePackageIds);

		} else {
			mUpdateListView.setVisibility(View.GONE);
			mNoUpdateLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initUI() {
		mTitleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
		mTitleLeftIv.setOnClickListener(new GameUpdateBackListener(this));

		mUpdateLayout = (ViewGroup) findViewById(R.id.update_layout);
		mNoUpdateLayout = findViewById(R.id.nodata_layout);

		mUpdateListView = (ListView) findViewById(R.id.software_listview);
		mUpdateListAdapter = new SoftwareListAdapter(this);
		mUpdateListView.setAdapter(mUpdateListAdapter);

		mConnectionView = getConnectionView();
		initConnView(mUpdateLayout, mConnectionView);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private Handler mUpateGameHandler = new GameUpdateHandler(this);


	final void onReceiveUpdateData(ArrayList data) {
		// Restores the list from the connection view, then replaces both the cache and the adapter
		// contents instead of appending; an empty or null result shows the no-update layout.
		resetConnViewWhenReceivedData(mConnectionView, mUpdateListView);
		if (data != null && data.size() > 0) {
			if (mUpdateDataList == null)
				mUpdateDataList = new ArrayList();

			mUpdateDataList.clear();
			mUpdateDataList.addAll(data);

			mUpdateListView.setVisibility(View.VISIBLE);
			mNoUpdateLayout.setVisibility(View.GONE);
			mUpdateListAdapter.clear();
			mUpdateListAdapter.addItems(data);
			mUpdateListAdapter.notifyDataSetChanged();

		} else {
			mUpdateListView.setVisibility(View.GONE);
			mNoUpdateLayout.setVisibility(View.VISIBLE);
		}

	}

	public void onReceiveUpdateDataFailed() {
		// With network available the failure leads to the no-update layout; without network the
		// connection view shows its timeout state and the list is left unchanged.
		if (AppUtils2.isNetworkAvailable(this)) {
			resetConnViewWhenReceiveFail(mConnectionView);
			mUpdateListView.setVisibility(View.GONE);
			mNoUpdateLayout.setVisibility(View.VISIBLE);
		} else {
			resetConnViewWhenTimeout(mConnectionView);
		}
	}



}
