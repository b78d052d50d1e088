package com.jalvedex.gamecenter.ui;

import android.content.DialogInterface;

/**
 * @Class DialogDismissListener
 * @Description 对话框的Dismiss事件响应（空实现）
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * @param tabAct3
     *            依赖注入
     */
    DialogDismissListener(TabAct3 tabAct3) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.content.DialogInterface.OnDismissListener#onDismiss(android.
     * content .DialogInterface)
     */
    @Override
    public final void onDismiss(DialogInterface arg0) {
    }
}
