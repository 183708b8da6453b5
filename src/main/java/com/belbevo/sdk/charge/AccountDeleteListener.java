/*
 * Handles a tap on a saved account's delete icon: it clears the login form if the form shows that
 * account, deletes the account from local storage and from the host's list, then refreshes the
 * list.
 */
package com.belbevo.sdk.charge;

import android.view.View;

import com.belbevo.sdk.database.dao.UserLoginDao;
import com.belbevo.sdk.domain.SdkParams;

final class AccountDeleteListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    private final int position;

    AccountDeleteListener(AccountListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        // The typed name is trimmed before comparing, so surrounding spaces still match the row's
        // account.
        if (adapter.host.usernameInput.getText().toString().trim().equals(((SdkParams) adapter.host.accountList.get(position)).username)) {
            adapter.host.usernameInput.setText("");
            adapter.host.passwordInput.setText("");
        }
        UserLoginDao.getInstance(LoginManager.activity).delete(((SdkParams) adapter.host.accountList.get(position)).username);
        adapter.host.accountList.remove(position);
        // The position was captured at bind time, so this refresh rebinds the later rows with
        // their shifted positions.
        if (adapter.host.accountAdapter != null)
            adapter.host.accountAdapter.notifyDataSetChanged();
    }
}
