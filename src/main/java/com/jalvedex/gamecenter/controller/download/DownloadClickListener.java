/*
 * Routes a click on a download button to DownloadButtonController.onViewClick, passing the AppInfo
 * stored in the view's download_tag_appinfo tag.
 */
package com.jalvedex.gamecenter.controller.download;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;

final class DownloadClickListener implements View.OnClickListener {
    private DownloadButtonController controller;

    DownloadClickListener(DownloadButtonController controller) {
        this.controller = controller;
    }

    public final void onClick(View v) {
        // Views whose tag is missing or not an AppInfo are ignored.
        if (v.getTag(R.id.download_tag_appinfo) instanceof AppInfo) {
            controller.onViewClick(v, (AppInfo) v.getTag(R.id.download_tag_appinfo));
        }
    }
}
