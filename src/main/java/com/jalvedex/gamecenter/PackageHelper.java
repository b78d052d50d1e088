/*
 * Clips icon bitmaps to rounded corners and frames them with a shadow, starts activities with
 * every failure caught and shown as a toast, and uninstalls or sizes packages. Uninstalling this
 * app itself first deactivates AdminReceiver through removeDeviceAdmin, then goes through
 * startActivitySafely; sizing calls a hidden PackageManager method whose answer arrives later
 * through an observer. The only instance state is a SQLiteDatabase on cache.data under the 100000
 * root of FilePathHelper, opened by the constructor and released by closeDatabase. Every static
 * helper turns errors into null or false instead of throwing.
 */
package com.jalvedex.gamecenter;

import java.lang.reflect.Method;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.FilePathHelper;
import com.jalvedex.gamecenter.device.AdminReceiver;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

public class PackageHelper
{
    /**
     * Null until the constructor's open succeeds, and null again after closeDatabase.
     */
    private SQLiteDatabase database = null;
    
    public PackageHelper()
    {
        // getRootPath(100000) returns the cache root with a trailing slash and creates it if
        // missing, so cache.data sits directly in it.
        String dbPath = FilePathHelper.getRootPath(100000) + "cache.data";
        
        try {
            if (null != database) {
                database.close();
                database = null;
            }
            
            // Opens the file or creates it; the create-if-not-exists statements below make
            // reopening an existing file harmless and keep its rows.
            database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            
            // CATEGORY_CACHE keeps one blob per CACHE_ID with a version and a time;
            // SOFTDETAIL_CACHE ties a blob to SOFT_ID; LIST_CACHE ties one to a list type, subtype
            // and page number.
            database.execSQL("create table if not exists CATEGORY_CACHE (CACHE_ID INTEGER PRIMARY KEY,CACHE_VERSION INTEGER, CATHE_DATETIME INTEGER,CACHE_CONTENT BLOB);");
            database.execSQL("create table if not exists SOFTDETAIL_CACHE (CACHE_ID INTEGER PRIMARY KEY,SOFT_ID INTEGER, CATHE_DATETIME INTEGER,CACHE_CONTENT BLOB);");
            database.execSQL("create table if not exists LIST_CACHE (CACHE_ID INTEGER PRIMARY KEY,LIST_TYPE INTEGER,LIST_SUBTYPE INTEGER, LIST_PAGE_NO INTEGER, CATHE_DATETIME INTEGER,CACHE_CONTENT BLOB);");
        } catch (Exception e) {
            // A failure is only printed, so the object is still built; database may then be null,
            // or open with only some tables made.
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null instead of throwing when the lookup fails with any Exception or Error, and both
     * callers treat null as failure.
     */
    private static DevicePolicyManager getDevicePolicyManager(Context context)
    {
        DevicePolicyManager devicePolicyManager = null;
        
        try {
            devicePolicyManager = (DevicePolicyManager) context
                    .getSystemService(Context.DEVICE_POLICY_SERVICE);
        } catch (Exception e) {
            devicePolicyManager = null;
        } catch (Error error) {
            devicePolicyManager = null;
        }
        
        return devicePolicyManager;
    }

    // Draws the rounded icon with a 2px margin and lays the shadow frame over it
    public static Bitmap addIconShadow(Bitmap input, float radius)
    {
        // A null input or a failed rounding returns null before anything is allocated.
        Bitmap originBitmap = PackageHelper.roundBitmapCorners(input, radius);
        Bitmap output = null;
        final int strokeWidth = 2;
        
        if (null == originBitmap) {
            return null;
        }
        
        // The icon keeps its size and is shifted 2px right and down; for a 72x72 icon this rect is
        // (2,2)-(74,74).
        Rect srcrect = new Rect(strokeWidth, strokeWidth, originBitmap.getWidth()
                + strokeWidth, originBitmap.getHeight() + strokeWidth);
        
        try {
            // The output grows by 2px on every side, 76x76 in the example; if this allocation
            // fails, the Throwable catch leaves output null.
            output = Bitmap.createBitmap(originBitmap.getWidth() + 2 * strokeWidth, originBitmap.getHeight()
                    + 2 * strokeWidth, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);
            Drawable dr = new BitmapDrawable(originBitmap);
            dr.setBounds(srcrect);
            dr.draw(canvas);

            // The shadow bitmap is stretched over the whole output and drawn after the icon, so it
            // lies on top; if decoding or drawing it fails, the output is still returned with only
            // the icon.
            srcrect.set(0, 0, originBitmap.getWidth() + 2 * strokeWidth,
                    originBitmap.getHeight() + 2 * strokeWidth);
            Bitmap shadowBackground = BitmapFactory.decodeResource(CenterApp.getAppContext()
                    .getResources(), R.drawable.icon_shadow_bg);
            Drawable shadowDrawable = new BitmapDrawable(shadowBackground);
            shadowDrawable.setBounds(srcrect);
            shadowDrawable.draw(canvas);
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        return output;
    }
    
    /**
     * Works like roundBitmapCorners but takes the mask color from the caller and traces a 1px
     * outline in that color over the rounded edge; returns null for a null bitmap or when the
     * ARGB_8888 copy can't be allocated.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float roundPixels, int color)
    {
        Bitmap roundBitmap = null;
        
        if (null == bitmap) {
            return null;
        }

        try {
            roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        // 创建canvas
        Canvas canvas = new Canvas(roundBitmap);
        // 创建画笔
        Paint paint = new Paint();
        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(srcRect);

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so only the rounded shape gets alpha.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);

        // SRC_IN keeps the bitmap only where the rounded rect left alpha, so the corners stay
        // transparent; the color's alpha sets how opaque the kept pixels are.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, srcRect, paint);
        
        // Dropping the xfermode lets the outline draw normally over the clipped image.
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);

        return roundBitmap;
    }

    /**
     * Returns true when the receiver isn't an active admin or was removed without an exception;
     * false for a null receiver, a missing policy manager or a failed removal.
     */
    public static boolean removeDeviceAdmin(Context context, ComponentName receiver)
    {
        boolean ret = true;
        
        if (null == receiver) {
            return false;
        }
        
        DevicePolicyManager devicePolicyManager = getDevicePolicyManager(context);
        
        if (null == devicePolicyManager) {
            return false;
        }

        if (devicePolicyManager.isAdminActive(receiver)) {
            try {
                devicePolicyManager.removeActiveAdmin(receiver);
            } catch (Exception e) {
                return false;
            }
        }
        
        return ret;
    }

    public static boolean startActivitySafely(Context context, Intent intent)
    {
        boolean ret = true;
        
        if (null == intent) {
            return false;
        }
        
        // Needed when the context is not an Activity, such as the application context; the flag
        // stays set on the caller's intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ret = true;
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils2.showToast("activity not found");
            ret = false;
        } catch (SecurityException e) {
            AppUtils2.showToast("activity not found");
            ret = false;
        } catch (Exception e) {
            AppUtils2.showToast("start activity failed");
            ret = false;
        }

        return ret;
    }

    /**
     * Returns whether the system uninstall screen was started, not whether the package was
     * removed; the screen opens whatever removeDeviceAdmin returns.
     */
    public static boolean uninstallPackage(Context context, String packageName)
    {
        boolean ret = true;
        boolean uninstallDirect = true;
        
        DevicePolicyManager devicePolicyManager = getDevicePolicyManager(context);
        
        // An active device admin has to be removed before this app itself can be uninstalled
        if (null != devicePolicyManager && context.getPackageName().equals(packageName)) {
            ComponentName deviceAdmin = null;
            deviceAdmin = new ComponentName(context, AdminReceiver.class);
            uninstallDirect = (devicePolicyManager.isAdminActive(deviceAdmin) ? false
                    : true);

            if (!uninstallDirect) {
                PackageHelper.removeDeviceAdmin(context, deviceAdmin);
            }
        }
        
        // ACTION_DELETE with a package: URI asks the system to uninstall that package after the
        // user confirms.
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent deleteIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        
        ret = PackageHelper.startActivitySafely(context, deleteIntent);
        
        return ret;
    }

    // getPackageSizeInfo is hidden, so it is called through reflection
    public static boolean getPackageSize(Context context, String packageName,
            IPackageStatsObserver mStatsObserver)
    {
        boolean ret = true;
        
        try {
            PackageManager packageManager = context.getPackageManager();
            Class[] parameterTypes = new Class[2];
            parameterTypes[0] = String.class;
            parameterTypes[1] = IPackageStatsObserver.class;
            Method getSizeMethod = PackageManager.class.getMethod("getPackageSizeInfo",
                    parameterTypes);
            Object[] args = new Object[2];
            args[0] = packageName;
            args[1] = mStatsObserver;
            // The size arrives later through mStatsObserver; true here only means that the call
            // returned without an exception.
            getSizeMethod.invoke(packageManager, args);
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure, such as the method being absent or inaccessible, gives
            // false.
            ret = false;
        }
        
        return ret;
    }    
    
    /**
     * Rounds the corners with a fixed opaque mask and no outline; returns null for a null input or
     * when creating or drawing fails.
     */
    public static Bitmap roundBitmapCorners(Bitmap bitmap, float roundPixels)
    {
        Bitmap roundBitmap = null;

        if (null == bitmap) {
            return null;
        }
        
        try {
            roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

            // 创建canvas
            Canvas canvas = new Canvas(roundBitmap);

            // 创建画笔
            Paint paint = new Paint();
            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(srcRect);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);

            // Alpha 0xff makes the mask opaque, so SRC_IN keeps the bitmap's pixels at full
            // strength inside the rounded rect.
            paint.setColor((0xff << 24) | (0x42 << 16) | (0x42 << 8) | 0x42);
            canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, srcRect, srcRect, paint);
        } catch (Throwable e) {
            e.printStackTrace();
            roundBitmap = null;
            e.printStackTrace();
        }
        
        return roundBitmap;
    }
    
    /**
     * Calling it again, or after a failed open, does nothing because database is then null.
     */
    public void closeDatabase()
    {
        if (null != database) {
            database.close();
            database = null;
        }
    }    
}
