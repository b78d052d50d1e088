/*
 * Maps DownloadInfo records to rows of the download table and back, always through
 * DatabaseManager's shared handle. Writes go through toContentValues and reads through fromCursor,
 * which pair DownloadInfo fields with column constants. The constants are not named after the
 * fields they hold, so those two methods are the real schema map and must change together. Rows
 * are keyed by the APP_NAME column, filled from appName, which the update, the delete and the
 * existence check all match on.
 */
package com.jalvedex.gamecenter.controller.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.controller.db.DbTable;
import com.jalvedex.gamecenter.data.DownloadInfo;

public final class DownloadFilesTable implements DbTable {

    public static final String TABLE_NAME = "DOWNLOAD_FILES";
    /**
     * Primary-key column; holds DownloadInfo.appName.
     */
    public static final String APP_NAME = "mUrl";
    public static final String APP_LABEL = "mAppName";
    public static final String DISPLAY_NAME = "mDisplayName";
    public static final String PATH = "mPath";
    public static final String FILE_NAME = "mFileName";
    public static final String FULL_PATH = "mFullPath";
    public static final String FULL_PATH_TEMP = "mFullPathTemp";
    public static final String FILETYPE = "mFileType";
    public static final String STATE = "mState";
    public static final String TOTALSIZE = "totalSize";
    public static final String APP_ICON_URL = "mIconURL";
    public static final String PACKAGE_NAME = "mPackageName";
    public static final String GETDATE = "mStarttime";
    public static final String VERSION_CODE = "mVersionCode";
    public static final String UPDATETIME = "mFinishTime";
    public static final String DOWNLOAD_SIZE = "downloadSize";
    public static final String PACKAGE_ID = "mPackageId";
    public static final String FILE_ID = "mFileID";
    public static final String PRODUCT_ID = "mProductID";
    /**
     * Added by DbSchema.upgrade when the stored table version is 1 or lower, so upgraded tables
     * and fresh tables both have it.
     */
    public static final String CATEGORY_NAME = "mCategoryName";
    public static final String SIGN_MD5 = "mSignMD5";    
    
    
    /**
     * Rewrites every column of the row whose APP_NAME equals appName. True means only that no
     * exception was thrown, including when no row matched, and any exception is dropped silently.
     */
    public static boolean updateDownloadInfo(DownloadInfo downloadInfo) {
        ContentValues initialValues = toContentValues(downloadInfo);
        boolean result = false;
        try {
            DatabaseManager.getInstance().getDatabase()
                .update(TABLE_NAME, initialValues, APP_NAME + " = ?", new String[]{String.valueOf(downloadInfo.appName)});
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Matches the APP_NAME column, which holds appName. A null argument returns false without
     * touching the database, and true does not mean that a row was removed.
     */
    public static boolean deleteByUrl(String appName)
    {
        boolean success = false;
        if (appName != null) {
            try {
                DatabaseManager.getInstance().getDatabase()
                    .delete(TABLE_NAME, APP_NAME + "=?", new String[]{appName});
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return success;
    }

    /**
     * Matches the PACKAGE_NAME column, which toContentValues fills from url. moveToLast picks the
     * last matching row; with no rows the cursor counts as after the last row, so null is
     * returned.
     */
    public static DownloadInfo queryByPackageName(String packageName) {
        DownloadInfo result = null;
        String sql = "select * from " + DownloadFilesTable.TABLE_NAME + " where " + DownloadFilesTable.PACKAGE_NAME + " = ?";
        Cursor c = DatabaseManager.getInstance().getDatabase().rawQuery(sql, new String[]{String.valueOf(packageName)});
        c.moveToLast();
        if (!c.isAfterLast()) {
            result = fromCursor(c);
        }
        c.close();
        return result;
    }

    /**
     * APP_NAME is the primary key, so no row is added for an appName that is already stored, which
     * is why DatabaseManager.saveDownloadInfo checks first. SQLiteDatabase.insert reports such
     * failures by returning -1, so true only means no exception.
     */
    public static boolean insertDownloadInfo(DownloadInfo downloadInfo)
    {
        ContentValues initialValues = toContentValues(downloadInfo);
        boolean result = false;
        try {
        	DatabaseManager.getInstance().getDatabase().insert(TABLE_NAME, null, initialValues);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Both timestamp columns take updateTime, while fromCursor reads GETDATE into endTime, so
     * endTime comes back equal to the stored updateTime.
     */
    private static ContentValues toContentValues(DownloadInfo downloadInfo)
    {
        ContentValues values = new ContentValues();
        values.put(DownloadFilesTable.APP_NAME, downloadInfo.appName);
        values.put(DownloadFilesTable.PRODUCT_ID, Long.valueOf(downloadInfo.startTime));
        values.put(DownloadFilesTable.PATH, downloadInfo.packageName);
        values.put(DownloadFilesTable.FILE_NAME, downloadInfo.md5);
        values.put(DownloadFilesTable.FULL_PATH, downloadInfo.iconUrl);
        values.put(DownloadFilesTable.FULL_PATH_TEMP, downloadInfo.versionName);
        values.put(DownloadFilesTable.TOTALSIZE, Long.valueOf(downloadInfo.downloadedBytes));
        values.put(DownloadFilesTable.DOWNLOAD_SIZE, Long.valueOf(downloadInfo.totalBytes));
        values.put(DownloadFilesTable.FILE_ID, downloadInfo.fileSize);
        values.put(DownloadFilesTable.APP_ICON_URL, downloadInfo.filePath);
        values.put(DownloadFilesTable.PACKAGE_NAME, downloadInfo.url);
        values.put(DownloadFilesTable.VERSION_CODE, downloadInfo.status);
        values.put(DownloadFilesTable.SIGN_MD5, downloadInfo.fileName);
        values.put(DownloadFilesTable.FILETYPE, downloadInfo.priority);
        values.put(DownloadFilesTable.STATE, downloadInfo.kind);
        values.put(DownloadFilesTable.APP_LABEL, downloadInfo.taskId);
        values.put(DownloadFilesTable.UPDATETIME, downloadInfo.updateTime);
        values.put(DownloadFilesTable.GETDATE, downloadInfo.updateTime);
        values.put(DownloadFilesTable.DISPLAY_NAME, downloadInfo.signature); //存储显示名称
        values.put(DownloadFilesTable.PACKAGE_ID, downloadInfo.createTime);
        values.put(DownloadFilesTable.CATEGORY_NAME, downloadInfo.description);
        return values;
    }

    /**
     * Expects the cursor to already sit on a row. Columns are looked up by name; if one is
     * missing, the exception is caught, fields read before it keep their values, and the rest stay
     * as the new DownloadInfo left them.
     */
    private static DownloadInfo fromCursor(Cursor c) {
        DownloadInfo info = new DownloadInfo();
        try {
            info.startTime = c.getInt(c.getColumnIndex(PRODUCT_ID));
            info.appName = c.getString(c.getColumnIndex(APP_NAME));
            info.packageName = c.getString(c.getColumnIndex(PATH));
            info.md5 = c.getString(c.getColumnIndex(FILE_NAME));
            info.iconUrl = c.getString(c.getColumnIndex(FULL_PATH));
            info.versionName = c.getString(c.getColumnIndex(FULL_PATH_TEMP));
            info.downloadedBytes = c.getInt(c.getColumnIndex(TOTALSIZE));
            info.totalBytes = c.getInt(c.getColumnIndex(DOWNLOAD_SIZE));
            info.fileSize = c.getLong(c.getColumnIndex(FILE_ID));
            info.filePath = c.getString(c.getColumnIndex(APP_ICON_URL));
            info.url = c.getString(c.getColumnIndex(PACKAGE_NAME));
            info.status = c.getInt(c.getColumnIndex(VERSION_CODE));
            info.fileName = c.getString(c.getColumnIndex(SIGN_MD5));
            info.priority = c.getInt(c.getColumnIndex(FILETYPE));
            info.kind = c.getInt(c.getColumnIndex(STATE));
            info.taskId = c.getString(c.getColumnIndex(APP_LABEL));
            info.endTime = c.getLong(c.getColumnIndex(GETDATE));
            info.updateTime = c.getLong(c.getColumnIndex(UPDATETIME));
            info.signature = c.getString(c.getColumnIndex(DISPLAY_NAME)); //存储显示名称
            info.createTime = c.getLong(c.getColumnIndex(PACKAGE_ID));
            info.description = c.getString(c.getColumnIndex(CATEGORY_NAME));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return info;
    }
    
    /**
     * Returns null, not an empty array, when the table has no rows; otherwise one entry per row,
     * newest UPDATETIME first, that column being written from updateTime.
     */
    public static DownloadInfo[] queryAll() {
        DownloadInfo[] downinfos = null;
        String sql = "select * from " + DownloadFilesTable.TABLE_NAME + " order by " + DownloadFilesTable.UPDATETIME + " desc";
        Cursor cur = DatabaseManager.getInstance().getDatabase().rawQuery(sql, null);
        int count = cur.getCount();
        if (count <= 0) {
            cur.close();
            return null;
        }
        downinfos = new DownloadInfo[count];
        int i = 0;
        // The array was sized from getCount, so the walk fills exactly that many slots.
        for (cur.moveToFirst();!cur.isAfterLast();cur.moveToNext()) {
            DownloadInfo downloadInfo = fromCursor(cur);
            downinfos[i] = downloadInfo;
            i++;
        }
        cur.close();
        return downinfos;
    }

    /**
     * Raising this makes DbSchema treat the stored table as out of date; only stored versions of 1
     * or less are altered in place, others are dropped.
     */
    @Override
    public final int getVersion() {
        return 2;
    }

    @Override
    public final String getTableName() {
        return TABLE_NAME;
    }

    /**
     * A fresh table already includes CATEGORY_NAME. "if not exists" leaves an existing table and
     * its rows untouched when createAll runs after an upgrade.
     */
    @Override
    public final String getCreateSql() {
        return "create table if not exists " + TABLE_NAME + "(" +
               PRODUCT_ID + " INTEGER," +
               APP_NAME + " VARCHAR PRIMARY KEY," +
               PATH + " VARCHAR," +
               FILE_NAME + " VARCHAR," +
               FULL_PATH + " VARCHAR ," +
               FULL_PATH_TEMP + " VARCHAR ," +
               TOTALSIZE + " INTEGER , " + 
               DOWNLOAD_SIZE + " INTEGER , " + 
               FILE_ID + " INTEGER , " + 
               APP_ICON_URL + " VARCHAR , " + 
               PACKAGE_NAME + " VARCHAR , " + 
               VERSION_CODE + " INTEGER, " +
               SIGN_MD5 +" VARCHAR, " +
               FILETYPE + " INTEGER," +
               STATE + " INTEGER, "+
               APP_LABEL + " VARCHAR, " +
               DISPLAY_NAME + " VARCHAR, " +
               CATEGORY_NAME + " VARCHAR, " +
               PACKAGE_ID + " INTEGER, " +
               UPDATETIME + " INTEGER, " + 
               GETDATE + " INTEGER );";
    }
}
