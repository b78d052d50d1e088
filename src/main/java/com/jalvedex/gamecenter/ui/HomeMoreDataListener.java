/*
 * Feeds the MoreListItem of TabAct0. A request for more data loads list page page through
 * getListData. A timeout clears mListGetting, so the list no longer counts as loading.
 */
package com.jalvedex.gamecenter.ui;

import android.widget.AbsListView;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.ui.view.MoreListItem;

final class HomeMoreDataListener implements MoreListItem.IMoreDataListener
{
	private TabAct0 activity;
	
	HomeMoreDataListener(TabAct0 activity)
	{
		this.activity = activity;
	}

    @Override
    public final void getMoreData(AbsListView listview, int page)
    {
        AppLog.logError(TabAct0.TAG, "getMoreData getListData pageNo"+page);
        activity.getListData(page);
    }

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public final void onTimeout()
	{
		activity.mListGetting = false;
	}
}
