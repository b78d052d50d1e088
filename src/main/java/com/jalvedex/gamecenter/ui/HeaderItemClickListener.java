/*
 * Handles taps on the advert banner of TabAct0. A view tagged with RETRY is a placeholder; tapping
 * it clears mAdvGetting, requests the adverts again and leaves one placeholder image in the
 * banner. Any other view carries an ItemViewHolder tag, and its AdvInfo decides the action. Type 2
 * with a positive softwareId opens the app's detail page, and type 1 with a non-empty linkUrl
 * opens the link in AdvPageWebActivity.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AdvInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;

final class HeaderItemClickListener implements View.OnClickListener
{
	private TabAct0 activity;
	
	HeaderItemClickListener(TabAct0 activity)
	{
		this.activity = activity;
	}

    @Override
    public final void onClick(View v)
    {
        AppLog.logError(TabAct0.TAG, "mOnClickHeaderItemListener onClick");
        // Every banner view is expected to carry a tag, either RETRY or an ItemViewHolder;
        // anything not equal to RETRY is cast to ItemViewHolder below.
        if (v.getTag().equals(activity.RETRY))
        {
            activity.mAdvGetting = false;
            activity.getAdvPage();
            if (activity.mAutoScrollViewGroup != null)
            {
                // The banner is emptied and shown with a single placeholder, and it is made
                // visible in case it was hidden.
                activity.mAutoScrollViewGroup.removeAllViews();
                ImageView view = new ImageView(activity.mContext);
                view.setImageResource(R.drawable.bg_app_header_item);
                // Tagged like the other placeholders, so the banner still counts as not loaded.
                view.setTag(activity.RETRY);
                activity.mAutoScrollViewGroup.addView(view);
                activity.mAutoScrollViewGroup.setVisibility(View.VISIBLE);
            }
        }
        else 
        {
            AppLog.logError(TabAct0.TAG, "AutoScrollView OnClick"+((ItemViewHolder)v.getTag()).titleView.getText().toString());
            AdvInfo info = ((ItemViewHolder)v.getTag()).item;
			if (info != null)
			{
				// The event label joins an Integer stored on the view under a separate tag key
				// with the advert title.
				AnalyticsHelper.trackEvent(
						activity.mContext,	AnalyticsHelper.EVENT_ADV_CLICK, 
						(Integer) v.getTag(2131230732) + info.title);
				// Types are checked in order. An advert of another type, or one with a zero or
				// negative softwareId or an empty linkUrl, only records the event.
				if (info.type == 2 && info.softwareId > 0) {
					SoftwareDetailActivity.openActivity(activity.mContext, info.softwareId, 0);
					
				} else if (info.type == 1 && info.linkUrl.length() > 0)
				{
					Uri linkUri = Uri.parse(info.linkUrl);
                    // The advert page is shown inside the app, in AdvPageWebActivity.
                    Intent intent = new Intent(activity, AdvPageWebActivity.class).setData(linkUri);
                    activity.startActivity(intent);
				} else if (info.type == 3) 
				{
					int topicId = info.topicId;
				}
			}
        }
    }
}
