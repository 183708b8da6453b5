package com.belbevo.sdk.charge;

import android.os.AsyncTask;
import android.view.View;

final class DelayTask extends AsyncTask {
    final LoginManager host;
    private final boolean autoLogin;

    DelayTask(LoginManager manager, boolean flag) {
        super();
        host = manager;
        autoLogin = flag;
    }

    private static Void delay() {
        try {
            Thread.sleep(2500L);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object notused[]) {
        return delay();
    }

    protected final void onPostExecute(Object obj) {
        if (host.contentView.getVisibility() == View.GONE) {
            (new LoginTask(host, autoLogin)).execute(new Void[0]);
        }
        super.onPostExecute((Void) obj);
    }
}
