/*
 * On each start, hands AlarmManager a repeating broadcast with the CALL_USER action, aimed at
 * AlarmReceiver. The first alarm is due one day later, and it repeats every day after that.
 */
package com.jalvedex.gamecenter.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jalvedex.gamecenter.receiver.AlarmReceiver;

/**
 * Started by CenterApp at every launch. It schedules the daily CALL_USER broadcast that lets
 * AlarmReceiver remind a user who has not opened the app for some days.
 */
public class MainService extends Service
{
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Intent callUser = new Intent(AlarmReceiver.CALL_USER);
        // Setting the class makes the broadcast explicit, so only AlarmReceiver gets it.
        callUser.setClass(this, AlarmReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, callUser,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The same PendingIntent replaces the earlier alarm, so each launch restarts the schedule.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + DAY, DAY, pending);
        // START_STICKY asks the system to restart the service after its process is killed. A
        // restart runs this method again, which pushes the next alarm a day ahead.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
