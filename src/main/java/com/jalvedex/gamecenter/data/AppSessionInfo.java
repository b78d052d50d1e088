/*
 * Keeps the session QUA in a static field and mirrors it to the APP_INFO table. saveQua writes to
 * the table only when the value changes, ignoring letter case. The constructor first looks up this
 * app's package. When that succeeds, it reads the N_GUID, S_QUA and S_SID rows from APP_INFO and
 * copies the resulting QUA into the static field.
 */
package com.jalvedex.gamecenter.data;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.controller.db.tables.AppInfoTable;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.FileSizeUtils;

/**
 * 读取当前会话的包信息、QUA 和 SID
 */
public final class AppSessionInfo {
	
	/**
	 * Starts as an empty string, so the first saveQua call with any non-empty value writes to the
	 * table.
	 */
	private static String qua = "";
	
	/**
	 * Compares against the cached value, so repeated calls with the same QUA in any letter case
	 * cause no database write; the cache is updated only after putValue.
	 */
	public static void saveQua(String sQua, SQLiteDatabase db) {
		if (!qua.equalsIgnoreCase(sQua)) {
			AppInfoTable.putValue("S_QUA", sQua, db);
			qua = sQua;
		}
	}

	@SuppressWarnings("unused")
	public AppSessionInfo() {
		int sn = 0;
		// This local shadows the static qua, which is why the static is assigned through the class
		// name further down.
		String qua = null;
		byte[] sidData = null;
		
		PackageManager pm = CenterApp.getAppContext().getPackageManager();
		if (pm != null) {
			PackageInfo rpi = null;
			try {
				rpi = pm.getPackageInfo(AppConfig.packageName, PackageManager.GET_SIGNATURES);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				
				// If the package is not found, the constructor returns before any database query
				// and leaves the static qua unchanged.
				return;
			}
				 
            if (rpi == null) {
            	return;
            }
             
            String appName = CenterApp.getAppContext().getString(R.string.app_name);
            int versionCode = rpi.versionCode;
            String versionName = rpi.versionName;
            
            Cursor cursor = DatabaseManager.getInstance().getDatabase().query("APP_INFO", 
            		new String[] { "KEY_NAME", "INTEGER_VALUE" }, 
					"KEY_NAME=?", new String[] { "N_GUID" }, null, null, null);
            if (cursor.moveToFirst()) {
            	sn = cursor.getInt(1);
            }
            // Each cursor is closed before the variable is reused for the next query.
            cursor.close();
            
            // 数据库中保存的 QUA 优先于当前计算的值
            qua = AppUtils.getQua();
            cursor = DatabaseManager.getInstance().getDatabase().query("APP_INFO",
					new String[] { "KEY_NAME", "TEXT_VALUE" }, 
					"KEY_NAME=?", new String[] { "S_QUA" }, null, null, null); 
            if (cursor.moveToFirst()) {
            	qua = cursor.getString(1);
            }
            cursor.close();
            AppSessionInfo.qua = qua;
			
            cursor = DatabaseManager.getInstance().getDatabase().query("APP_INFO", 
            		new String[] { "KEY_NAME", "BYTE_ARRAY" }, 
					"KEY_NAME=?", new String[] { "S_SID" }, null, null, null);
            if (cursor.moveToFirst()) {
            	sidData = cursor.getBlob(1);
            }
            cursor.close();
            
            String sid = null;
            if (sidData != null) {
            	sid = FileSizeUtils.bytesToString(sidData);
            }
		}
	}
	
}
