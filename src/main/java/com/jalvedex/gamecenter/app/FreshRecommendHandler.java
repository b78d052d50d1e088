/*
 * Receives the recommendation list for DCenterTabAct. On message 52 it rebuilds the activity's
 * list with up to FRESH_RECOMMAND_NUM apps that AppUtils2 has not recorded and the download store
 * does not hold. It trims a count of three down to two and then asks the activity to show the
 * panel.
 */
package com.jalvedex.gamecenter.app;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;

final class FreshRecommendHandler extends Handler
{
    private DCenterTabAct activity;
    
    FreshRecommendHandler(DCenterTabAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what == 52)
		{
			if (activity.mFreshRecommandList == null)
			{
				activity.mFreshRecommandList = new ArrayList();
			}
			// A null or empty payload still clears the list but does not call loadFreshRecommond.
			activity.mFreshRecommandList.clear();
			ArrayList recommondlist = (ArrayList) msg.obj;
			if (recommondlist != null && recommondlist.size() > 0)
			{
				int count = recommondlist.size();
				for (int i = 0; i < count; i++)
				{
					String appkey = ((AppInfo) recommondlist.get(i)).packageName;
					DownloadInfo info = DownloadManager.getInstance().downloadStore.getDownloadInfo(appkey);
					if (AppUtils2.isAppRecorded(appkey) == false && info == null)
					{
						activity.mFreshRecommandList.add(recommondlist.get(i));
						// Stops once the cap is reached, e.g. with FRESH_RECOMMAND_NUM at 4, a
						// ten-app list yields at most four.
						if (activity.mFreshRecommandList.size() >= activity.FRESH_RECOMMAND_NUM)
						{
							break;
						}
					}
				}
				// 只有3个时去掉一个，保持偶数个
				if (activity.mFreshRecommandList.size() == 3)
				{
					activity.mFreshRecommandList.remove(2);
				}
				activity.loadFreshRecommond();
			}
		}
	}
}
