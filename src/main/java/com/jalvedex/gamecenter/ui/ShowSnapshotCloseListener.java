/*
 * Any click closes the ShowSnapshotActivity it was made for by calling finish on it.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

final class ShowSnapshotCloseListener implements android.view.View.OnClickListener
{
    private ShowSnapshotActivity activity;

    ShowSnapshotCloseListener(ShowSnapshotActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
