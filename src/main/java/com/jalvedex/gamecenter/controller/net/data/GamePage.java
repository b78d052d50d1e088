/*
 * One page of results held in a raw, untyped list, with PagedData's paging counters.
 */
package com.jalvedex.gamecenter.controller.net.data;

import java.util.ArrayList;

public final class GamePage extends PagedData{

	public ArrayList items;
	
}
