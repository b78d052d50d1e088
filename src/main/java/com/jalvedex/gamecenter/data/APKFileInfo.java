/*
 * Mutable record of one APK file on disk and what was parsed from it: names, path, size, version,
 * icon, signature and flags, all public with defaults.
 */
package com.jalvedex.gamecenter.data;

import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;

public class APKFileInfo {

    /**
     * Install-location codes; because they are private, only the default of mInstallLocation uses
     * them here.
     */
    private static final int INSTALL_LOCATION_AUTO = 0;
    private static final int INSTALL_LOCATION_INTERNAL = 1;
    private static final int INSTALL_LOCATION_EXTERNAL = 2;

    public String mAppName = null;
    public String mFileName = null;
    public String mPackageName = null;
    public String mCanonicalPath = null;
    public String mSortKey = null;
    public long mFileSize = 0;
    public long mLastModified = 0;
    public int mVersionCode = 0;
    public String mVersionName = null;
    public BitmapDrawable mAppIcon = null;
    public boolean mHasParsed = false;
    public boolean mBrokenApkFile = false;
    public boolean mCanWrite = true;
    /**
     * Defaults to -1, which is below any real SDK level.
     */
    public int mMinSdkVersion = -1;
    public int mInstallLocation = INSTALL_LOCATION_AUTO;
    public int mState = -1;
    public Signature mSignature = null;
}
