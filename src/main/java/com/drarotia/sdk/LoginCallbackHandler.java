package com.drarotia.sdk;

import com.drarotia.sdk.log.Logger;
import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnLoginListener;

final class LoginCallbackHandler implements OnLoginListener {


        private final OnLoginListener listener;
        final DYSDKManager manager;

        LoginCallbackHandler(DYSDKManager dySDKManager, OnLoginListener l) {
            super();
            this.manager = dySDKManager;
            this.listener = l;
            return;
        }

        public final void onLoginSuccess(LoginResult logResult) {
        	String s;
        	String arrayOfString[];
        	if (DYSDKManager.UID != null) {
        		if (!DYSDKManager.isLogout){
        			Logger.info("lastUID:"+DYSDKManager.UID);
        			if(DYSDKManager.channel_name.equals("dyquick")){
        				arrayOfString = logResult.username.split("##");
        				s = arrayOfString[0] + arrayOfString[1] + arrayOfString[2];

        				if (!DYSDKManager.UID.equals(s)){

        					DYSDKManager.UID = s;
        					Logger.info("switchUID:"+DYSDKManager.UID);
        					this.manager.logoutListener.onLogoutSuccess(0,"切换账号成功");
        					Logger.info("切换账号成功");
        					return;
        				}

        			} else if (!DYSDKManager.UID.equals(logResult.username)){
        				DYSDKManager.UID = logResult.username;
        				Logger.info("switchUID:"+DYSDKManager.UID);
        				this.manager.logoutListener.onLogoutSuccess(0,"切换账号成功");
        				Logger.info("切换账号成功");
        				return;
        			}
        		} else {
        			DYSDKManager.isLogout = false;
        		}
        	}
        	if(DYSDKManager.channel_name.equals("dyquick")){
        		arrayOfString = logResult.username.split("##");
        		DYSDKManager.UID = arrayOfString[0] + arrayOfString[1] + arrayOfString[2];
        	} else
                DYSDKManager.UID = logResult.username;
        	Logger.info("currentUID:"+DYSDKManager.UID);
            Logger.info("onLoginSuccess: " + logResult.username);
            if (!DYSDKManager.channel_name.contentEquals("dy")) {
                        new LoginVerifyTask(this, listener).execute(new LoginResult[] {logResult});
            } else {
                DYSDKManager.username = logResult.username;
                this.listener.onLoginSuccess(logResult);
            }

        }

        public final void onLoginFailure(int code, String msg) {
            if (msg == null) msg = "网络异常";
            Logger.info(msg);
            this.listener.onLoginFailure(code, msg);
        }
    }
