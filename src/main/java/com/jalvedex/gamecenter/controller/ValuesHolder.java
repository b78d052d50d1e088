/*
 * Memberless class; only code in this package can instantiate it, through the byte constructor.
 */
package com.jalvedex.gamecenter.controller;

public final class ValuesHolder
{
	private ValuesHolder() {
	}

	ValuesHolder(byte ignored) {
		this();
	}
}
