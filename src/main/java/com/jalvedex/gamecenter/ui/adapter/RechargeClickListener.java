/*
 * Validates the contact typed into the adapter's input view for one prize task, then submits it.
 * Status 2 requires exactly 11 characters and status 3 at least 5. On failure the dialog title and
 * input hint are replaced and nothing is sent. Otherwise the contact goes out through
 * updateRequester with the adapter's handler, or a network-error toast is shown when there is no
 * network.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.DownloadTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

/**
 * description: 话费以及游戏币的点击监听器
 */
final class RechargeClickListener implements View.OnClickListener {

    private PrizeListAdapter adapter;

    private DownloadTask item;

    RechargeClickListener(PrizeListAdapter adapter, DownloadTask item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        String inputContent = adapter.inputView.getText().toString();
        if (item.status == 2 && (inputContent == null || inputContent.length() != 11)) {
            adapter.titleView.setText("10\u5143\u8bdd\u8d39");
            adapter.inputView.setHint("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801\uff01");
        } else if (item.status == 3 && (inputContent == null || inputContent.length() < 5)) {
            adapter.titleView.setText("10Q\u5e01");
            adapter.inputView.setHint("\u8bf7\u8f93\u5165\u6b63\u786e\u7684QQ\u53f7\u7801\uff01");
        } else if (AppUtils2.isNetworkAvailable(adapter.activity)){
            // The reply is delivered to adapter.handler. Any status other than 2 or 3 reaches this
            // branch with no length check.
            CenterController.updateRequester.submitContact(adapter.handler, inputContent , item.taskId);
        } else {
            AppUtils2.showToast(R.string.network_error);
        }
    }
}
