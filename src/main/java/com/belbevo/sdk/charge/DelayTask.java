/*
 * Waits 2.5 seconds off the main thread. It then starts a LoginTask with the given autoLogin flag,
 * but only if the host's content view is GONE at that moment, so showing the form during the wait
 * skips the login.
 */
package com.belbevo.sdk.charge;

import android.os.AsyncTask;
import android.view.View;

final class DelayTask extends AsyncTask<Void, Void, Void> {
    final LoginManager host;
    private final boolean autoLogin;

    DelayTask(LoginManager manager, boolean autoLogin) {
        super();
        host = manager;
        this.autoLogin = autoLogin;
    }

    private static Void delay() {
        try {
            Thread.sleep(2500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected final Void doInBackground(Void... params) {
        return delay();
    }

    protected final void onPostExecute(Void result) {
        if (host.contentView.getVisibility() == View.GONE) {
            new LoginTask(host, autoLogin).execute();
        }
        super.onPostExecute(result);
    }
}
