/*
 * Adapter observer for a HorizontalListView. A data change flags the view as changed and zeroes
 * its cached maximum x and child width, while an invalidation resets the view entirely. Both cases
 * then redraw and request a new layout.
 */
package com.jalvedex.gamecenter.ui.view;

import android.database.DataSetObserver;

/**
 * 数据更新的处理.
 */
final class HorizontalListDataObserver extends DataSetObserver
{
    private HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView horizontalListView)
    {
        listView = horizontalListView;
    }

    public final void onChanged()
    {
        synchronized (listView)
        {
            listView.mDataChanged = true;
        }
        listView.mEstimateMaxX = 0;
        listView.mChildWidth = 0;
        listView.invalidate();
        listView.requestLayout();
    }

    public final void onInvalidated()
    {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
