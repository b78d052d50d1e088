/*
 * One page of AppInfo results, with paging counters inherited from PagedData.
 */
package com.jalvedex.gamecenter.controller.net.data;

import java.util.ArrayList;

public final class AppPage extends PagedData{

	public ArrayList<AppInfo> items;
	
}
