/*
 * Orders DownloadInfo records by endTime, latest first.
 */
package com.jalvedex.gamecenter.controller.download;

import com.jalvedex.gamecenter.data.DownloadInfo;

import java.util.Comparator;

final class CreateTimeComparator implements Comparator {
    CreateTimeComparator() {
    }

    public final int compare(Object o1, Object o2) {
        int i = 0;
        // If o1 ends at 100 and o2 at 200, delta is 100 and the result is 1, so o1 sorts after o2.
        long delta = ((DownloadInfo)o2).endTime - ((DownloadInfo)o1).endTime;
        if (delta > 0) {
            i = 1;
        } else if (delta < 0) {
            i = -1;
        }

        return i;
    }
}
