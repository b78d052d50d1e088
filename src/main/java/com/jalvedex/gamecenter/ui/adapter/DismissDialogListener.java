/*
 * Closes the adapter's dialog on click, and does nothing when there is no dialog or it is not
 * showing.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

/**
 * description: 关闭弹出框的监听器
 * 
 */
final class DismissDialogListener implements View.OnClickListener {

    private PrizeListAdapter adapter;

    DismissDialogListener(PrizeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // These checks make a repeated click harmless once the dialog is gone.
        if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
    }
}
