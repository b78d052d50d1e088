/*
 * Shows the owning activity's mPd dialog for message what 0 and hides it for what 1; other codes
 * do nothing here.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

final class AdvPageWebHandler extends Handler
{
    private AdvPageWebActivity activity;

    AdvPageWebHandler(AdvPageWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Both codes are skipped when the handling thread carries an interrupt flag.
        if (!Thread.currentThread().isInterrupted())
        {
            switch (msg.what)
            {
                case 0:{
                    activity.mPd.show();
                    break;
                }
                case 1:{
                    activity.mPd.hide();
                    break;
                }
            }
        }
        super.handleMessage(msg);
    }
}
