/*
 * Extends AppInfo with a titled list; nothing here keeps totalCount equal to items.size(), so the
 * two are set separately.
 */
package com.jalvedex.gamecenter.controller.net.data;

import java.util.ArrayList;

public final class AppListData extends AppInfo {

	public String title;				//标题
	public String subtitle;				//副标题
	public int totalCount;				//应用总数量

	public ArrayList<String> items;	//应用信息列表
	public String updateDescription;	//ChangeLog
	
}
