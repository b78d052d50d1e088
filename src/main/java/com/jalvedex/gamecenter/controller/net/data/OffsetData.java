/*
 * Wraps a single long offset value.
 */
package com.jalvedex.gamecenter.controller.net.data;

public final class OffsetData {

	public long offset;
	
}
