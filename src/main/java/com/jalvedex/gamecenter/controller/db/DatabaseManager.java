/*
 * Gives the process one shared writable database handle and serialises download-record work
 * through it. getInstance builds the instance lazily under a lock, and its constructor opens the
 * database through DBHelper, which creates or upgrades the schema on that first open.
 * saveDownloadInfo picks update or insert by whether a row for the same appName exists, and a
 * newly inserted row is announced by broadcast. reset drops the cached instance so the next
 * getInstance opens a fresh handle.
 */
package com.jalvedex.gamecenter.controller.db;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.db.tables.DownloadFilesTable;
import com.jalvedex.gamecenter.data.DownloadInfo;

public class DatabaseManager
{

    private static final String TAG = DatabaseManager.class
                                    .getName();
   
	private DBHelper helper = null;
	private SQLiteDatabase database = null;	
	private static DatabaseManager instance = null;
	private static Object lock = new Object();
   
	private DatabaseManager()
	{
		if (helper == null)
		{
			helper = new DBHelper(CenterApp.getAppContext());
		}
		if (database == null)
		{
			try {
				// If opening fails, the handle stays null and the failure is only logged.
				database = helper.getWritableDatabase();
			} catch (Exception e) {
				AppLog.logInfo(TAG, "CREATE TABLE android_metadata failed");
				e.printStackTrace();
			}
		}

	}

	public static DatabaseManager getInstance()
	{
		if (instance == null)
		{
			synchronized (lock) {
				if (instance == null)
				{
					instance = new DatabaseManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Works as an upsert keyed on appName. The count check comes first because that column is the
	 * primary key, so a second insert for the same appName would not add a row. Only the insert
	 * path sends a broadcast.
	 */
	public final synchronized boolean saveDownloadInfo(DownloadInfo downloadInfo)
	{
		String sql = " select * from " + DownloadFilesTable.TABLE_NAME + " where " + DownloadFilesTable.APP_NAME + " =?";

		Cursor c = getInstance().getDatabase().rawQuery(sql, new String[]{String.valueOf(downloadInfo.appName)});

		boolean exists = c.getCount() > 0;
		c.close();

		if (exists)
		{
			return DownloadFilesTable.updateDownloadInfo(downloadInfo);
		} else
		{
			return insertDownloadInfo(downloadInfo);
		}
	}

	private synchronized boolean insertDownloadInfo(DownloadInfo downloadInfo)
	{
		boolean result = DownloadFilesTable.insertDownloadInfo(downloadInfo);
		if (result)
		{
			Intent intent = new Intent("DownloadInfoAdd");
			intent.putExtra("downloadinfo", downloadInfo);
			CenterApp.getAppContext().sendBroadcast(intent);
		}
		return result;
	}

	public final synchronized boolean removeDownloadInfo(String appName)
	{
		boolean result = DownloadFilesTable.deleteByUrl(appName);
		return result;
	}

	public final synchronized DownloadInfo getDownloadInfo(String packageName)
	{
		DownloadInfo info = DownloadFilesTable.queryByPackageName(packageName);
		return info;
	}

	 public final synchronized DownloadInfo[] getAllDownloadInfos()
	 {
	 DownloadInfo[] infos = DownloadFilesTable.queryAll();
	 
	 return infos;
	 }
	 
	/**
	 * Clears the references without closing the handle; the next getInstance constructs a new
	 * DBHelper and opens the database again.
	 */
	public static void reset()
	{
		if (instance != null)
		{
			instance.database = null;
			instance = null;
		}
	}

	/**
	 * A closed handle is passed to the helper's onOpen under the helper's lock, and the same
	 * object is returned either way.
	 */
	public final SQLiteDatabase getDatabase()
	{
		if (!database.isOpen())
		{
			synchronized (helper) {
				helper.onOpen(database);
			}
		}
		return database;
	}


}
