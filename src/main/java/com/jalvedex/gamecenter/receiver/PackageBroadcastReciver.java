/*
 * Listens for package installs, updates and removals while registered and forwards them to
 * CenterController.apkInfoHelper. getInstance creates the one shared instance on demand,
 * registerReceiver registers it on the application context, and the static unregisterReceiver
 * takes it off again. isRegisteReceiver records which of the two happened last, so unregistering
 * twice does nothing the second time. destroy only drops the reference.
 */
package com.jalvedex.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.CenterController;

/**
 * Passes package installs and removals on to CenterController.apkInfoHelper.
 */
public class PackageBroadcastReciver extends BroadcastReceiver
{
    // singleton instance
    private static PackageBroadcastReciver mInstance = null;

    private PackageBroadcastReciver()
    {
    }

    // singleton destroy; call unregisterReceiver first
    public static void destroy()
    {
        mInstance = null;
    }

    // singleton get reference
    public static PackageBroadcastReciver getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new PackageBroadcastReciver();
        }
        return mInstance;
    }

    public static void unregisterReceiver()
    {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, hence
        // the flag check.
        if (mInstance != null && mInstance.isRegisteReceiver)
        {
            CenterApp.getAppContext().unregisterReceiver(mInstance);
            mInstance.isRegisteReceiver = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // A fresh install and an update both end up in onPackageInstalled.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action))
        {
            CenterController.apkInfoHelper.onPackageInstalled(intent);
        }
        // The removal that is part of an update is followed by PACKAGE_REPLACED, so it is skipped.
        else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
        {
            CenterController.apkInfoHelper.onPackageRemoved(intent);
        }
    }

    boolean isRegisteReceiver = false;

    public void registerReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI as their data, and a filter with actions but no
        // data scheme would not match them.
        intentFilter.addDataScheme("package");
        // The receiver is registered on the application context, so it keeps receiving after the
        // calling activity has finished, until unregisterReceiver runs.
        CenterApp.getAppContext().registerReceiver(this, intentFilter);
        isRegisteReceiver = true;
    }
}
