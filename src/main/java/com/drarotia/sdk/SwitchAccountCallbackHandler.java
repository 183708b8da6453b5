/*
 * Wraps the game's switch-account listener. A success for channels other than "dy" goes through
 * SwitchAccountVerifyTask; for "dy" the username is recorded in DYSDKManager and forwarded.
 * Failure and cancel pass through unchanged.
 */
package com.drarotia.sdk;

import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnSwitchAccountListener;

final class SwitchAccountCallbackHandler implements OnSwitchAccountListener {


        private final OnSwitchAccountListener listener;





        final DYSDKManager manager;

        SwitchAccountCallbackHandler(DYSDKManager manager, OnSwitchAccountListener listener) {
            this.manager = manager;
            this.listener = listener;
        }

        public final void onSuccess(LoginResult loginResult) {
            // Same "dy" test as LoginCallbackHandler, so switching and login verify under the same
            // channels.
            if (!DYSDKManager.channel_name.contentEquals("dy")) {
                new SwitchAccountVerifyTask(this, this.listener).execute(loginResult);
            } else {
                DYSDKManager.username = loginResult.username;
                this.listener.onSuccess(loginResult);
            }
        }

        public final void onFailure(int code, String msg) {
            this.listener.onFailure(code, msg);
        }

        public final void onCancel() {
            this.listener.onCancel();
        }

    }
