/*
 * Opens ShowSnapshotActivity with the detail's full mAppInfoExt.items list and the tapped
 * screenshot's position.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

final class SoftwareDetailSnapshotItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    private SoftwareDetailActivity activity;

    SoftwareDetailSnapshotItemClickListener(SoftwareDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ShowSnapshotActivity.open(activity, activity.mAppInfoExt.items, position);
    }
}
