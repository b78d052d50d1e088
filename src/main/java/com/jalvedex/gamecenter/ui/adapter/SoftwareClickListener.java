/*
 * Opens the detail screen for a tapped software row and logs the tap. It reads the position from
 * the card_index tag and the SoftwareViewHolder from the plain tag, both of which
 * SoftwareListAdapter.getView sets on each row view.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.ui.SoftwareDetailActivity;

import java.util.HashMap;

/**
 * description: 软件列表监听器
 */
final class SoftwareClickListener implements View.OnClickListener {

    private SoftwareListAdapter adapter;

    SoftwareClickListener(SoftwareListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Unboxing throws if the card_index tag is missing, so this listener needs views tagged by
        // getView.
        int index = (Integer) v.getTag(R.id.card_index);
        HashMap map = new HashMap();
        map.put(AnalyticsHelper.KEY_LIST_ITEM, index
                + ((SoftwareViewHolder) v.getTag()).software.appName);

        AnalyticsHelper.trackEvent(adapter.activity, AnalyticsHelper.EVENT_GAME_LIST,
                index + ((SoftwareViewHolder) v.getTag()).software.appName, map);
        // Uses the holder's current AppInfo, so on a recycled row it opens whichever app getView
        // bound last.
        SoftwareDetailActivity.openActivity(adapter.activity, ((SoftwareViewHolder) v.getTag()).software.appId, 1);
    }
}
