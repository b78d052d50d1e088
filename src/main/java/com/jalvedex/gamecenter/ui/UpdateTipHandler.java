/*
 * Refreshes TabAct3's update tip when it receives a what of 4. The number of pending updates from
 * CenterController is stored in mUpdatePackageIdsCount and shown in the tip, or the tip is hidden
 * when there are none.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.jalvedex.gamecenter.controller.CenterController;

/**
 * @Class UpdateTipHandler
 * @Description 游戏更新的UI显示控件的消息接收回调函数类
 */
final class UpdateTipHandler extends Handler {

    private TabAct3 activity = null;

    UpdateTipHandler(TabAct3 tabAct3) {
        this.activity = tabAct3;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Other what values leave the tip as it is.
        switch (msg.what) {
            case 4:
                // A null pending list counts as zero updates, which hides the tip.
                if (CenterController.getInstance().getPendingUpdates() != null) {
                    activity.mUpdatePackageIdsCount = CenterController.getInstance()
                            .getPendingUpdates().size();
                } else {
                    activity.mUpdatePackageIdsCount = 0;
                }
                if (activity.mUpdatePackageIdsCount > 0) {
                    activity.mUpdateTipTv.setVisibility(View.VISIBLE);
                    // The count sits in red, bold, underlined text inside the tip, followed by a
                    // red underlined prompt; for 3 pending updates the number shows as " 3 ".
                    Spanned text = Html
                            .fromHtml("您有<font color=\"#ff0000\"><u><strong> "
                                    + activity.mUpdatePackageIdsCount
                                    + " </strong></u></font>款游戏可更新，<font color=\"#ff0000\"><u>点击查看</u></font>");
                    activity.mUpdateTipTv.setText(text);
                } else {
                    activity.mUpdateTipTv.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }
}
