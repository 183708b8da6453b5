package com.drarotia.sdk;

import android.os.AsyncTask;

import com.drarotia.sdk.core.HttpClient2;
import com.drarotia.sdk.log.Logger;
import com.drarotia.sdk.listener.LoginResult;
import com.drarotia.sdk.listener.OnSwitchAccountListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class SwitchAccountVerifyTask extends AsyncTask<LoginResult, Object, String> {

        private final OnSwitchAccountListener listener;
        final SwitchAccountCallbackHandler parent;
        LoginResult result = null;

        SwitchAccountVerifyTask(SwitchAccountCallbackHandler handler, OnSwitchAccountListener listener) {
            super();
            this.parent = handler;
            this.listener = listener;
            return;
        }


        private String postLogin(LoginResult... loginResult) {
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
            String result = HttpClient2.getInstance().post("https://partner-api.example/complex/login.php", pairs.toString());
            return result;
        }

        @Override
        protected String doInBackground(LoginResult... params) {
            return postLogin(params);
        }

        @Override
        protected void onPostExecute(String ret) {
            Logger.info("onPostExecute:" + ret);
            JSONObject json2 = null;
            JSONObject jsonObject = null;
            int code = -99;
            String message = "";
            try {
                jsonObject = new JSONObject(ret);
                code = jsonObject.isNull("code") ? -1
                        : Integer.valueOf(jsonObject.getInt("code"));
                message = jsonObject.getString("message");
                json2 = jsonObject.getJSONObject("data");

                if (!(code != 0 || json2 == null ||json2.isNull("username") )){
                    String local_uid=  json2.getString("username");
                    this.result.username =json2.getString("username");
                    this.result.logintime=	Long.parseLong(json2.getString("logintime"));
                    this.result.sign=	json2.getString("sign");
                    int index;
                    if ((index = local_uid.indexOf("___")) > 0) {
                        DYSDKManager.channel_sdk.setUID(local_uid.substring(index+3));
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
                DYSDKManager.username = this.result.username;
                this.listener.onSuccess(this.result);
            } else {
                this.listener.onFailure(code, message);
            }
        }

    }
