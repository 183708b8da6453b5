package com.belbevo.sdk.pager;

import java.util.Comparator;

final class PageInfoComparator implements Comparator {

	public final int compare(Object first, Object second) {
		PageInfo pageinfo = (PageInfo) first;
		PageInfo pageinfo1 = (PageInfo) second;
		return pageinfo.position - pageinfo1.position;
	}

}
