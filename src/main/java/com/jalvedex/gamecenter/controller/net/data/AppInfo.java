/*
 * Plain mutable holder with public fields and no methods; the trailing comments name the server
 * field each value comes from.
 */
package com.jalvedex.gamecenter.controller.net.data;

import java.util.ArrayList;

/**
 * One catalogue app as parsed from the server (the App object), plus the two download fields that
 * only DownloadInfo.fromNetData/toNetData carry. Not final: AppListData extends it.
 */
public class AppInfo {

	public long appId;					//AppId
	public long packageId;				//PackageId
	public String name;					//DisplayName
	public String appName;				//AppName
	public int versionCode;				//Version
	public String versionName;			//VersionName
	public long fileSize;				//PackageSize
	public String description;			//Slogan
	public String iconUrl;				//IconUri
	public String url;					//DownloadUri, also the download key
	public String categoryName;			//CategoryName
	/**
	 * Values 0..100 fit within the byte range of -128..127.
	 */
	public byte rating;					//Rating 0..100
	public int downloadCount;			//DownloadCount
	public String packageName;			//PackageName
	public int promoFlags;				//PromoFlags: 1 hot, 2-3 new, 4-7 gift
	public ArrayList<Comment> comments;	//TopComments

	public int itemType;				//0 = local download record, 1 = installed app matched on the server

	public String fileName;
	/**
	 * An int, so it holds at most 2147483647 bytes, while fileSize is a long.
	 */
	public int downloadedBytes;

}
