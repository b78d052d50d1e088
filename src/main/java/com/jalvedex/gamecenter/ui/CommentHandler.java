/*
 * Routes network results for SoftwareDetailActivity. Messages 15 and 16 carry the app detail or
 * its failure, and 33 and 34 carry a page of comments or its failure. Comment pages go into
 * mCommentAdapter and set the state of mMoreListItem, so both must exist before a comment message
 * arrives; CommentTabClickListener creates them when the comment tab first opens.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.controller.net.data.CommentPage;

final class CommentHandler extends Handler
{
	private SoftwareDetailActivity activity;
	
	CommentHandler(SoftwareDetailActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        switch (msg.what) {
            case 15:
                AppListData appListData = (AppListData)msg.obj;
                activity.onRecieveData(appListData);
                break;
            case 16:
            	activity.onRecieveDataFail();
                break;
            case 33:
            	// The reply has arrived, so the timeout check is stopped before the item's state
            	// is changed below.
            	activity.mMoreListItem.stopTimeOutChecking();
                CommentPage commentData = (CommentPage)msg.obj;
                // An empty page shows "no data" only when nothing has been loaded yet. If earlier
                // pages exist and this one is the last, the list end is shown instead. An empty
                // page that is not the last leaves mMoreListItem as it is.
                if (commentData.items == null || commentData.items.size() == 0)
                {
                    if (activity.mCommentAdapter.getCount() == 0)
                    {
                        activity.mMoreListItem.showNoData();
                    }
                    else if (commentData.isLastPage)
                    {
                        activity.mMoreListItem.hasEndLoadList();
                    }
                }
                else
                {
                    activity.mCommentAdapter.addComments(commentData.items);
                    activity.mCommentAdapter.notifyDataSetChanged();

                    // For example, a page of 10 comments with isLastPage false appends all 10 and
                    // then offers a further load.
                    if (commentData.isLastPage)
                    {
                        activity.mMoreListItem.hasEndLoadList();
                    }
                    else
                    {
                        activity.mMoreListItem.hasLoadMoreList();
                    }
                }
                break;
            case 34:
            	// A timeout or failure only changes mMoreListItem; comments already shown stay in
            	// the adapter.
            	activity.mMoreListItem.showTimeOutOrFail();
                break;
        }
    }
}
