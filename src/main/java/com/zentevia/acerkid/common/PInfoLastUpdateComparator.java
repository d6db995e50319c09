/*
 * Orders PInfo objects by ascending lastUpdateTime, returning 0 when the two times are equal.
 */
package com.zentevia.acerkid.common;

import java.util.Comparator;

public class PInfoLastUpdateComparator implements Comparator<PInfo> {

	@Override
	public int compare(PInfo p1, PInfo p2) {
		return (p1.lastUpdateTime == p2.lastUpdateTime ? 0
				: (p1.lastUpdateTime > p2.lastUpdateTime ? 1 : -1));
	}

}
