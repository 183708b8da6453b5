/*
 * Serves the ChargeActivity's menuItems list to a list view, one text row per entry. The adapter
 * keeps no copy, so each call sees the list as it is at that moment.
 */
package com.belbevo.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbevo.sdk.util.MResource;

final class ChargeMenuAdapter extends BaseAdapter {
    final ChargeActivity activity;

    ChargeMenuAdapter(ChargeActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 返回数据的数量
     */
    public final int getCount() {
        return activity.menuItems.size();
    }

    /**
     * 返回指定位置的数据项
     */
    public final Object getItem(int position) {
        return activity.menuItems.get(position);
    }

    /**
     * 返回列表项的id（位置）
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Only a null view inflates the item layout; a recycled row is reused and its text
        // overwritten below.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(MResource.getIdByName(activity, "layout", "dysdk_ttw_menu_list_item"), null);
        }
        TextView itemName = (TextView) view.findViewById(MResource.getIdByName(activity, "id", "tv_menuname"));
        // Each entry is cast to CharSequence, so menuItems must hold text values.
        itemName.setText((CharSequence) activity.menuItems.get(position));
        return view;
    }
}
