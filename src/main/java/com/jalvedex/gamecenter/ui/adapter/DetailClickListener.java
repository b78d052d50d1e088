package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.ui.SoftwareDetailActivity;

/**
 * Opens the detail screen for the clicked row. If an item listener is set, it is notified first.
 */
final class DetailClickListener implements View.OnClickListener {
	private GameListAdapter	mAdapter;

	DetailClickListener(GameListAdapter adapter) {
		mAdapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		// The view must carry an Integer under key 2131230732 and a ViewHolder as its plain tag, or
		// these casts fail.
		if(null != mAdapter.itemClickListener)
			mAdapter.itemClickListener.onItemClick(null, v, (Integer)v.getTag(2131230732),
				mAdapter.getItemId((Integer)v.getTag(2131230732)));				    

		SoftwareDetailActivity.openActivity(mAdapter.activity,
				((ViewHolder)v.getTag()).data.appId, 0);		
	}
}
