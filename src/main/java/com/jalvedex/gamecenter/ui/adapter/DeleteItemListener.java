package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.DownloadTask;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

/**
 * description: 删除列表项的点击监听器
 */
final class DeleteItemListener implements View.OnClickListener {

    private PrizeListAdapter adapter;

    DeleteItemListener(PrizeListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The event is tracked before the network check, so a delete is counted even when nothing is
     * removed.
     */
    @Override
    public final void onClick(View v) {
        AnalyticsHelper.trackEvent(adapter.activity, AnalyticsHelper.EVENT_PRIZE_DELETE, AnalyticsHelper.LABEL_PRIZE_DELETE);
        if (AppUtils2.isNetworkAvailable(CenterApp.getAppContext())) {
            // Position comes from the 2131230732 tag and the task from the plain tag. Both must
            // have been set on this view, and the position must still index adapter.items.
            final int position = (Integer) v.getTag(2131230732);
            DownloadTask item = (DownloadTask) v.getTag();
            // The row is removed locally and the expanded row is reset to -1 before the delete
            // request is sent.
            adapter.items.remove(position);
            adapter.setExpanded(-1);
            CenterController.updateRequester.deletePrize(null, item.taskId);
            AppUtils2.showToast("\u5220\u9664\u6210\u529f\uff01");
        } else {
            AppUtils2.showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
        }
        
    }
}
