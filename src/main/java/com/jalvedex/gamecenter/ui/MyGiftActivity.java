/*
 * Shows the user's gifts as a paged list. A PrizeListAdapter holds the items, and a MoreListItem
 * attached to the ListView drives loading of further pages through MyGiftScrollListener. Each page
 * arrives in onReceiveData, which feeds the adapter, toggles the no-gift view and tells
 * MoreListItem whether more pages remain. Back first collapses an expanded item before finishing,
 * and pause and resume are passed on to the adapter.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.ui.adapter.PrizeListAdapter;
import com.jalvedex.gamecenter.ui.view.MoreListItem;

import java.util.ArrayList;

public class MyGiftActivity extends TActivity {
	String TAG = MyGiftActivity.class.getSimpleName();

	Context mContext;

	private ViewGroup mContentView;

	private View mNoGiftView;

	private ListView mGiftListView = null;
	private ImageView mBackIv = null;

	PrizeListAdapter mGiftListAdapter = null;

	MoreListItem mMoreListItem = null;

	Handler mGiftHandler = new MyGiftHandler(this);

	LayoutInflater mLayoutInflater;

	private void initUI() {

		mContentView = (ViewGroup) findViewById(R.id.mygift_main);

		mBackIv = (ImageView) findViewById(R.id.mygift_btnBack);
		mBackIv.setOnClickListener(new MyGiftCloseListener(this));

		mNoGiftView = mContentView.findViewById(R.id.mygift_noGift);

		mGiftListView = (ListView) mContentView
				.findViewById(R.id.mygift_listview);
		mGiftListView.setOnItemClickListener(new MyGiftItemClickListener(this));
		mGiftListView.setOnItemLongClickListener(new MyGiftItemLongClickListener(this));

		mGiftListAdapter = new PrizeListAdapter(this);

		// mIMoreDataListener is a field initializer, so it is already set here even though it is
		// declared below.
		mMoreListItem = new MoreListItem(mGiftListView, mIMoreDataListener);

		mGiftListView.setAdapter(mGiftListAdapter);
	}

	private MoreListItem.IMoreDataListener mIMoreDataListener = new MyGiftScrollListener(this);

	@Override
	public void onBackPressed() {
		// An expanded item is collapsed with -1 instead of leaving the screen. The next back press
		// then finishes the activity.
		if (mGiftListAdapter != null && mGiftListAdapter.isExpanded()) {
			mGiftListAdapter.setExpanded(-1);
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mLayoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setContentView(R.layout.baozi_mygift_activity);
		mContext = this;
		initUI();
	}

	@Override
	protected void onDestroy() {
		if (mGiftListView != null) {
			// Drops the list and adapter references before the superclass teardown.
			mGiftListView = null;
		}
		if (mGiftListAdapter != null) {
			mGiftListAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
		if (mGiftListAdapter != null) {
			mGiftListAdapter.onPause();
		}
	}

	/**
	 * Handles one page and relies on initUI having set mMoreListItem, mNoGiftView and the adapter.
	 * For example, an empty first page with an empty adapter shows the no-data state and the
	 * no-gift view. An empty page after earlier items only marks the end of the list.
	 */
	void onReceiveData(ArrayList list, boolean isLastPage) {
		try {
			if (mMoreListItem != null) {
				// The page has arrived, so the load timeout is stopped first.
				mMoreListItem.stopTimeOutChecking();
			}
			if (list == null || list.size() <= 0) {
				if (mGiftListAdapter != null && mGiftListAdapter.getCount() == 0) {
					mMoreListItem.showNoData();
					mNoGiftView.setVisibility(View.VISIBLE);
				}else{
					mMoreListItem.hasEndLoadList();
				}
			} else {
				mNoGiftView.setVisibility(View.GONE);
				mGiftListAdapter.addItems(list);
				mGiftListAdapter.notifyDataSetChanged();
				// isLastPage comes from the page (MyGiftHandler); the last page ends the paging.
				if (isLastPage)
					mMoreListItem.hasEndLoadList();
				else
					mMoreListItem.hasLoadMoreList();
			}
		} catch (Exception e) {
			// Any exception is printed, and that page is dropped.
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
		if (mGiftListAdapter != null) {
			mGiftListAdapter.onResume();
			mGiftListAdapter.notifyDataSetChanged();
		}
	}

}
