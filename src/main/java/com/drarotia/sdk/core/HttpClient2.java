/*
 * Sends a string body to a URL by HTTP POST and returns the reply text, through one lazily created
 * shared instance. Each call opens a new connection, adds the device IMEI from DYSDKManager as a
 * request header, writes the body, reads the reply line by line and disconnects in finally.
 * Failures are printed rather than thrown, so the caller gets an empty or partial string.
 */
package com.drarotia.sdk.core;

import com.drarotia.sdk.DYSDKManager;
import com.drarotia.sdk.log.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public final class HttpClient2 {
	private static HttpClient2 instance;
	HttpURLConnection connection = null;
	
	private HttpClient2(){}
	
	/**
	 * Builds the instance on first use and returns that same one afterwards.
	 */
	public static HttpClient2 getInstance() {
		if (instance == null) {
			instance = new HttpClient2();
		}
		return instance;
	}
	
	public final String post(String url, String parameters) {
		String result = "";
		try {
			Logger.info("请求URL：" + url);
			URL postUrl = new URL(url);
			connection = (HttpURLConnection) postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestProperty("imei", DYSDKManager.IMEI);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);  

			connection.setRequestProperty("Content-Type", "text/html");
			connection.connect();
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			// the encoded form is not used; the raw parameters are sent
			URLEncoder.encode(parameters, "UTF_8");
			out.writeBytes(parameters);
			out.flush();
			out.close();
			Logger.info("请求参数：" + parameters);
			InputStreamReader in = new InputStreamReader(connection.getInputStream());
			BufferedReader reader = new BufferedReader(in);
			String line = null;
			// Each line gets a trailing newline, so a one-line reply ok comes back as ok followed
			// by a newline.
			while ((line = reader.readLine()) != null) {
				result = result + line + "\n";
			}
			Logger.info("返回参数：" + result);
			in.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Errors from disconnecting are printed and do not replace the result.
				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
