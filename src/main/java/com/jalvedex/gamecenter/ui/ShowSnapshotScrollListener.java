/*
 * Keeps the snapshot viewer's dot indicator in step with the HorizonScrollLayout: each screen
 * change sets mDotProgressBar to the new screen index. The scroll-state and scroll callbacks are
 * ignored.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.ui.view.HorizonScrollLayout;

final class ShowSnapshotScrollListener implements HorizonScrollLayout.OnTouchScrollListener
{
    private ShowSnapshotActivity activity;

    ShowSnapshotScrollListener(ShowSnapshotActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(int scrollState, int x)
    {
    }

    @Override
    public final void onScreenChange(int screen)
    {
        activity.mDotProgressBar.setCurProgress(screen);
    }

    @Override
    public final void onScroll(View view, float x, float y)
    {
    }
}
