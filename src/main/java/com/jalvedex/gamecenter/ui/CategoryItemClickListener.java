/*
 * Handles a tap on a category tile in TabAct1's staggered grid: the tapped TagInfo is read from
 * the activity's mList, tracked under its name, and used to open CategoryRecommondActivity.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.controller.net.data.TagInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.staggergridview.StaggeredGridView;

final class CategoryItemClickListener implements
        StaggeredGridView.OnItemClickListener {

    private TabAct1 activity = null;

    /**
     * @param tabAct1
     *            依赖注入
     */
    CategoryItemClickListener(TabAct1 tabAct1) {
        this.activity = tabAct1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvedex.gamecenter.staggergridview.StaggeredGridView.OnItemClickListener#onItemClick
     */
    @Override
    public void onItemClick(StaggeredGridView parent, View view, int position,
            long id) {
        // The grid position indexes mList directly, so the grid must show mList in the same order.
        final TagInfo tag = (TagInfo) activity.mList.get(position);
        // A null entry is skipped without tracking or opening anything.
        if (tag != null) {
            AnalyticsHelper.trackEvent(activity.mContext, tag.name, tag.name);
            // GetCategoriesTask stores the category's CateId in TagInfo.count.
            CategoryRecommondActivity.openActivity(activity.mContext, tag.name,
                    tag.count);
        }
    }
}
