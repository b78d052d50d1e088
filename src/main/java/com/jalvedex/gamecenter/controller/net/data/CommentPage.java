/*
 * One page of Comment results, with paging counters inherited from PagedData.
 */
package com.jalvedex.gamecenter.controller.net.data;

import java.util.ArrayList;

public final class CommentPage extends PagedData{

	public ArrayList<Comment> items;
	
}
