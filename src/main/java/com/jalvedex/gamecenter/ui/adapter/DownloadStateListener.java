/*
 * Download callbacks for PrizeListAdapter that refresh the rows tied to one download URL. The
 * adapter fills downloadHolders in getView as a map from URL to a map from file name to ItemViews.
 * Install and state-change events re-run updateStatus on every row listed under the URL. Progress
 * events write a percentage into each matching row's version label. The remaining callbacks only
 * log.
 */
package com.jalvedex.gamecenter.ui.adapter;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.download.DownloadListener;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.data.DownloadTask;

import java.util.HashMap;
import java.util.Iterator;

final class DownloadStateListener
  implements DownloadListener
{
  private PrizeListAdapter adapter;

  DownloadStateListener(PrizeListAdapter paramPrizeListAdapter)
  {
    this.adapter = paramPrizeListAdapter;
  }

  @Override
  public final void onInstall(String paramString)
  {
    AppLog.logInfo(PrizeListAdapter.TAG, "onInstallFinish");
    if (this.adapter.downloadHolders != null)
    {
      // Rows are looked up by URL; a URL with no rows bound yet is ignored.
      HashMap localHashMap = (HashMap)this.adapter.downloadHolders.get(paramString);
      if (localHashMap != null)
      {
        Iterator localIterator = localHashMap.keySet().iterator();
        while ((localIterator != null) && (localIterator.hasNext()))
        {
          ItemViews localItemViews = (ItemViews)localHashMap.get(localIterator.next());
          if (localItemViews != null)
            this.adapter.updateStatus(localItemViews);
        }
      }
    }
  }

  @Override
  public final void onInstalled()
  {
    AppLog.logInfo(PrizeListAdapter.TAG, "onLaunchClick");
  }

  @Override
  public final void onPause()
  {
    AppLog.logInfo(PrizeListAdapter.TAG, "onPauseBtnClick");
  }

  @Override
  public final void onProgress(String paramString, long paramLong1, long paramLong2)
  {
    AppLog.logInfo(PrizeListAdapter.TAG, "onProgressUpdate, totalsize:" + paramLong1 + ", dealtsize:" + paramLong2);
    // the expanded item shows its delete button, so its progress is not drawn
    if (this.adapter.expanded)
    {
      // expandedPosition is only meaningful while expanded is true. Progress is skipped only when
      // the expanded row's app has this URL, and other rows still update.
      AppInfo localAppInfo = ((DownloadTask)this.adapter.getItem(this.adapter.expandedPosition)).appData;
      if ((localAppInfo != null) && (localAppInfo.url != null) && (localAppInfo.url.equals(paramString)))
        return;
    }
    if (this.adapter.downloadHolders != null)
    {
      HashMap localHashMap = (HashMap)this.adapter.downloadHolders.get(paramString);
      if (localHashMap != null)
      {
        Iterator localIterator = localHashMap.keySet().iterator();
        while ((localIterator != null) && (localIterator.hasNext()))
        {
          ItemViews localItemViews = (ItemViews)localHashMap.get(localIterator.next());
          AppLog.logError(PrizeListAdapter.TAG, "downloadSize=" + paramLong2);
          AppLog.logError(PrizeListAdapter.TAG, "totalSize=" + paramLong1);
          AppLog.logError(PrizeListAdapter.TAG, "Size" + paramLong2 * 100L / paramLong1);
          // A holder can be recycled to another app while still listed under this URL, so each
          // row's current software URL is checked before writing.
          if ((localItemViews != null) && (localItemViews.software.url.equals(paramString)))
          {
            localItemViews.version.setTextColor(this.adapter.activity.getResources().getColor(2131099750));
            // The percentage is done*100/total in truncating long math: 350 of 1000 bytes gives
            // 35, shown as "35%".
            localItemViews.version.setText(paramLong2 * 100L / paramLong1 + "%");
          }
        }
      }
    }
  }

  @Override
  public final void onRetry()
  {
    AppLog.logInfo(PrizeListAdapter.TAG, "onInstallBtnClick");
  }

  @Override
  public final void onStart()
  {
    AppLog.logInfo(PrizeListAdapter.TAG, "onStartBtnClick");
  }

  @Override
  public final void onStateChanged(String paramString, int paramInt)
  {
    AppLog.logInfo(PrizeListAdapter.TAG, "onDownloadStateChange, state:" + paramInt);
    // Each row under this URL recomputes its label from the current download record through
    // updateStatus.
    if (this.adapter.downloadHolders != null)
    {
      HashMap localHashMap = (HashMap)this.adapter.downloadHolders.get(paramString);
      if (localHashMap != null)
      {
        Iterator localIterator = localHashMap.keySet().iterator();
        while ((localIterator != null) && (localIterator.hasNext()))
        {
          ItemViews localItemViews = (ItemViews)localHashMap.get(localIterator.next());
          if (localItemViews != null)
            this.adapter.updateStatus(localItemViews);
        }
      }
    }
  }
}
