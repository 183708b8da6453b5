/*
 * Builds an Apache HttpClient with a 15 s connect timeout and a 20 s socket read timeout, and puts
 * TlsSocketFactory on the https scheme for port 443. That factory connects a plain socket using
 * the timeouts from the request's params. It then wraps the socket in a TLS socket from the
 * platform default SSLSocketFactory, sets HTTPS endpoint identification and handshakes before
 * returning.
 */
package com.belbevo.sdk.util;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkImpl {

	/**
	 * 带连接与读取超时的HttpClient；https走系统默认的TLS（校验证书与主机名）
	 */
	public static HttpClient getHttpClient(Context context) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		DefaultHttpClient client = new DefaultHttpClient(params);
		// Registering under "https" replaces the default scheme for that name.
		client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", 443, new TlsSocketFactory()));
		return client;
	}

	static final class TlsSocketFactory implements SchemeLayeredSocketFactory {
		public Socket createSocket(HttpParams params) {
			return new Socket();
		}

		public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local, HttpParams params)
				throws IOException {
			socket.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
			socket.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
			return createLayeredSocket(socket, remote.getHostName(), remote.getPort(), params);
		}

		public boolean isSecure(Socket socket) {
			return true;
		}

		public Socket createLayeredSocket(Socket socket, String host, int port, HttpParams params) throws IOException {
			// autoClose true closes the plain socket when the TLS socket closes.
			SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, host, port, true);
			SSLParameters sslParams = ssl.getSSLParameters();
			sslParams.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(sslParams);
			// Handshaking here makes certificate or host-name failures throw IOException during
			// connect instead of on first write.
			ssl.startHandshake();
			return ssl;
		}
	}
}
