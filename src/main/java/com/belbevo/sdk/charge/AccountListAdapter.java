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
    private ImageView deleteButton;

    private AccountListAdapter(LoginManager manager) {
        super();
        host = manager;
    }

    AccountListAdapter(LoginManager manager, byte byte0) {
        this(manager);
    }

    public final int getCount() {
        return host.accountList.size();
    }

    public final Object getItem(int i) {
        return host.accountList.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = host.inflater.inflate(MResource.getIdByName(LoginManager.activity, "layout", "dysdk_ttw_pw_list_item"), null);
        }
        TextView textview = (TextView) view.findViewById(MResource.getIdByName(LoginManager.activity, "id", "tv_username"));
        deleteButton = (ImageView) view.findViewById(MResource.getIdByName(LoginManager.activity, "id", "ib_delete"));
        deleteButton.setOnClickListener(new AccountDeleteListener(this, i));
        textview.setText(((SdkParams) host.accountList.get(i)).username);
        return view;
    }
}
