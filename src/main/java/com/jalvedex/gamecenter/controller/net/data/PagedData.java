package com.jalvedex.gamecenter.controller.net.data;

/**
 * Base of paged replies: 10 items per page, isLastPage false by default.
 */
public class PagedData {

	public int pageSize = 10;
	public int pageCount;
	public int page;
	public int total;
	public boolean isLastPage = false;
	
}
