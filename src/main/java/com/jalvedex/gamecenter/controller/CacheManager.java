/*
 * Class with a private constructor and one method, clearAll, whose body is empty, so calling it
 * changes nothing.
 */
package com.jalvedex.gamecenter.controller;

/**
 * Owner of the cache.data database that PackageHelper creates. Nothing in the app opens that
 * database, so there is nothing to close when the controller is torn down.
 */
public final class CacheManager {

	private CacheManager() {
	}

	public static void clearAll() {
	}
}
