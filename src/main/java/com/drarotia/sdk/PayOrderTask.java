/*
 * Creates an order on the game server before a channel payment for channels other than "dy". The
 * constructor captures the role and purchase values; doInBackground posts them as JSON with the
 * logged-in username, channel prefix, gameid, an empty paytype and the production text as attach.
 * onPostExecute runs on the main thread and reads data.orderid. On code 0 it calls the channel's
 * pay with that order id; otherwise it calls onPayFailure with -99, the server message and the
 * amount.
 */
package com.drarotia.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.drarotia.sdk.core.HttpClient2;
import com.drarotia.sdk.log.Logger;
import com.drarotia.sdk.listener.OnPaymentListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class PayOrderTask extends AsyncTask<Void,Object,String>{

        private final OnPaymentListener listener;
        private final String roleId, roleName, roleLevel, serverId, production, amount, productNameAlternate;
        private final Context context;

        PayOrderTask(DYSDKManager manager, String roleId, String roleName, String roleLevel, String serverId, String amount, String production, Context context, String notifyUrl,
                     String productNameAlternate, OnPaymentListener listener) {
            this.manager = manager;
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            this.serverId = serverId;
            this.production = production;
            this.amount = amount;
            this.notifyUrl = notifyUrl;
            this.context = context;
            this.productNameAlternate = productNameAlternate;
            this.listener = listener;
        }

        final DYSDKManager manager;
        final String notifyUrl;

        private String postOrder() {
            JSONObject data = new JSONObject();
            try {
                // DYSDKManager.pay starts this task only while username is non-null; username,
                // role name and attach are URL-encoded before being put in the JSON.
                data.put("username", URLEncoder.encode(DYSDKManager.username, "UTF_8"));
                data.put("prefix", DYSDKManager.channel_name);
                data.put("gameid", DYSDKManager.gameid);
                data.put("roleid", this.roleId);
                data.put("rolename", URLEncoder.encode(this.roleName, "UTF_8"));
                data.put("rolelevel", this.roleLevel);
                data.put("serverid", this.serverId);
                data.put("amount", this.amount);
                data.put("paytype", "");
                data.put("attach", URLEncoder.encode(this.production,"UTF_8"));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return HttpClient2.getInstance().post("https://game-sdk.example/extend/unifiedorder.php", data.toString());
        }

        @Override
        protected String doInBackground(Void... params) {
            return postOrder();
        }

        protected void onPostExecute(String ret) {

            Logger.info("支付后台回调返回：" + ret);
            JSONObject jsonData = null;
            JSONObject jsonObject = null;
            // Starts at -99 so that a reply that cannot be parsed is reported as -99; a missing
            // code becomes -1 and then -99, so every failure reaches the listener with that code.
            int code = -99;
            String message = "";
            // Stays "" unless the server returns an order id with code 0.
            String orderId = "";
            try {
                jsonObject = new JSONObject(ret);
                code = jsonObject.isNull("code") ? -1
                        : jsonObject.getInt("code");
                message = jsonObject.getString("message");
                jsonData = jsonObject.getJSONObject("data");
                System.out.println(jsonData.getString("orderid"));
                if (code != 0 || jsonData == null || jsonData.isNull("orderid")) {
                    System.out.println("prefix error: " + code + "  " + message);
                    code = -99;
                } else {
                    orderId = jsonData.getString("orderid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                code = -99;
            }
            if (code == 0) {
                // Passes the server's order id as the tenth argument and an empty string as the
                // seventh.
                DYSDKManager.channel_sdk.pay(this.context, this.roleId, this.roleName, this.roleLevel, this.amount, this.serverId, "",
                        this.notifyUrl, this.productNameAlternate, orderId, this.listener);
            } else {
                // The amount is handed back so the game can tell which purchase failed.
                this.listener.onPayFailure(code, message, this.amount);
            }

        }

    }
