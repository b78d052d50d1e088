/*
 * Key-value table with text, integer and blob columns per key. putValue writes only the text
 * column, updating the row for the key or inserting one when none matched.
 */
package com.jalvedex.gamecenter.controller.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.controller.db.DbTable;

/**
 * 存储程序信息
 */
public final class AppInfoTable implements DbTable {
    public static final String TABLE_NAME = "APP_INFO";
    public static final String KEY = "KEY_NAME";
    public static final String TEXT_VALUE = "TEXT_VALUE";
    public static final String INTEGER_VALUE = "INTEGER_VALUE";
    public static final String BYTE_ARRAY = "BYTE_ARRAY";

    
    /**
     * Uses the given handle when it is non-null, otherwise the shared one from DatabaseManager.
     * Returns true once no exception was thrown, even if insert reported failure by returning -1.
     */
    public static boolean putValue(String key, String value, SQLiteDatabase database)
    {
    	boolean result = false;
        try {
        	
        	ContentValues cv = new ContentValues();
        	cv.put(KEY, key);
        	cv.put(TEXT_VALUE, value);
        	
            int count;
        	if(database != null)
        		count = database.update(TABLE_NAME, cv, KEY + "=?", new String[] {key});
        	else
        		count = DatabaseManager.getInstance().getDatabase().
        			update(TABLE_NAME, cv, KEY + "=?", new String[]{key});

        	// Zero updated rows means the key is new; because the key is the primary key,
        	// update-then-insert keeps one row per key.
        	if(count == 0)
        	{
        		if(database != null)
        			database.insert(TABLE_NAME, null, cv);
        		else
        			DatabaseManager.getInstance().getDatabase()
        				.insert(TABLE_NAME, null, cv);
        	}
        	
        	result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }        
        return result;
    }
    
    @Override
    public final int getVersion() {
        return 1;
    }   
    
    @Override
    public final String getTableName() {
        return TABLE_NAME;
    }  
    
    @Override
    public final String getCreateSql() {
        // INTEGER_VALUE has no declared type, so SQLite stores each value with whatever storage
        // class it was written with.
        return "create table if not exists " + TABLE_NAME + "(" +
               KEY + " TEXT PRIMARY KEY, " + 
               TEXT_VALUE + " TEXT, " + 
               INTEGER_VALUE + ", " +BYTE_ARRAY + " BLOB);";
    }
}
