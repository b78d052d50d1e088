/*
 * Handles taps on a prize row's version label, which getView tags with the row's AppInfo and
 * position. An app whose package AppUtils2.isAppRecorded accepts is launched. Otherwise the tap is
 * passed to the adapter's download button controller. Analytics labels are the position followed
 * by the app name.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.HashMap;

final class PrizeClickListener
  implements View.OnClickListener
{
  private PrizeListAdapter adapter;

  PrizeClickListener(PrizeListAdapter paramPrizeListAdapter)
  {
    this.adapter = paramPrizeListAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    AppInfo localAppInfo1 = (AppInfo)paramView.getTag();
    if (localAppInfo1 != null)
    {
      int i = ((Integer)paramView.getTag(2131230732)).intValue();
      if ((localAppInfo1.packageName != null) && (AppUtils2.isAppRecorded(localAppInfo1.packageName)))
      {
        HashMap localHashMap = new HashMap();
        // The label joins position and name with no separator, e.g. position 3 and name "Foo" give
        // "3Foo".
        localHashMap.put(AnalyticsHelper.LABEL_OPEN, i + localAppInfo1.name);
        AnalyticsHelper.trackEvent(this.adapter.activity, AnalyticsHelper.EVENT_PRIZE,
            i + localAppInfo1.name, localHashMap);
        AppUtils.launchApp(localAppInfo1.packageName, this.adapter.activity);
      }
      else if (this.adapter.downloadManager != null)
      {
        String str = localAppInfo1.url;
        // only count the first click of a download that is not known yet
        if (DownloadManager.getInstance().downloadStore.getDownloadInfo(str) == null)
        {
          HashMap localHashMap = new HashMap();
          localHashMap.put(AnalyticsHelper.LABEL_DOWNLOAD, i + localAppInfo1.name);
          AnalyticsHelper.trackEvent(this.adapter.activity, AnalyticsHelper.EVENT_PRIZE,
              i + localAppInfo1.name, localHashMap);
        }
        this.adapter.downloadManager.onViewClick(paramView, localAppInfo1);
      }
    }
  }
}
