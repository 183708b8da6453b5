/*
 * Sits between the channel's login callback and the game's. When a UID is already stored and no
 * logout happened since, a success for a different user is reported as an account switch through
 * the manager's logout listener with code 0, and the game's login listener is not called.
 * Otherwise the new UID is stored, and the login is either verified by LoginVerifyTask for
 * channels other than "dy" or recorded in DYSDKManager.username and passed straight on.
 */
package com.drarotia.sdk;

import com.drarotia.sdk.log.Logger;
import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnLoginListener;

final class LoginCallbackHandler implements OnLoginListener {


        private final OnLoginListener listener;
        final DYSDKManager manager;

        LoginCallbackHandler(DYSDKManager manager, OnLoginListener listener) {
            this.manager = manager;
            this.listener = listener;
        }

        public final void onLoginSuccess(LoginResult loginResult) {
        	String uid;
        	String[] parts;
        	if (DYSDKManager.UID != null) {
        		if (!DYSDKManager.isLogout){
        			Logger.info("lastUID:"+DYSDKManager.UID);
        			if(DYSDKManager.channel_name.equals("dyquick")){
        				// For "dyquick" the UID is the first three "##" parts joined, so
        				// "a##b##c##d" gives "abc"; the name must contain at least three parts.
        				parts = loginResult.username.split("##");
        				uid = parts[0] + parts[1] + parts[2];

        				// The same user logging in again falls through to the normal login path
        				// below.
        				if (!DYSDKManager.UID.equals(uid)){

        					DYSDKManager.UID = uid;
        					Logger.info("switchUID:"+DYSDKManager.UID);
        					this.manager.logoutListener.onLogoutSuccess(0,"切换账号成功");
        					Logger.info("切换账号成功");
        					return;
        				}

        			} else if (!DYSDKManager.UID.equals(loginResult.username)){
        				DYSDKManager.UID = loginResult.username;
        				Logger.info("switchUID:"+DYSDKManager.UID);
        				this.manager.logoutListener.onLogoutSuccess(0,"切换账号成功");
        				Logger.info("切换账号成功");
        				return;
        			}
        		} else {
        			// After a logout the flag is used up once, and this login proceeds as a fresh
        			// one.
        			DYSDKManager.isLogout = false;
        		}
        	}
        	if(DYSDKManager.channel_name.equals("dyquick")){
        		parts = loginResult.username.split("##");
        		DYSDKManager.UID = parts[0] + parts[1] + parts[2];
        	} else
                DYSDKManager.UID = loginResult.username;
        	Logger.info("currentUID:"+DYSDKManager.UID);
            Logger.info("onLoginSuccess: " + loginResult.username);
            if (!DYSDKManager.channel_name.contentEquals("dy")) {
                        new LoginVerifyTask(this, listener).execute(loginResult);
            } else {
                DYSDKManager.username = loginResult.username;
                this.listener.onLoginSuccess(loginResult);
            }

        }

        public final void onLoginFailure(int code, String msg) {
            // A null message is replaced with a default network-error text before it is forwarded.
            if (msg == null) msg = "网络异常";
            Logger.info(msg);
            this.listener.onLoginFailure(code, msg);
        }
    }
