/*
 * Orders PageInfo objects by ascending position.
 */
package com.belbevo.sdk.pager;

import java.util.Comparator;

final class PageInfoComparator implements Comparator {

	public final int compare(Object first, Object second) {
		PageInfo firstPage = (PageInfo) first;
		PageInfo secondPage = (PageInfo) second;
		// Subtraction gives the sign: positions 2 and 5 give -3, so position 2 sorts first.
		return firstPage.position - secondPage.position;
	}

}
