// Stand-in for the game's servers (api.example, sdk.example, bbs.example): speaks ServerApi's protocol
// (gzip + CharShiftCodec) on 127.0.0.1:80 and :443, keeping users, orders and roles in memory.
package stubs;

import com.belbevo.sdk.util.CharShiftCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

	public static final class User {
		public String name;
		public String password;
		public String realName;
		public String idCard;
		public int realNameWindow;
		public int payRealNameWindow;
		public boolean gift;
		public double balance;
	}

	public static final class Order {
		public String id;
		public String user;
		public double amount;
		public String type;
		public String status;
		public long time;
		public String role;
		public String server;
	}

	private static final Random random = new Random();
	private static final Map<String, User> users = new HashMap<>();
	private static final Map<String, Order> orders = new LinkedHashMap<>();
	private static final Map<String, JSONObject> roles = new HashMap<>();
	private static final Map<String, String> smsCodes = new HashMap<>();
	// device id (header "imei") -> logged-in user name (lower case)
	private static final Map<String, String> sessions = new HashMap<>();
	// paths whose replies arrive cut off: 200 with an empty body
	private static final Set<String> unreadable = new HashSet<>();
	private static boolean started;
	private static int orderSeq = 10000;
	private static int versionCode;
	private static String versionUrl;
	private static int debug;
	private static String noticeTitle;
	private static long noticeTime;
	private static String noticeHtml;
	private static double discount;
	private static String servicePhone;
	private static String serviceQq;
	private static int serviceLevel;
	private static String serviceNote;
	private static int serviceMode;
	private static int newAccountRealNameWindow;

	static {
		reset();
	}

	private StubServer() {
	}

	public static synchronized void start() {
		if (started) {
			return;
		}
		// Threads inherit the daemon flag of their creator: the servers' dispatchers are made in a daemon thread.
		FutureTask<Void> open = new FutureTask<>(() -> {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			http.createContext("/", StubServer::handle);
			http.start();
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", StubServer::handle);
			https.start();
			return null;
		});
		Thread starter = new Thread(open);
		starter.setDaemon(true);
		starter.start();
		try {
			open.get();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		started = true;
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore store = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream("target/stubs/sdk-example.jks")) {
			store.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	/** Clears users, orders, roles, sms codes and sessions; the game config goes back to its defaults. */
	public static synchronized void reset() {
		users.clear();
		orders.clear();
		roles.clear();
		smsCodes.clear();
		sessions.clear();
		unreadable.clear();
		setVersion(-1, "", 0);
		setNotice("游戏公告", 1700000000L, "<p>欢迎来到游戏！</p>");
		setDiscount(0);
		setService("400-000-0000", "800000000", 1, "客服时间 9:00-18:00", 0);
		setNewAccountRealNameWindow(0);
	}

	public static synchronized User addUser(String name, String password) {
		User user = new User();
		user.name = name;
		user.password = password;
		user.realNameWindow = newAccountRealNameWindow;
		users.put(name.toLowerCase(), user);
		return user;
	}

	public static synchronized User user(String name) {
		return name == null ? null : users.get(name.toLowerCase());
	}

	public static synchronized Order order(String id) {
		return orders.get(id);
	}

	public static synchronized JSONObject role(String roleId) {
		return roles.get(roleId);
	}

	public static synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	public static synchronized void setVersion(int code, String url, int debugFlag) {
		versionCode = code;
		versionUrl = url;
		debug = debugFlag;
	}

	/** A null title means no notice. */
	public static synchronized void setNotice(String title, long time, String html) {
		noticeTitle = title;
		noticeTime = time;
		noticeHtml = html;
	}

	/** A rate of 0 means no discount. */
	public static synchronized void setDiscount(double rate) {
		discount = rate;
	}

	/** The real-name flag (show_realname_window) that every account created from now on gets; 0 asks for none. */
	public static synchronized void setNewAccountRealNameWindow(int flag) {
		newAccountRealNameWindow = flag;
	}

	/** The path answers 200 with an empty body, which no gzip reader can read. */
	public static synchronized void answerUnreadable(String path) {
		unreadable.add(path);
	}

	/** A null phone means the service info is unavailable: getKefu.php answers an error without data. */
	public static synchronized void setService(String phone, String qq, int level, String note, int mode) {
		servicePhone = phone;
		serviceQq = qq;
		serviceLevel = level;
		serviceNote = note;
		serviceMode = mode;
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (unreadable.contains(path)) {
				exchange.sendResponseHeaders(200, -1);
				return;
			}
			if ("GET".equals(exchange.getRequestMethod())) {
				servePage(exchange, path);
				return;
			}
			String imei = String.valueOf(exchange.getRequestHeaders().getFirst("imei"));
			JSONObject request = new JSONObject(CharShiftCodec.decode(new String(gunzip(exchange.getRequestBody()))));
			JSONObject answer = answer(path, request, imei);
			byte[] body = gzip(CharShiftCodec.encode(answer.toString()).getBytes());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private static JSONObject answer(String path, JSONObject req, String imei) throws Exception {
		switch (path) {
		case "/user/thirdLogin.php": {
			String uid = req.optString("third_uid");
			if (uid.isEmpty()) {
				return loginRefused("第三方账号不能为空");
			}
			String name = req.optString("platform") + "_" + uid;
			User user = user(name);
			if (user == null) {
				user = addUser(name, randomText(8));
			}
			return login(user, imei);
		}
		case "/login.php":
			return passwordLogin(req.optString("a"), req.optString("b"), imei);
		case "/switchlogin.php":
			return passwordLogin(req.optString("g"), req.optString("h"), imei);
		case "/registernew.php":
			return register(req.optString("a"), req.optString("b"), req.optString("t"), req.optString("v"), imei);
		case "/switchregister.php":
			return register(req.optString("g"), req.optString("h"), req.optString("j"), req.optString("k"), imei);
		case "/smsVerifyCode.php":
			smsCodes.put(req.optString("m"), String.valueOf(100000 + random.nextInt(900000)));
			return new JSONObject().put("a", 1);
		case "/oneRegister.php":
			return new JSONObject().put("a", 1).put("b", freeName("dy"));
		case "/guestlogin.php": {
			User guest = addUser(freeName("guest"), randomText(8));
			return new JSONObject().put("status", 1).put("message", "游客账号创建成功")
					.put("data", new JSONObject().put("username", guest.name).put("password", guest.password));
		}
		case "/user/realname_verify.php":
			return realName(req);
		case "/queryGift.php": {
			User user = user(req.optString("u"));
			return new JSONObject().put("a", 1).put("b", user != null && user.gift);
		}
		case "/queryChannelVersion.php":
			return new JSONObject().put("a", 1).put("g", "").put("v", versionCode).put("u", versionUrl)
					.put("yaoxing_debug", debug);
		case "/queryNotify.php":
			if (noticeTitle == null) {
				return refused("a", "g", "暂无公告");
			}
			return new JSONObject().put("a", 1).put("t", noticeTitle).put("time", String.valueOf(noticeTime))
					.put("g", noticeHtml);
		case "/queryAd.php":
			return new JSONObject().put("a", 1).put("url", "http://api.example/float/push.html")
					.put("img_url", "http://api.example/ad/banner.png");
		case "/getKefu.php":
			if (servicePhone == null) {
				return refused("a", "b", "暂无客服信息");
			}
			return new JSONObject().put("data", new JSONObject().put("a", servicePhone).put("b", serviceQq)
					.put("c", serviceLevel).put("d", serviceNote).put("e", serviceMode));
		case "/logout.php": {
			String name = req.optString("a").toLowerCase();
			if (!sessions.containsValue(name)) {
				return refused("a", "b", "用户未登录");
			}
			sessions.values().removeIf(name::equals);
			return new JSONObject().put("a", 1);
		}
		case "/roleinfo.php":
			roles.put(req.optString("d"), req);
			return new JSONObject().put("a", 1);
		case "/queryPayDiscountAmount.php": {
			User user = user(req.optString("username"));
			JSONObject answer = new JSONObject().put("show_realname_window", user == null ? 0 : user.payRealNameWindow);
			if (discount == 0) {
				return answer.put("status", 0);
			}
			double amount = req.optDouble("amount") * discount;
			return answer.put("status", 1).put("amount",
					new JSONObject().put("ttb", amount).put("wxpay", amount).put("zfb", amount));
		}
		case "/wxwftpay/unifiedorder_new.php": {
			if (req.optDouble("b") <= 0) {
				return new JSONObject().put("code", -1).put("msg", "充值金额必须大于0");
			}
			// WxPrepayTask's argument order puts the account in h, the role id in d and the server id in e
			User user = user(req.optString("h"));
			if (user == null) {
				return new JSONObject().put("code", -1).put("msg", "用户不存在");
			}
			Order order = addOrder(user, req.optDouble("b"), "wxpay", "created", req.optString("d"), req.optString("e"));
			String xml = "<xml><status>0</status><token_id>tk" + order.id + "</token_id></xml>";
			return new JSONObject().put("code", 1).put("orderid", order.id)
					.put("data", new JSONObject().put("content", xml).toString());
		}
		case "/alipay/alipay.php": {
			if (req.optDouble("b") <= 0) {
				return refused("a", "b", "充值金额必须大于0");
			}
			Order order = addOrder(user(sessions.get(imei)), req.optDouble("b"), "alipay", "created", req.optString("l"),
					req.optString("k"));
			return new JSONObject().put("a", 1).put("b", "")
					.put("c", "order_id=" + order.id + "&amount=" + order.amount);
		}
		case "/ttbpay/getTTB.php": {
			User user = user(req.optString("b"));
			if (user == null) {
				return new JSONObject().put("a", -2);
			}
			return new JSONObject().put("a", 1).put("b", String.valueOf(user.balance)).put("c", "");
		}
		case "/ttbpay/ttbnew.php": {
			// PtbPayTask's argument order puts the account in c, the role id in g and the server id in h
			User user = user(req.optString("c"));
			double amount = req.optDouble("b");
			if (user == null) {
				return refused("a", "c", "用户不存在");
			}
			if (user.balance < amount) {
				return refused("a", "c", "余额不足");
			}
			user.balance -= amount;
			Order order = addOrder(user, amount, "ttb", "paid", req.optString("g"), req.optString("h"));
			return new JSONObject().put("a", 1).put("b", order.id).put("c", "");
		}
		case "/payRecords_page.php":
			return payRecords(req.optString("c"), req.optInt("d"));
		case "/order/cannelOrder.php": {
			Order order = orders.get(req.optString("orderid"));
			if (order != null) {
				order.status = "cancelled";
			}
			return new JSONObject().put("a", 1);
		}
		default:
			return refused("a", "g", "unknown");
		}
	}

	private static JSONObject refused(String codeKey, String msgKey, String msg) throws Exception {
		return new JSONObject().put(codeKey, 0).put(msgKey, msg);
	}

	/** ResultCode.parseJson always reads "e". */
	private static JSONObject loginRefused(String msg) throws Exception {
		return refused("a", "g", msg).put("e", "");
	}

	/** Makes the user the device's session and answers with ResultCode.parseJson's keys. */
	private static JSONObject login(User user, String imei) throws Exception {
		sessions.put(imei, user.name.toLowerCase());
		long time = System.currentTimeMillis() / 1000L;
		return new JSONObject().put("a", 1).put("b", user.name).put("c", user.password)
				.put("d", DigestUtils.md5Hex("username=" + user.name + "&logintime=" + time))
				.put("e", time).put("f", DigestUtils.md5Hex(user.name + imei + time)).put("g", "登录成功")
				.put("show_realname_window", user.realNameWindow);
	}

	private static JSONObject passwordLogin(String name, String password, String imei) throws Exception {
		User user = user(name);
		if (user == null || !user.password.equals(password)) {
			return loginRefused("用户名或密码错误");
		}
		return login(user, imei);
	}

	private static JSONObject register(String name, String password, String type, String code, String imei)
			throws Exception {
		if (user(name) != null) {
			return loginRefused("该账号已被注册");
		}
		if ("mobile".equals(type) && !code.equals(smsCodes.get(name))) {
			return loginRefused("验证码错误");
		}
		return login(addUser(name, password), imei);
	}

	private static JSONObject realName(JSONObject req) throws Exception {
		User user = user(req.optString("username"));
		if (user == null) {
			return new JSONObject().put("status", 0).put("message", "用户不存在").put("data", new JSONObject());
		}
		if (req.has("realname")) {
			String name = req.optString("realname");
			String idCard = req.optString("idcard");
			if (!name.matches("[\u4e00-\u9fa5]{2,8}") || !idCard.matches("[0-9]{17}[0-9Xx]")) {
				return new JSONObject().put("status", 0).put("message", "姓名或身份证号码有误")
						.put("data", new JSONObject());
			}
			user.realName = name;
			user.idCard = idCard;
			user.realNameWindow = 0;
		}
		boolean verified = user.realName != null;
		return new JSONObject().put("status", verified ? 1 : 0).put("message", verified ? "已实名认证" : "未实名认证")
				.put("data", new JSONObject().put("realname", user.realName).put("idcard", user.idCard));
	}

	private static Order addOrder(User user, double amount, String type, String status, String role, String server) {
		Order order = new Order();
		order.id = "DY" + (++orderSeq);
		order.user = user == null ? null : user.name;
		order.amount = amount;
		order.type = type;
		order.status = status;
		order.time = System.currentTimeMillis();
		order.role = role;
		order.server = server;
		orders.put(order.id, order);
		return order;
	}

	private static JSONObject payRecords(String user, int page) throws Exception {
		List<Order> own = new ArrayList<>();
		for (Order order : orders.values()) {
			if (user.equalsIgnoreCase(order.user)) {
				own.add(0, order);
			}
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * 5; i >= 0 && i < own.size() && i < page * 5; i++) {
			Order order = own.get(i);
			String type = "wxpay".equals(order.type) ? "微信支付" : "alipay".equals(order.type) ? "支付宝支付" : "平台币";
			data.put(new JSONObject().put("order_number", order.id).put("appcount", order.amount)
					.put("type", type).put("create_time_db", format.format(order.time)));
		}
		return new JSONObject().put("status", 1).put("pages", (own.size() + 4) / 5).put("data", data);
	}

	private static String freeName(String prefix) {
		String name;
		do {
			name = prefix + (100000 + random.nextInt(900000));
		} while (user(name) != null);
		return name;
	}

	private static String randomText(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
		}
		return sb.toString();
	}

	private static void servePage(HttpExchange exchange, String path) throws IOException {
		String title;
		String line = "";
		switch (path) {
		case "/ad/banner.png": {
			byte[] png = png(8, 4);
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			return;
		}
		case "/float/user.php":
			title = "用户中心";
			break;
		case "/float/giftList.php":
			title = "福利中心";
			break;
		case "/float/kefu.php":
			title = "客服中心";
			break;
		case "/float/push.html":
			title = "活动推送";
			break;
		case "/forum.php":
			title = "论坛";
			break;
		case "/xieyi.html":
			title = "用户协议";
			line = "注册或登录游戏账号，即表示您同意本协议。";
			break;
		case "/pay_des.html":
			title = "充值说明";
			line = "充值金额以人民币计，到账后可在充值记录中查看。";
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		byte[] html = ("<html><body><h1>" + title + "</h1><p>" + line + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, html.length);
		exchange.getResponseBody().write(html);
	}

	/** A solid orange RGB PNG. */
	private static byte[] png(int width, int height) throws IOException {
		byte[] rows = new byte[height * (1 + width * 3)];
		for (int i = 0; i < rows.length; i++) {
			int column = i % (1 + width * 3);
			rows[i] = column == 0 ? 0 : new byte[] { (byte) 0xff, (byte) 0x8c, 0 }[(column - 1) % 3];
		}
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try (DeflaterOutputStream deflater = new DeflaterOutputStream(idat)) {
			deflater.write(rows);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(out);
		data.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(data, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(data, "IDAT", idat.toByteArray());
		chunk(data, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(body);
		out.writeInt(body.length);
		out.writeBytes(type);
		out.write(body);
		out.writeInt((int) crc.getValue());
	}

	private static byte[] gunzip(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPInputStream gin = new GZIPInputStream(in)) {
			byte[] buffer = new byte[1024];
			int read;
			while ((read = gin.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		}
		return out.toByteArray();
	}

	private static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gout = new GZIPOutputStream(out)) {
			gout.write(data);
		}
		return out.toByteArray();
	}
}
