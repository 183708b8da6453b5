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
        private final String roleId, roleName, roleLevel, productNameVar, production, amount, productNameAlternate;
        private final Context ctx;

        PayOrderTask(DYSDKManager dySDKManager, String ri, String rn, String rl, String pnv, String amt, String prod, Context ctx2, String nu,
                     String pnv2, OnPaymentListener cb) {
            super();
            this.manager = dySDKManager;
            this.roleId = ri;
            this.roleName = rn;
            this.roleLevel = rl;
            this.productNameVar = pnv;
            this.production = prod;
            this.amount = amt;
            this.notifyUrl = nu;
            this.ctx = ctx2;
            this.productNameAlternate = pnv2;
            this.listener = cb;
            return;
        }

        final DYSDKManager manager;
        final String notifyUrl;

        private String postOrder() {
            JSONObject data = new JSONObject();
            try {
                data.put("username", URLEncoder.encode(DYSDKManager.username, "UTF_8"));
                data.put("prefix", DYSDKManager.channel_name);
                data.put("gameid", DYSDKManager.gameid);
                data.put("roleid", this.roleId);
                data.put("rolename", URLEncoder.encode(this.roleName, "UTF_8"));
                data.put("rolelevel", this.roleLevel);
                data.put("serverid", this.productNameVar);
                data.put("amount", this.amount);
                data.put("paytype", "");
                data.put("attach", URLEncoder.encode(this.production,"UTF_8"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String result = HttpClient2.getInstance().post("https://game-sdk.example/extend/unifiedorder.php", data.toString());
            return result;
        }

        @Override
        protected String doInBackground(Void... params) {
            return postOrder();
        }

        protected void onPostExecute(String ret) {

            Logger.info("支付后台回调返回：" + ret);
            JSONObject jsonData = null;
            JSONObject jsonObject = null;
            int code = -99;
            String message = "";
            String orderId = "";
            try {
                jsonObject = new JSONObject(ret);
                code = jsonObject.isNull("code") ? -1
                        : Integer.valueOf(jsonObject.getInt("code"));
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
                DYSDKManager.channel_sdk.pay(this.ctx, this.roleId, this.roleName, this.roleLevel, this.amount, this.productNameVar, "",
                        this.notifyUrl, this.productNameAlternate, orderId, this.listener);
            } else {
                this.listener.onPayFailure(code, message, this.amount);
            }

        }

    }
