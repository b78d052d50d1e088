/*
 * Supplies further comment pages to the MoreListItem of SoftwareDetailActivity. When more data is
 * asked for and mRequestType is 0, it asks updateRequester for comment page number page of
 * mRequestId, with the reply going to the activity's mHandler. For any other request type the
 * request is not sent. Scroll and timeout events are ignored.
 */
package com.jalvedex.gamecenter.ui;

import android.widget.AbsListView;

import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.ui.view.MoreListItem;

final class DetailMoreDataListener implements MoreListItem.IMoreDataListener
{
	private SoftwareDetailActivity activity;
	
	DetailMoreDataListener(SoftwareDetailActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public final void getMoreData(AbsListView listview, int page)
    {
        if (activity.mRequestType == 0)
        {
            CenterController.updateRequester.getCommentList(
            		activity.mHandler, activity.mRequestId, page);
        }
    }

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onTimeout() {
	}
}
