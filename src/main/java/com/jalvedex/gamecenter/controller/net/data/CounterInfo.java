/*
 * Pairs a count with a size held as a 64-bit long.
 */
package com.jalvedex.gamecenter.controller.net.data;

public final class CounterInfo {

	public int count;
	public long size;
	
}
