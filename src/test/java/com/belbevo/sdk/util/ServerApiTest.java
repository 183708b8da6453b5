/*
 * Exercises ServerApi's wire format and how it handles failures. The first test posts JSON to a
 * local HttpServer that echoes the raw request body back. It then checks that readGzipResponse
 * recovers the JSON and that the captured body gunzips to CharShiftCodec text. The second test
 * makes StubServer answer four request paths with empty bodies and checks that each ServerApi call
 * returns null, -1 or false rather than throwing.
 */
package com.belbevo.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ConfigInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

	@Test
	public void requestBodyIsGzippedCodecTextAndReadsBack() throws Exception {
		YTAppService.charBuffer = "k3y!".toCharArray();
		YTAppService.userSession = new ConfigInfo();
		// A one-element array lets the handler lambda pass the captured request body back to the
		// test.
		final byte[][] received = new byte[1][];
		// Port 0 lets the system choose a free port, which is read back through getAddress().
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", exchange -> {
			received[0] = readAll(exchange.getRequestBody());
			exchange.sendResponseHeaders(200, received[0].length);
			OutputStream out = exchange.getResponseBody();
			out.write(received[0]);
			out.close();
		});
		echo.start();
		try {
			String json = "{\"a\":\"1001\",\"b\":\"玩家\"}";
			ServerApi.getInstance(RuntimeEnvironment.getApplication());
			InputStream answer = ServerApi.postRequest("http://127.0.0.1:" + echo.getAddress().getPort() + "/x.php", json);
			assertEquals(json, ServerApi.readGzipResponse(answer));

			// received[0] holds the request body exactly as ServerApi sent it, so unzipping it
			// shows the codec text, which must begin with x and end with y.
			String wire = new String(readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(received[0]))));
			assertTrue(wire.startsWith("x") && wire.endsWith("y"));
			assertEquals(json, CharShiftCodec.decode(wire));
		} finally {
			echo.stop(0);
		}
	}

	@Test
	public void cutOffRepliesFailThePayAndRoleCallsInsteadOfThrowing() {
		StubServer.start();
		StubServer.reset();
		YTAppService.charBuffer = "k3y!".toCharArray();
		YTAppService.userSession = new ConfigInfo();
		ServerApi.getInstance(RuntimeEnvironment.getApplication());
		for (String path : new String[] {"/ttbpay/ttbnew.php", "/roleinfo.php", "/wxwftpay/unifiedorder_new.php",
				"/queryPayDiscountAmount.php"}) {
			StubServer.answerUnreadable(path);
		}
		try {
			// Each call below hits a path registered with answerUnreadable, so the reply is 200
			// with an empty body.
			assertNull(ServerApi.payTtb("ptb", 6, "u", "1001", "", "2001", "r1", "剑客", "1", "s1", "2001", "", "", "", ""));
			assertNull(ServerApi.submitRoleInfo("1001", "u", "剑客", "r1", "1", "0", "s1", "一区", "", true));
			assertEquals(-1, ServerApi.createWxOrder("wxpay", 6, "u", "1001", "", "2001", "", "剑客", "1", "s1", "2001", "", "", 0).code);
			assertFalse(ServerApi.queryPayDiscount(6, "u", "2001"));
		} finally {
			StubServer.reset();
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
