/*
 * Serializable download record with progress, timing, file and status fields. It converts to and
 * from the network AppInfo through fromNetData and toNetData. Those two methods copy fields under
 * mirrored, crosswise pairings, so a round trip through both restores each mapped field.
 * getErrorMessage turns a status code into display text.
 */
package com.jalvedex.gamecenter.data;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;

import java.io.Serializable;

public class DownloadInfo implements Serializable  {
	
	public long createTime;
	public String signature;		
	public String taskId;
	public String appName = "";
	public String packageName = "";
	public String md5 = "";				
	public String iconUrl = "";
	public String versionName = "";
	public long downloadedBytes = 0;
	public long totalBytes = 0;
	public long startTime = 0;
	public long fileSize = 0;
	public String filePath  = "";
	public String url = "";
	public int status = 0;
	public String fileName = "";  
	public long endTime = 0;
	public String description;

	/**
	 * priority starts at 1 and kind at 0; fromNetData sets kind to 1.
	 */
	public int priority = 1;
	public int kind = 0;

	public long updateTime = 0;
	
	public DownloadInfo() {
	
	}
		
	/**
	 * Stores the byte count and returns it, so a caller can assign and use the value in one
	 * expression.
	 */
	public final long setDownloadedBytes(long bytes) {
		downloadedBytes = bytes;
		return downloadedBytes;
	}

	public final long setTotalBytes(long bytes) {
		totalBytes = bytes;
		return totalBytes;
	}
	
	/**
	 * Returns null for null input. totalBytes is reset to 0 and kind is set to 1. Fields without a
	 * mapping keep their defaults, such as the empty md5 and versionName.
	 */
	public static DownloadInfo fromNetData(AppInfo appInfo) {
		DownloadInfo info = null;
		if (appInfo != null) {
			info = new DownloadInfo();
			info.createTime = appInfo.packageId;
			info.signature = appInfo.name;			
			info.taskId = appInfo.appName;
			info.totalBytes = 0;
			info.fileSize = appInfo.fileSize;
			info.filePath = appInfo.iconUrl;
			info.url = appInfo.packageName;
			info.kind = 1;
			info.downloadedBytes = appInfo.downloadedBytes;
			info.fileName = appInfo.fileName;
			info.appName = appInfo.url;
			info.priority = 1;
			info.status = appInfo.versionCode;
			info.description = appInfo.description;
		}
		return info;
	}
	
	/**
	 * Reverses fromNetData's pairing; downloadedBytes is narrowed to int, so a count above
	 * 2147483647 wraps, e.g. 2147483648 becomes -2147483648.
	 */
	public static AppInfo toNetData(DownloadInfo downloadInfo) {
		AppInfo info = null;
		if (downloadInfo != null) {
			info = new AppInfo();
			info.packageId = downloadInfo.createTime;
			info.name = downloadInfo.signature;			
			info.appName = downloadInfo.taskId;
			info.fileSize = downloadInfo.fileSize;
			info.iconUrl = downloadInfo.filePath;
			info.packageName = downloadInfo.url;
			info.downloadedBytes = (int)downloadInfo.downloadedBytes;
			info.fileName = downloadInfo.fileName;
			info.url = downloadInfo.appName;
			info.versionCode = downloadInfo.status;
			info.description = downloadInfo.description;
		}
		return info;
	}
	
	/**
	 * Codes 1 to 12, 404 and 999 each have their own text. Any other code, e.g. 0, falls to the
	 * default and gets the same download string as 11. Codes 4 and 5 use fixed literals instead of
	 * resources.
	 */
	public static String getErrorMessage(int error) {
		String errMessage;
		
		switch (error) {
			case 1:
				errMessage = CenterApp.getAppResources().getString(R.string.waiting);
				break;
			case 2:
				errMessage = CenterApp.getAppResources().getString(R.string.downloading);
				break;
			case 3:
				errMessage = CenterApp.getAppResources().getString(R.string.pause);
				break;
			case 4:
				errMessage = "网络错误";
				break;
			case 5:
				errMessage = "写文件错误";
				break;
			case 6:
				errMessage = CenterApp.getAppResources().getString(R.string.download_complete);
				break;
			case 7:
				errMessage = CenterApp.getAppResources().getString(R.string.download_fail);
				break;
			case 8:
				errMessage = CenterApp.getAppResources().getString(R.string.install_complete);
				break;
			case 9:
				errMessage = CenterApp.getAppResources().getString(R.string.installing);
				break;
			case 10:
				errMessage = CenterApp.getAppResources().getString(R.string.uninstalling);
				break;
			case 11:
				errMessage = CenterApp.getAppResources().getString(R.string.download);
				break;
			case 12:
				errMessage = CenterApp.getAppResources().getString(R.string.uninstall_complete);
				break;
			case 404:
				errMessage = CenterApp.getAppResources().getString(R.string.download_error);
				break;
			case 999:
				errMessage = CenterApp.getAppResources().getString(R.string.delete);
				break;
			default:
				errMessage = CenterApp.getAppResources().getString(R.string.download);
				break;
		}
		
		return errMessage;
	}
}
