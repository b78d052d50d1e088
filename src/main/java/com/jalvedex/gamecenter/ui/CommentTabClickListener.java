/*
 * Switches SoftwareDetailActivity from its introduction tab (mCurTab 0) to its comment tab
 * (mCurTab 1), hiding one panel and showing the other. On the first switch it builds the comment
 * adapter and a MoreListItem around mCommentListView, with mIMoreDataListener to fetch further
 * pages. Later switches reuse both, so comments loaded earlier are kept.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.ui.adapter.CommentListAdapter;
import com.jalvedex.gamecenter.ui.view.MoreListItem;

final class CommentTabClickListener implements View.OnClickListener
{
	private SoftwareDetailActivity activity;
	
	CommentTabClickListener(SoftwareDetailActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public final void onClick(View v)
    {
        if (activity.mCurTab == 0)
        {
        	activity.mCurTab = 1;
            activity.mTabIntroduce.setVisibility(View.GONE);
            activity.mTabComment.setVisibility(View.VISIBLE);
            // A null mCommentAdapter is the only sign that the comment list was never set up, so
            // this block runs once.
            if (activity.mCommentAdapter == null)
            {
            	activity.mCommentAdapter = new CommentListAdapter(activity);
            	activity.mMoreListItem = new MoreListItem(activity.mCommentListView, activity.mIMoreDataListener);
            	activity.mCommentListView.setAdapter(activity.mCommentAdapter);
            }
        }
    }
}
