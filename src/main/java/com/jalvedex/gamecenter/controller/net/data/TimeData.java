/*
 * Wraps a single long timestamp.
 */
package com.jalvedex.gamecenter.controller.net.data;

public final class TimeData {

	public long timestamp;
	
}
