/*
 * Shows the confirm dialog when the delete control of a local game item is tapped. The AppInfo is
 * read from the control's tag and handed to a new DeleteConfirmListener for OK, while
 * CancelDialogListener handles Cancel.
 */
package com.jalvedex.gamecenter.ui;

import android.app.AlertDialog;
import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

/**
 * @Class GameDeleteClickListener
 * @Description 我的游戏选项卡中游戏项的"删除"控件点击的监听回调事件的类
 */
final class GameDeleteClickListener implements View.OnClickListener {
    /**
     * DeleteConfirmListener reads TabAct3 through this package-visible field.
     */
    final TabAct3 activity;

    /**
     * @param tabAct3
     *            依赖注入
     */
    GameDeleteClickListener(TabAct3 tabAct3) {
        this.activity = tabAct3;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        AppInfo gameInfo = (AppInfo) view.getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
        // The delete message is the default; the check below swaps in the uninstall message for an
        // app AppUtils2 reports as recorded, matching the branch DeleteConfirmListener takes.
        builder.setTitle(R.string.menu_tip).setMessage(
                R.string.delete_uninstall_tip);
        if (gameInfo != null && gameInfo.packageName != null
                && AppUtils2.isAppRecorded(gameInfo.packageName)) {
            builder.setTitle(R.string.menu_tip).setMessage(
                    R.string.uninstall_tip);
        }
        builder.setPositiveButton(R.string.ok,
                new DeleteConfirmListener(this, gameInfo));
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener(
                this));
        builder.create().show();
    }
}
