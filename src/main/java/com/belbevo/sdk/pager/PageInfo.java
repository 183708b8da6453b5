/*
 * Record for one pager page: its item, its position and whether it is scrolling.
 */
package com.belbevo.sdk.pager;

final class PageInfo {

	Object item;
	int position;
	boolean scrolling;

	
}
