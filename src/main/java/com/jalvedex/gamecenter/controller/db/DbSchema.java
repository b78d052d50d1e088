/*
 * Holds the list of managed tables and derives the database version from the app version code and
 * each table's version, so bumping either one makes SQLiteOpenHelper run an upgrade or downgrade.
 * createAll makes the version-record table, rewrites the stored versions and creates any managed
 * table that does not yet exist. upgrade compares stored versions with the current ones and drops
 * or alters the tables that differ, then rewrites the records. DBHelper calls upgrade before
 * createAll, so dropped tables come back empty.
 */
package com.jalvedex.gamecenter.controller.db;

import android.database.sqlite.SQLiteDatabase;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.db.tables.AppInfoTable;
import com.jalvedex.gamecenter.controller.db.tables.DownloadFilesTable;
import com.jalvedex.gamecenter.controller.db.tables.TableVersionTable;
import com.jalvedex.gamecenter.globalutils.FileSizeUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * 
 * DbSchema是数据库定义，所使用的表通过此文件集中管理。
 * 表的增加，只需要定义一个文件，实现DbTable接口，交给DbSchema就可以自动管理
 *
 */
public class DbSchema {
    private static final String logTag = DbSchema.class.getSimpleName();
    
    private static AppInfoTable appInfoTable = new AppInfoTable();
	
    private static DownloadFilesTable downloadFilesTable = new DownloadFilesTable();
    
    /**
     * Only these tables are versioned, dropped by dropAll or created in the createAll loop; the
     * version-record table is handled separately.
     */
    private static final DbTable[] tables = new DbTable[] {appInfoTable, downloadFilesTable};
   
    private static HashMap tableVersions = new HashMap();
    
    // default schema version
    private static int schemaVersion = 101;
    
    public static final int databaseVersion;
        
    static {
        // derive the database version from the app version and all table versions
    	for (int i = 0; i < tables.length; i++) {
            // Each table adds its version plus one. Starting from 101, APP_INFO at version 1 gives
            // 103, and DOWNLOAD_FILES at version 2 then gives 106.
            schemaVersion = schemaVersion + tables[i].getVersion() + 1;
            tableVersions.put(tables[i].getTableName(), tables[i].getVersion());
        }
    	
        // The two numbers are joined as text, not added: a version code of 25 would give "25106",
        // parsed to 25106.
        databaseVersion = FileSizeUtils.parseIntOrZero(CenterApp.versionCode + "" + schemaVersion);
    }
    
    
    
    private DbSchema() {
    }

    public static void createAll(SQLiteDatabase db) {
        // create version table
        TableVersionTable versionTable = new TableVersionTable();
        db.execSQL(versionTable.getCreateSql());

        // write all table version to db
        TableVersionTable.clearVersions(db);
        // Clearing first lets every insert succeed, since the name column is a primary key.
        TableVersionTable.saveVersions(tableVersions, db);

        // create all tables
        for (int i = 0; i < tables.length; i++) {
            // create the new one
            db.execSQL(tables[i].getCreateSql());
        }
    }
    
    /**
     * <br/> 功能简述：删除或修改版本与当前定义不一致的表，并重写版本记录
     * @param db
     */
    public static void upgrade(SQLiteDatabase db) {
        // load all table version from db
        HashMap loadedTableVersions = TableVersionTable.loadVersions(db);
        AppLog.logInfo(logTag, "onUpgrade:" + loadedTableVersions);
        // An empty result, which also comes back when the record table is missing, means the
        // stored versions are unknown, so every managed table is dropped and later recreated
        // empty.
        if (loadedTableVersions == null || loadedTableVersions.size() <= 0) {
            // no data presents
            dropAll(db);
        } 
        else {
        	Set<String> keys = loadedTableVersions.keySet();
        	for (String tableName : keys) {
        		int storedTableVersion = (Integer) loadedTableVersions.get(tableName);
        		if (!tableVersions.containsKey(tableName))
        		{
        			db.execSQL("drop table if exists " + tableName);
        			AppLog.logInfo(logTag, "delete table:" + tableName);
        			continue;
        		}
        		int currentTableVersion = (Integer) tableVersions.get(tableName);
        		if (currentTableVersion != storedTableVersion) {
        			// A stored DOWNLOAD_FILES at version 1 or below gets the category column added
        			// in place and keeps its rows. Any other mismatch drops the table, losing its
        			// rows.
        			if (tableName.equals(DownloadFilesTable.TABLE_NAME) && storedTableVersion <= 1)
        			{
        				db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + DownloadFilesTable.CATEGORY_NAME + " varchar(15)");
        			}
        			else
        			{
        				// drop table, will re-create in createAll
        				db.execSQL("drop table if exists " + tableName);
        			}	            	
        			AppLog.logInfo(logTag, "delete table:" + tableName);
        		}
        	}
        }
        
        TableVersionTable.clearVersions(db);
        TableVersionTable.saveVersions(tableVersions, db);
    }
    
    private static void dropAll(SQLiteDatabase db) {
        for (int i = 0; i < tables.length; i++) {
            db.execSQL("drop table if exists " + tables[i].getTableName());
        }
    }
     
}
