/*
 * When a saved account is picked from the drop-down, it closes the popup and copies that account's
 * username and password into both the form fields and the host's login params, so the next login
 * sends the chosen account.
 */
package com.belbevo.sdk.charge;

import android.view.View;
import android.widget.AdapterView;

import com.belbevo.sdk.domain.SdkParams;

final class AccountSelectListener implements AdapterView.OnItemClickListener {
    final LoginManager host;

    AccountSelectListener(LoginManager manager) {
        super();
        host = manager;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        host.accountPopup.dismiss();
        // The picked entry itself is kept as selectedAccount.
        host.selectedAccount = (SdkParams) host.accountList.get(position);
        host.usernameInput.setText(host.selectedAccount.username);
        host.passwordInput.setText(host.selectedAccount.password);
        host.usernameInput.setEnabled(true);
        host.params.username = host.selectedAccount.username;
        host.params.password = host.selectedAccount.password;
    }
}
