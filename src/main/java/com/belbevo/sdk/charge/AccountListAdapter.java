/*
 * Feeds the host's saved-account list to a list view, one row per account showing its username and
 * a delete icon. The adapter reads the host's list on each call, so changes to that list appear
 * after notifyDataSetChanged.
 */
package com.belbevo.sdk.charge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevo.sdk.domain.SdkParams;
import com.belbevo.sdk.util.MResource;

final class AccountListAdapter extends BaseAdapter {
    final LoginManager host;
    /**
     * Holds only the icon of the row bound last, because each getView call overwrites it.
     */
    private ImageView deleteButton;

    AccountListAdapter(LoginManager manager) {
        super();
        host = manager;
    }

    public final int getCount() {
        return host.accountList.size();
    }

    public final Object getItem(int position) {
        return host.accountList.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The layout and view ids are resolved by resource name at run time.
            view = host.inflater.inflate(MResource.getIdByName(LoginManager.activity, "layout", "dysdk_ttw_pw_list_item"), null);
        }
        TextView usernameText = (TextView) view.findViewById(MResource.getIdByName(LoginManager.activity, "id", "tv_username"));
        deleteButton = (ImageView) view.findViewById(MResource.getIdByName(LoginManager.activity, "id", "ib_delete"));
        // A fresh listener is set on every bind, so a recycled row deletes the account now at this
        // position, not the one it showed before.
        deleteButton.setOnClickListener(new AccountDeleteListener(this, position));
        usernameText.setText(((SdkParams) host.accountList.get(position)).username);
        return view;
    }
}
