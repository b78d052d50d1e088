/*
 * Update descriptor (address, checksum, size, type, forced flag) that also carries app list search
 * parameters; the type and orderBy fields are bytes, so their codes must fit in -128 to 127.
 */
package com.jalvedex.gamecenter.controller.net.data;

public final class UpdateInfo {

	public String url;		//下载地址
	public String md5;
	public int size;
	public byte type;		//更新类型
	public boolean forced;	//是否强制更新

	// app/search parameters (AppListRequest)
	public String keywords;
	public byte orderBy;
	public int categoryId;
	public String tag;
	public boolean excludeInstalled;
	
}
