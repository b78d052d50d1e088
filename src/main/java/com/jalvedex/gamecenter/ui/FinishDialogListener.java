/*
 * Dialog button callback for AdvPageWebActivity that finishes the activity whichever button it is
 * attached to, ignoring both the dialog and the button index.
 */
package com.jalvedex.gamecenter.ui;

import android.content.DialogInterface;

/**
 * @Class FinishDialogListener
 * @Description 广告页面的Dialog的finish回调
 */
final class FinishDialogListener implements DialogInterface.OnClickListener {

    /**
     * The activity to close; set once by the constructor.
     */
    private AdvPageWebActivity activity = null;

    /**
     * @param advPageWebActivity
     *            依赖注入
     */
    FinishDialogListener(AdvPageWebActivity advPageWebActivity) {
        this.activity = advPageWebActivity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.DialogInterface.OnClickListener#onClick(android.
     * content.DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
