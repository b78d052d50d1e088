/*
 * Orders AllApkInfo entries by their sortKey string, treating a null key as empty so that entry
 * sorts before any non-empty key.
 */
package com.jalvedex.gamecenter.controller;

import com.jalvedex.gamecenter.data.AllApkInfo;

import java.util.Comparator;

final class ApkNameComparator implements Comparator
{
	@Override
	public final int compare(Object oa, Object ob)
	{
		AllApkInfo a = (AllApkInfo) oa;
		AllApkInfo b = (AllApkInfo) ob;
		String al = a.sortKey;
		if (al == null)
		{
			al = "";
		}
		String bl = b.sortKey;
		if (bl == null)
		{
			bl = "";
		}
		return al.compareTo(bl);
	}
}
