/*
 * Orders DownloadInfo records by updateTime, most recent first, returning -1, 0 or 1.
 */
package com.jalvedex.gamecenter.controller.download;

import com.jalvedex.gamecenter.data.DownloadInfo;

import java.util.Comparator;

final class UpdateTimeComparator implements Comparator {
    UpdateTimeComparator() {
    }

    public final int compare(Object o1, Object o2) {
        // With updateTime 300 against 200, delta is 100 and the result is -1.
        long delta = ((DownloadInfo)o1).updateTime - ((DownloadInfo)o2).updateTime;
        return delta > 0 ? -1 : (delta < 0 ? 1 : 0);
    }
}
