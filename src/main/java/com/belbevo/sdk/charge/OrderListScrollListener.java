/*
 * Loads the next page of orders when the list settles at its bottom. onScroll writes the last
 * visible index into the owning dialog, and onScrollStateChanged compares that index with the
 * adapter count once scrolling stops.
 */
package com.belbevo.sdk.charge;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.belbevo.sdk.ui.MyNoFocusListView;

/**
 * 滚动监听
 * 
 */

final class OrderListScrollListener implements AbsListView.OnScrollListener {

	private String queryParam;
	private MyNoFocusListView listView;
	private View footerView;

	private OrderListAdapter adapter;

	final OrderListDialog owner;

	public OrderListScrollListener(OrderListDialog owner, String queryParam, MyNoFocusListView listView,
			View footerView, OrderListAdapter adapter) {
		this.owner = owner;
		this.queryParam = queryParam;
		this.listView = listView;
		this.footerView = footerView;
		this.adapter = adapter;
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastItem = adapter.getCount() - 1;
		int itemCount = lastItem + 1;
		// This fires when the last visible index equals the adapter count, one past the last
		// order: with 10 orders, index 10 must be on screen. While a load is running and more
		// pages remain, nothing happens.
		if (scrollState == SCROLL_STATE_IDLE && owner.lastVisibleIndex == itemCount) {
			if ((!owner.isLastPage) && (!owner.isLoading)) {
				// 未到末页，继续加载
				owner.loadOrders(queryParam, listView, footerView);
			} else if (owner.isLastPage) {
				// 已到末页
				Toast.makeText(owner.context, "获取不到更多订单信息了！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.visibleCount = visibleItemCount;
		owner.lastVisibleIndex = firstVisibleItem + owner.visibleCount - 1; // 最后一个可见项的索引
	}
}
