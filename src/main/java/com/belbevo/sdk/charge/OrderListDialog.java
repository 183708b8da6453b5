package com.belbevo.sdk.charge;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.AccountInfo;
import com.belbevo.sdk.ui.MyNoFocusListView;
import com.belbevo.sdk.util.MResource;
import com.belbevo.sdk.util.ServerApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page of the user's charge records: the first of the pager's three pages lists them, 5 per server
 * page; scrolling to the footer loads the next page.
 */
public final class OrderListDialog extends BaseDialog {
	Context context;
	List orderList = new ArrayList();
	String orderDetail = "游戏充值";
	int lastVisibleIndex;
	int visibleCount;
	boolean isLastPage;
	boolean isLoading;
	private OrderListAdapter adapter;
	private ImageView backButton;

	public OrderListDialog(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rootView = inflater.inflate(MResource.getIdByName(context, "layout", "dysdk_ttw_order_list"), null);
		backButton = (ImageView) rootView.findViewById(MResource.getIdByName(context, "id", "iv_back"));
		ViewPager pager = (ViewPager) rootView.findViewById(MResource.getIdByName(context, "id", "vp_order"));
		MyNoFocusListView list = (MyNoFocusListView) rootView.findViewById(MResource.getIdByName(context, "id", "lv_order"));
		View footer = inflater.inflate(MResource.getIdByName(context, "layout", "dysdk_ttw_order_footer"), null);
		// The pages wait in a hidden holder; the pager adapter moves them into the pager.
		List pages = new ArrayList();
		pages.add(list);
		pages.add(rootView.findViewById(MResource.getIdByName(context, "id", "v_order_page2")));
		pages.add(rootView.findViewById(MResource.getIdByName(context, "id", "v_order_page3")));
		pager.setAdapter(new OrderPagerAdapter(this, pages));

		adapter = new OrderListAdapter(this);
		list.addFooterView(footer);
		list.setAdapter(adapter);
		String username = YTAppService.userInfo.username;
		list.setOnScrollListener(new OrderListScrollListener(this, username, list, footer, adapter));
		loadOrders(username, list, footer);
	}

	/**
	 * Loads the next server page (index from 1) of the user's records in the background; the footer
	 * shows while it loads. A failed answer leaves isLastPage false, so the next scroll retries.
	 */
	void loadOrders(final String query, MyNoFocusListView list, final View footer) {
		isLoading = true;
		footer.setVisibility(View.VISIBLE);
		final int page = orderList.size() / 5 + 1;
		new AsyncTask<Object, Object, String>() {
			protected String doInBackground(Object... params) {
				ServerApi.getInstance(context);
				return ServerApi.queryPayRecords(YTAppService.appId, query, YTAppService.gameId, page);
			}

			protected void onPostExecute(String body) {
				isLoading = false;
				footer.setVisibility(View.INVISIBLE);
				try {
					JSONObject json = new JSONObject(body);
					JSONArray data = json.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject item = data.getJSONObject(i);
						AccountInfo order = new AccountInfo();
						order.money = item.optString("appcount");
						order.orderNumber = item.optString("order_number");
						order.payType = item.optString("type");
						order.createTime = item.optString("create_time_db");
						orderList.add(order);
					}
					isLastPage = page >= json.optInt("pages");
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	public final void onClick(View v) {
	}

	public final void setBackClickListener(OnClickListener l) {
		backButton.setOnClickListener(l);
	}
}
