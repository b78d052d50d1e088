/*
 * Holds one lazily created receiver that registers itself for connectivity broadcasts and forwards
 * each one, with the running change count, to the session helper while the controller is running.
 * The registration flag lets unregisterReceiver act only on a registered instance. Call
 * unregisterReceiver before destroy, since destroy only drops the reference.
 */
package com.jalvedex.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.CenterController;

public class NetworkMonitorReceiver extends BroadcastReceiver
{

    private static final String TAG = NetworkMonitorReceiver.class.getSimpleName();

    // 网络状态变化次数
    private static int mChangeCount = 0;

    // singleton instance
    private static NetworkMonitorReceiver mInstance = null;

    /**
     * 构造
     */
    private NetworkMonitorReceiver()
    {
        // private
    }

    // singleton destroy
    public static void destroy()
    {
        // Only clears the reference. A still-registered receiver stays registered and can no
        // longer be reached by unregisterReceiver.
        NetworkMonitorReceiver.setInstance(null);
    }

    // singleton get reference
    public static NetworkMonitorReceiver getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new NetworkMonitorReceiver();
        }
        return mInstance;
    }

    private static void setInstance(NetworkMonitorReceiver instance)
    {
        mInstance = instance;
    }

    //注销监听网络变化
    public static void unregisterReceiver()
    {
        if (mInstance != null)
        {
            // Context.unregisterReceiver throws IllegalArgumentException for an unregistered
            // receiver, so the flag guards repeat calls.
            if (mInstance.isRegisteReceiver)
            {
                CenterApp.getAppContext().unregisterReceiver(mInstance);
                mInstance.isRegisteReceiver = false;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // Forwarded only while the controller runs. Throwable is caught so that a failing
            // handler still lets the count advance.
            if (CenterController.getInstance().isRunning())
            {
                CenterController.sessionHelper.onInstallResult(context, intent, mChangeCount);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        // Incremented on every broadcast, so the first forwarded call sees 0.
        ++mChangeCount; // 更新网络状态变化次数
    }

    /**
     * True from registerReceiver until unregisterReceiver.
     */
    boolean isRegisteReceiver = false;

    /**
     * 动态注册网络变化广播接收器--监听网络状态变化
     */
    public void registerReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        CenterApp.getAppContext().registerReceiver(this, intentFilter);
        isRegisteReceiver = true;
    }
}
