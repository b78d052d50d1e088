/*
 * Persists the table-name-to-version map that DbSchema compares against its current table
 * definitions, one row per table name. DbSchema creates this table itself before using it. It is
 * not among the tables DbSchema versions or drops, so its own version is never consulted there.
 */
package com.jalvedex.gamecenter.controller.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvedex.gamecenter.controller.db.DbTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class TableVersionTable implements DbTable {
    
    private static final String TABLE_NAME = "TABLE_NAME_VERSION";
    private static final String TABLE_NAME_COL = "name";
    private static final String TABLE_VERSION_COL = "version";
      
    /**
     * Never returns null: a missing table or any read error is printed and yields an empty map,
     * which DbSchema.upgrade treats as having no stored versions.
     */
    public static HashMap loadVersions(SQLiteDatabase db) {
        HashMap tablesVersionMap = new HashMap();
        try {
            Cursor c = db.rawQuery("select * from " + TABLE_NAME, null);
            c.moveToFirst();
            if (!c.isAfterLast()) {
                do {
                    String key = c.getString(c.getColumnIndex(TABLE_NAME_COL));
                    int value = c.getInt(c.getColumnIndex(TABLE_VERSION_COL));
                    tablesVersionMap.put(key, value);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return tablesVersionMap;
    }
    
    /**
     * A null or empty map writes nothing and returns false. Names are the primary key, so callers
     * clear the table first; an existing row for a name would make insert return -1 rather than
     * throw, leaving the old version in place.
     */
    public static boolean saveVersions(HashMap map, SQLiteDatabase db) {
        boolean success = false;
        if (map != null && map.size() != 0) {
            try {
                Set<String> keySet = map.keySet();
                Iterator it = keySet.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Integer value = (Integer) map.get(key);
                    ContentValues cv = new ContentValues();
                    cv.put(TABLE_NAME_COL, key);
                    cv.put(TABLE_VERSION_COL, value.intValue());    
                    db.insert(TABLE_NAME, null, cv);
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            } 
        }
        
        return success;
    }
    
    /**
     * Deletes every row; returns true when no exception was thrown.
     */
    public static boolean clearVersions(SQLiteDatabase db) {
        boolean success = false;
        try {
            db.delete(TABLE_NAME, null, null);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return success;
    }
    
    @Override
    public final int getVersion() {
        return 0;
    }   
    
    @Override
    public final String getTableName() {
        return TABLE_NAME;
    }  
    
    @Override
    public final String getCreateSql() {
        return "create table if not exists " + TABLE_NAME + "(" +
               TABLE_NAME_COL + " TEXT PRIMARY KEY, " + 
               TABLE_VERSION_COL + " INTEGER );";
    }
}
