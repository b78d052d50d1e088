/*
 * Describes one download: its source, target file, checksum, related AppInfo and a status code.
 */
package com.jalvedex.gamecenter.controller.net.data;

public final class DownloadTask {
	
	public long taskId;
	public String url;
	public String fileName;
	public String md5;
	public AppInfo appData;

	public String savePath;
	public String packageName;
	public int status;
	
}
