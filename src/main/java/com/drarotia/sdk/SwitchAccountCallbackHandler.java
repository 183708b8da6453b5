package com.drarotia.sdk;

import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnSwitchAccountListener;

final class SwitchAccountCallbackHandler implements OnSwitchAccountListener {


        private final OnSwitchAccountListener listener;





        final DYSDKManager manager;

        SwitchAccountCallbackHandler(DYSDKManager manager, OnSwitchAccountListener listener) {
            super();
            this.manager = manager;
            this.listener = listener;
            return;
        }

        public final void onSuccess(LoginResult logResult) {
            if (!DYSDKManager.channel_name.contentEquals("dy")) {
                new SwitchAccountVerifyTask(this, this.listener).execute(new LoginResult[] {logResult});
            } else {
                DYSDKManager.username = logResult.username;
                this.listener.onSuccess(logResult);
            }
        }

        public final void onFailure(int code, String msg) {
            this.listener.onFailure(code, msg);
        }

        public final void onCancel() {
            this.listener.onCancel();
        }

    }
