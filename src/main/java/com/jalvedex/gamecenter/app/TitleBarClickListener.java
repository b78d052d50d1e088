/*
 * Dispatches title-bar clicks in DCenterTabAct by view id: the search, QR and menu buttons each
 * log an analytics event and then open SearchActivity, CaptureActivity or MoreActivity. Clicks
 * from any other view do nothing.
 */
package com.jalvedex.gamecenter.app;

import android.content.Intent;
import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.ui.MoreActivity;
import com.jalvedex.gamecenter.ui.SearchActivity;
import com.jalvedex.gamecenter.zxing.CaptureActivity;

final class TitleBarClickListener implements View.OnClickListener
{
    private DCenterTabAct activity;
    
	TitleBarClickListener(DCenterTabAct activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.title_search_btn:
			{
                // activity.mContext is set in onCreate right after initUI, so it is non-null by
                // the time a click can reach this listener.
                AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.EVENT_SEARCH);
				Intent intent = new Intent();
				intent.setClass(activity, SearchActivity.class);
				activity.startActivity(intent);
				break;
			}
			case R.id.title_qr_btn:
			{
                AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.EVENT_QR_CODE);
				Intent intent = new Intent();
				intent.setClass(activity, CaptureActivity.class);
				activity.startActivity(intent);
				break;
			}
			case R.id.title_menu_btn:
			{
                AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.EVENT_MORE);
				Intent intent = new Intent();
				intent.setClass(activity, MoreActivity.class);
				activity.startActivity(intent);
				break;
			}
		}
	}
}
