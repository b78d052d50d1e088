/*
 * Handles the scheduled CALL_USER broadcast by reading the last-use time from preferences,
 * converting it to whole days idle, and posting a recall notification whose text depends on the 3,
 * 7, 15 or 30-day bracket. Any other action is only logged.
 */
package com.jalvedex.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.NotificationHelper;

/**
 * 广播接收器 - 接收定时触发的召回用户广播
 */
public class AlarmReceiver extends BroadcastReceiver
{
    public static final String TAG = AlarmReceiver.class.getSimpleName();

    /**
     * The sender's intent must carry exactly this action string, or the broadcast is logged as
     * unknown.
     */
    public static final String CALL_USER = "com.jalvedex.gamecenter.CALL_USER";

    /**
     * Preference key for the last-use timestamp in milliseconds.
     */
    public static final String USE_TIME = "use_time";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        final String action = intent.getAction();
        if (action == null)
        {
            return;
        }
        if (action.equals(CALL_USER))
        {
            boolean showNotify = false;
            String notifyMsg = null;

            final long cur = System.currentTimeMillis();
            SharedPreferences useTime = CenterApp.getAppContext().getSharedPreferences("com.baozi.android.center.settings", Context.MODE_PRIVATE);
            // A missing timestamp defaults to now, giving 0 days and no notification.
            long use = useTime.getLong(USE_TIME, cur);
            // days since last use
            final long d = Math.abs(cur - use) / DateUtils.DAY_IN_MILLIS;
            // Brackets are checked from largest down, and the first match wins. 10 days gets the
            // 7-day message and 40 days gets the 30-day one. Days are floored, so 2.9 days posts
            // nothing.
            if (d >= 30)
            {
                showNotify = true;
                notifyMsg = CenterApp.getAppContext().getString(R.string.call_user_30);
            }
            else if (d >= 15)
            {
                showNotify = true;
                notifyMsg = CenterApp.getAppContext().getString(R.string.call_user_15);
            }
            else if (d >= 7)
            {
                showNotify = true;
                notifyMsg = CenterApp.getAppContext().getString(R.string.call_user_7);
            }
            else if (d >= 3)
            {
                showNotify = true;
                notifyMsg = CenterApp.getAppContext().getString(R.string.call_user_3);
            }

            if (showNotify)
            {
                NotificationHelper.showCallNotification(notifyMsg);
            }
        }
        else
        {
            AppLog.logError(TAG, "onReceive unknown action:" + intent.getAction());
        }
    }

}
