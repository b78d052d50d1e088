/*
 * A Handler that turns queued messages into calls on the TotalTabLayout it was built with, so the
 * indicator animations start from the message queue. Unknown message codes are ignored.
 */
package com.jalvedex.gamecenter.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the tab indicator animations of TotalTabLayout: STARTANIMATION slides it from tab arg1 to
 * tab arg2, LAYOUTANIMATION puts it back under the current tab.
 */
final class TabAnimationHandler extends Handler
{
    private TotalTabLayout tabLayout;

    TabAnimationHandler(TotalTabLayout totalTabLayout)
    {
        tabLayout = totalTabLayout;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case TotalTabLayout.STARTANIMATION:
            // arg1 is the tab the slide starts from and arg2 the tab it ends at.
            tabLayout.startTranslateAnimation(message.arg1, message.arg2);
            break;
        case TotalTabLayout.LAYOUTANIMATION:
            tabLayout.layoutAnimIfNeeded();
            break;
        default:
            break;
        }
    }
}
