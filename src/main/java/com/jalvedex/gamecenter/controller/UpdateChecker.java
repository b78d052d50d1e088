/*
 * Singleton that matches server app entries against installed packages to find those with a higher
 * version code. computeUpdates walks serverItems and looks each package up in InstalledAppCache.
 * It copies the server size and package name onto the local record and collects entries with a
 * higher server version code into updatableItems. markChecked sets a static flag, and release
 * drops the instance and its buffer.
 */
package com.jalvedex.gamecenter.controller;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.AllApkInfo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateChecker
{
    private static final String TAG = UpdateChecker.class.getName();
    private static UpdateChecker instance = null;
    /**
     * Static, so the flag stays set across release and any new instance.
     */
    private static boolean initialized = false;
    private ArrayList serverItems;
    private ArrayList updatableItems;
    private int updateCount;
    private StringBuffer buffer;


    private UpdateChecker()
    {
        serverItems = new ArrayList();
        new ConcurrentHashMap();
        updatableItems = new ArrayList();
        updateCount = 0;
        buffer = new StringBuffer();
        new NoopComparator(this);
        ready = false;
    }

    public static UpdateChecker getInstance()
    {
        if(instance == null)
        {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * Synchronized on the class. The next getInstance builds a fresh instance with empty lists.
     */
    public static synchronized void release()
    {
        if(instance != null)
        {
            instance.buffer = null;
            instance = null;
        }
    }

    /**
     * Synchronized, so clearing and refilling updatableItems cannot interleave with another run.
     * Packages not installed locally are skipped untouched. For example, a server versionCode of
     * 12 against a local 12 is logged and skipped, while 13 against 12 is collected.
     */
    public final synchronized int computeUpdates()
    {
        if(serverItems == null || serverItems.size() == 0)
        {
        	return 0;
        }

        updatableItems.clear();
        updateCount = 0;
        buffer.setLength(0);
        for(int i = 0; i < serverItems.size(); i++)
        {
        	AppInfo serverItem = (AppInfo)serverItems.get(i);
            AllApkInfo localApk = InstalledAppCache.getInstance().getApkInfo(serverItem.packageName);
            if(localApk == null)
            {
                continue;
            }
            // Written before the version test, so every installed match gets the server size and
            // name, whether or not it has an update.
            localApk.serverSize = (int) serverItem.fileSize;
            localApk.serverPackageName = serverItem.packageName;
           
            int serverVersionCode = serverItem.versionCode;
            if(serverVersionCode <= localApk.versionCode)
            {
                AppLog.logInfo(TAG, (new StringBuilder("calAllUpdateSoft, name= ")).append(localApk.appName).append(",serverCode=").append(serverVersionCode).append(", LocalCode=").append(localApk.versionCode).toString());
                continue;
            }
            if(localApk.signature == null || localApk.signature.length() == 0)
            {
                PackageInfo packageInfo = AppInstallMonitor.getPackageInfo(localApk.packageName);
                if(packageInfo != null)
                {
                    Signature signatures[] = packageInfo.signatures;
                    if(signatures != null && signatures.length > 0)
                    {
                        @SuppressWarnings("unused")
						String signature = signatures[0].toCharsString();
                    }
                }
            }
            updatableItems.add(serverItem);
        }

        updatableItems.size();
        return 0;
    }

    public final void markChecked()
    {
        if(serverItems != null && serverItems.size() == 0)
        {
        }
        if(!initialized)
        {
            initialized = true;
        }
    }

    private  boolean ready;
    

}
