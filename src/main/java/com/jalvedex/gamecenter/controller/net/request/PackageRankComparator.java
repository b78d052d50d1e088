/*
 * Orders MessageInfo entries by time, largest first: times 9 and 5 compare as -1, putting 9 ahead,
 * and equal times give 0.
 */
package com.jalvedex.gamecenter.controller.net.request;

import com.jalvedex.gamecenter.controller.net.data.MessageInfo;

import java.util.Comparator;

public final class PackageRankComparator implements Comparator {

	public final int compare(Object a, Object b) {
		MessageInfo s0 = (MessageInfo) a;
		MessageInfo s1 = (MessageInfo) b;
		if (s0.time < s1.time) {
			return 1;
		} else if (s0.time > s1.time) {
			return -1;
		} else {
			return 0;
		}
	}
}
