/*
 * Static helpers for UI feedback and package queries, most of which go through CenterApp's
 * application context. Click debouncing depends on one timestamp shared by every caller. Icon
 * loading renders any drawable into a bitmap and rounds its corners. Version and install checks
 * read either PackageManager directly or the records in CenterController.apkInfoHelper. Count
 * formatting and multi-object hashing are pure functions.
 */
package com.jalvedex.gamecenter.globalutils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvedex.gamecenter.PackageHelper;
import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;

public class AppUtils2
{

    private AppUtils2()
    {
    }

    static
    {
        AppUtils2.class.getName();
    }


    /**
     * Shared by all callers of isRapidClick and updated only when a click is accepted. It starts
     * at 0, so the first click is never rapid.
     */
    private static long lastClickTime = 0L;

    /**
     * The 600 ms window is measured from the last accepted click, because rejected clicks do not
     * move the timestamp. For clicks at 1000, 1400 and 1700 ms, the one at 1400 is rapid (400 ms)
     * and the one at 1700 is accepted (700 ms after 1000). A zero or negative gap counts as not
     * rapid and resets the timestamp.
     */
    public static boolean isRapidClick()
    {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 600)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isNetworkAvailable(Context context)
    {
        final ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which is reported as
        // unavailable.
        return netInfo != null ? netInfo.isAvailable() : false;
    }

    public static void openSettings()
    {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CenterApp.getAppContext().startActivity(intent);
    }


    public static Bitmap getAppIcon(String packageName)
    {
        // A null package name yields null without querying PackageManager, as does an unknown
        // package after the caught exception.
        if (packageName == null)
        {
            return null;
        }
        PackageInfo pi = null;
        try
        {
            pi = CenterApp.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        Bitmap target = null;
        if (pi != null)
        {
            Drawable d = pi.applicationInfo.loadIcon(CenterApp.getAppContext().getPackageManager());
            if (d != null)
            {
                // Adaptive and vector icons are no BitmapDrawable: each icon is drawn into a bitmap.
                Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, b.getWidth(), b.getHeight());
                d.draw(new Canvas(b));
                int w = CenterApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.fourFiftyFour);
                // The corner radius is one seventh of the smaller side. A 144x168 icon gives
                // min(20.57, 24) = 20.57 px.
                float wScale = b.getWidth() / 7.0f;
                float hScale = b.getHeight() / 7.0f;
                float scale = wScale > hScale ? hScale : wScale;
                b = PackageHelper.roundBitmapCorners(b, scale);
                target = b;
            }
        }
        return target;
    }


    public static void showToast(int resId)
    {

        // The string is resolved from the application resources, so resId must be a string
        // resource.
        Toast.makeText(CenterApp.getAppContext(), CenterApp.getAppResources().getString(resId), Toast.LENGTH_SHORT).show();

    }

    public static void showToast(String message)
    {

        Toast.makeText(CenterApp.getAppContext(), message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows the message in the inflated custom toast layout at bottom centre, 80 px up. A null
     * context does nothing, and any exception during inflation or display is swallowed.
     */
    public static void showLayoutToast(Context context, String message)
    {
        if (context == null)
        {
            return;
        }
        try
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.screenshot, null);
            TextView text = (TextView) view.findViewById(R.id.message);
            text.setText(message);
            Toast lastToast = new Toast(context);
            lastToast.setDuration(Toast.LENGTH_SHORT);
            lastToast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 80);
            lastToast.setView(view);
            lastToast.show();
        }
        catch (Exception e)
        {

        }
    }


    public static void vibrate(long milliseconds)
    {
        Vibrator vib = (Vibrator) CenterApp.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(30);
    }


    /**
     * Returns the installed versionCode, or -1 when PackageManager does not know the package.
     */
    public static int getVersionCode(String packageName)
    {
        PackageInfo packageInfo;
        try
        {
            packageInfo = CenterApp.getAppContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null)
        {
            return -1;
        }
        else
        {
            return packageInfo.versionCode;
        }
    }

    /**
     * The integer division runs before the float one, so only the tens digit survives. 23 gives 2,
     * then 1.0f; 19 gives 1, then 0.5f.
     */
    public static float getScaleFactor(int androidVersion)
    {

        return androidVersion / 10 / 2.0f;
    }

    /**
     * True only when apkInfoHelper has a record for the package and the new code is strictly
     * greater. An equal code or an unrecorded package gives false.
     */
    public static boolean isUpdateAvailable(String packageName, int newVersionCode)
    {
        boolean ret = false;
        if (CenterController.apkInfoHelper.isApkInstalled(packageName))
        {
            int curVersionCode = CenterController.apkInfoHelper.getApkInfo(packageName).versionCode;
            if (newVersionCode > curVersionCode)
            {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isAppRecorded(String packageName)
    {
        return CenterController.apkInfoHelper.isApkInstalled(packageName);
    }

    /**
     * Counts above 10000 are shown in units of ten thousand, truncated to one decimal. 123456
     * becomes 123.456, then 123, then 12.3, giving "12.3万+". Exactly 10000 stays "10000".
     */
    public static String formatCount(int count)
    {
        String countStr;
        if (count > 10000)
        {
            countStr = String.valueOf(((int) (count / 1000f)) / 10f) + "万+";
        }
        else
        {
            countStr = Integer.toString(count);
        }
        return countStr;
    }


    public static String getIconUrl(AppInfo info)
    {
        return info.iconUrl;
    }

    /**
     * Null or empty input gives 0, and a single element gives its own hashCode. Several elements
     * are joined by their string forms before hashing, so ("ab","c") and ("a","bc") give the same
     * value.
     */
    public static int hashOfObjects(Object... objs)
    {
        int hashCode = 0;
        if ((objs != null) && (objs.length > 0))
        {
            final int n = objs.length;
            if (n <= 1)
            {
                return objs[0].hashCode();
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < n; ++i)
            {
                stringBuilder.append(objs[i]);
            }

            hashCode = stringBuilder.toString().hashCode();
        }
        return hashCode;
    }

}
