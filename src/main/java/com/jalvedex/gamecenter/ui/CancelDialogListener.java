/*
 * Negative-button callback for the delete dialog that cancels the dialog and does nothing else.
 */
package com.jalvedex.gamecenter.ui;

import android.content.DialogInterface;

/**
 * @Class CancelDialogListener
 * @Description 我的游戏选项卡中游戏项的"删除"时弹出的对话框的cancel回调函数，对话框的隐藏
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * The owning listener is accepted but not stored, as cancelling needs only the dialog.
     */
    CancelDialogListener(GameDeleteClickListener gameDeleteClickListener) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.DialogInterface.OnClickListener#onClick(android.
     * content.DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
