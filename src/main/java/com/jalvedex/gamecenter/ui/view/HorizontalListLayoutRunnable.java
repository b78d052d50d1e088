/*
 * Task that, when run, only asks its HorizontalListView for a new layout pass.
 */
package com.jalvedex.gamecenter.ui.view;

/**
 * 更新布局处理.
 */
final class HorizontalListLayoutRunnable
  implements Runnable
{
    private HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView horizontalListView)
    {
        listView = horizontalListView;
    }

    public final void run()
    {
        listView.requestLayout();
    }
}
