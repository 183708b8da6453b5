/*
 * Confirms a channel login with the game server. doInBackground posts JSON with the URL-encoded
 * username, the channel as prefix and the gameid, to an endpoint chosen by DYSDKManager.useNewApi.
 * onPostExecute runs on the main thread and parses the reply; on code 0 with data.username it
 * overwrites the username, logintime and sign in the same LoginResult, stores the username in
 * DYSDKManager and reports success. Any other reply is reported as a failure.
 */
package com.drarotia.sdk;

import android.os.AsyncTask;

import com.drarotia.sdk.core.HttpClient2;
import com.drarotia.sdk.log.Logger;
import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnLoginListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginVerifyTask extends AsyncTask<LoginResult, Object, String> {

        private final OnLoginListener listener;
        final LoginCallbackHandler handler;
        LoginResult result = null;

        LoginVerifyTask(LoginCallbackHandler handler, OnLoginListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        private String postLogin(LoginResult... loginResult) {
            // Only the first argument is used; it is kept in a field so that onPostExecute can
            // update and return the same object.
            this.result = loginResult[0];
            JSONObject pairs = new JSONObject();
            try {
                pairs.put("username", URLEncoder.encode(this.result.username, "UTF_8"));
                pairs.put("prefix", DYSDKManager.channel_name);
                pairs.put("gameid", DYSDKManager.gameid);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String response;
            if (DYSDKManager.useNewApi) {
                response=HttpClient2.getInstance().post("https://login-v2.example/juhe/login/", pairs.toString());
            } else {
                response = HttpClient2.getInstance().post("https://game-sdk.example/extend/login.php", pairs.toString());
            }
            return response;
        }

        @Override
        protected String doInBackground(LoginResult... params) {
            return postLogin(params);
        }

        protected void onPostExecute(String ret) {

            Logger.info("onPostExecute:" + ret);
            JSONObject jsonData = null;
            JSONObject jsonObject = null;
            // Starts at -99 so that a reply that cannot be parsed is reported as -99; a null
            // "code" becomes -1 and then -99 in the else branch, so every failure caught here
            // reaches the listener as -99, with the server's message or "".
            int code = -99;
            String message = "";
            try {
                jsonObject = new JSONObject(ret);
                code = jsonObject.isNull("code") ? -1
                        : jsonObject.getInt("code");
                message = jsonObject.getString("message");
                jsonData = jsonObject.getJSONObject("data");
                if (!(code != 0 || jsonData == null ||jsonData.isNull("username") )){
                    String username=	jsonData.getString("username");
                    this.result.username=username;
                    this.result.logintime=	Long.parseLong(jsonData.getString("logintime"));
                    this.result.sign=	jsonData.getString("sign");
                    int index;
                    // A server name such as "game___12345" has the separator at index 4, so the
                    // channel gets setUID("12345"); a separator at index 0 is ignored because of
                    // the > 0 test.
                    if ((index = username.indexOf("___")) > 0) {
                        DYSDKManager.channel_sdk.setUID(username.substring(index+3));
                    }
                } else {
                    System.out.println("prefix error: " + code + "  " + message);
                    code = -99;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                code = -99;
            }
            if (code == 0 ) {
                // The manager's username is set only after verification, which is what enables
                // logout and pay.
                DYSDKManager.username = this.result.username;
                this.listener.onLoginSuccess(this.result);
            } else {
                Logger.info("code:" + code + ",msg:" + message);
                this.listener.onLoginFailure(code, message);
            }
        }

    }
