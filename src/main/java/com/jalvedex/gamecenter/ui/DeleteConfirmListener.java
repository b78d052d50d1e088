/*
 * OK-button callback of the delete dialog in TabAct3's local game list. For an app that AppUtils2
 * reports as recorded, it only asks PackageHelper to uninstall the package. Otherwise it drops the
 * entry from mLocalGameInfoList, clears its pending update, cancels and forgets its download, and
 * rebuilds the list adapter.
 */
package com.jalvedex.gamecenter.ui;

import android.content.DialogInterface;

import com.jalvedex.gamecenter.PackageHelper;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

/**
 * @Class DeleteConfirmListener
 * @Description 我的游戏选项卡中游戏项的"删除"时弹出的对话框的OK回调函数
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Gives access to TabAct3 through the owner's activity field.
     */
    private GameDeleteClickListener owner = null;
    private AppInfo gameInfo = null;

    /**
     * @param gameDeleteClickListener
     *            依赖注入
     * @param appInfo
     *            AppInfo
     */
    DeleteConfirmListener(GameDeleteClickListener gameDeleteClickListener,
            AppInfo appInfo) {
        this.owner = gameDeleteClickListener;
        this.gameInfo = appInfo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.DialogInterface.OnClickListener#onClick(android.
     * content.DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The lock is this listener, and GameDeleteClickListener builds a new one for each dialog,
        // so it only keeps two taps on the same dialog apart.
        synchronized (this) {
            if (gameInfo == null || gameInfo.packageName == null
                    || !AppUtils2.isAppRecorded(gameInfo.packageName)) {
                int number = owner.activity.mLocalGameInfoList.size();
                for (int i = 0; i < number; i++) {
                    // Only the first entry with the same packageId is removed; the break also ends
                    // the loop before the removal can shift later indexes.
                    if (((AppInfo) owner.activity.mLocalGameInfoList.get(i)).packageId == gameInfo.packageId) {
                        owner.activity.mLocalGameInfoList.remove(i);
                        break;
                    }
                }

                CenterController.getInstance().removePendingUpdate(
                        gameInfo.packageId);
                DownloadManager.getInstance().cancelDownload(
                        gameInfo.url);
                DatabaseManager.getInstance().removeDownloadInfo(
                        gameInfo.url);
                // The adapter is emptied and refilled from the edited list, and toggleExpanded(-1)
                // then collapses any expanded row.
                owner.activity.mLocalGameListAdapter.clearItems();
                owner.activity.mLocalGameListAdapter
                        .addItems(owner.activity.mLocalGameInfoList);
                owner.activity.mLocalGameListAdapter.toggleExpanded(-1);
            } else {
                PackageHelper.uninstallPackage(owner.activity.mContext,
                        gameInfo.packageName);
            }
        }
    }
}
