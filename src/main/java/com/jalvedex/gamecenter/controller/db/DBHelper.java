/*
 * Opens the app's SQLite file with the version number computed in DbSchema and hands all schema
 * work to DbSchema. A fresh file gets every table created, while any version change, up or down,
 * drops tables whose stored version differs, records the value from AppUtils.getQua through
 * AppSessionInfo, then recreates whatever is missing.
 */
package com.jalvedex.gamecenter.controller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.data.AppSessionInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils;

public class DBHelper extends SQLiteOpenHelper
{

	static final private String TAG = DBHelper.class.getSimpleName();

    public DBHelper(Context context){
        super(context, "com.baozi.gamecenter.1", null, DbSchema.databaseVersion);
        AppLog.logInfo(TAG, "version:"+DbSchema.databaseVersion);
    }

    /**
     * Errors are printed and swallowed, so onCreate returns normally even when a table was not
     * made.
     */
    private void createTable(SQLiteDatabase db) {
         try{        	 
             // 设置页的大小
             db.setPageSize(16 * 1024);    
             
	         DbSchema.createAll(db);
	        
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onCreate(SQLiteDatabase db)
	{
       createTable(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgradeDb(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		onUpgradeDb(db);
	}

	/**
	 * Both version directions land here and the version numbers are ignored; the per-table
	 * versions stored in the file decide what is dropped. The second try block runs even if the
	 * first threw, so createAll still restores the tables.
	 */
	public void onUpgradeDb(SQLiteDatabase db) {
		try {
			DbSchema.upgrade(db);
			AppSessionInfo.saveQua(AppUtils.getQua(), db);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.setPageSize(16 * 1024);
			DbSchema.createAll(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
