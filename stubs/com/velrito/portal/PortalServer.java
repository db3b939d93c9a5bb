/*
 * Stand-in for the SDK portal and pay servers: one loopback HTTP server that answers the
 * requests of the portal (mobile./mport./csapps.sdkportal.example) and pay sites (pay.example,
 * mpay.paysite.example) by path and "method", checking each signature or ticket and keeping
 * accounts, sessions, guests and Midas orders in memory.
 */
package com.velrito.portal;

import android.util.Base64;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velrito.efunfunplatformbasesdk.util.MD5;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalServer {

	private static final String SALT = "YOUR_SIGNATURE_SALT";
	// serverid, name, status, noticeAlt, port; the last open one is the newest
	private static final String[][] SERVERS = { { "spmt_s1", "一区", "0", "", "9001" },
			{ "spmt_s2", "二区", "0", "", "9002" }, { "spmt_s3", "三区", "2", "服务器维护中", "9003" } };
	// name, type, skip_url, gold_code, areacode
	private static final String[][] PAY_ITEMS = { { "60钻石", "0", "", "G60", "TW" },
			{ "300钻石", "0", "http://mpay.paysite.example/webPay.do?method=payPage", "G300", "TW" },
			{ "MyCard", "1", "http://mpay.paysite.example/mycard.do", "", "TW" } };
	// itemkey, name, price
	private static final String[][] ITEM_KEYS = { { "product_xmspmt_id_1", "60钻石", "0.99" },
			{ "product_xmspmt_id_2", "300钻石", "4.99" }, { "product_xmspmt_id_3", "980钻石", "14.99" } };

	private static class User {
		String id, password, session, bound; // bound: account name a guest was bound to
		boolean guest;
	}

	private static class Order {
		String userid, server;
		boolean delivered;
	}

	private final Map<String, User> accounts = Collections.synchronizedMap(new HashMap<String, User>());
	private final Map<String, User> partners = Collections.synchronizedMap(new HashMap<String, User>());
	private final Map<String, User> users = Collections.synchronizedMap(new HashMap<String, User>());
	private final Map<String, String> assigned = Collections.synchronizedMap(new HashMap<String, String>());
	private final Map<String, Order> orders = Collections.synchronizedMap(new HashMap<String, Order>());
	private final List<Map<String, String>> questions = Collections
			.synchronizedList(new ArrayList<Map<String, String>>());
	private HttpServer http;
	private int nextId = 100001, nextOrder = 1;
	private String realVersion = "1", isForce = "0";
	private String flag = "0", customLanguage = "zh_TW", systemLanguage = "zh_TW,en_US";

	public static PortalServer start() throws IOException {
		final PortalServer p = new PortalServer();
		p.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		p.http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				p.handle(ex);
			}
		});
		p.http.start();
		System.setProperty("velrito.server", "http://127.0.0.1:" + p.http.getAddress().getPort());
		return p;
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized void setVersion(String realVersion, String isForce) {
		this.realVersion = realVersion;
		this.isForce = isForce;
	}

	public synchronized void setLanguage(String flag, String customlanguage, String systemlanguage) {
		this.flag = flag;
		this.customLanguage = customlanguage;
		this.systemLanguage = systemlanguage;
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 404;
		Object answer = null;
		try {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			answer = answer(ex.getRequestURI().getPath(), params(ex.getRequestURI().getRawQuery()),
					ex.getRequestHeaders(), params(body.toString("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
		}
		if (answer == null) {
			ex.sendResponseHeaders(status, -1);
		} else {
			byte[] b = answer.toString().getBytes("UTF-8");
			// a String answer is JSONP
			ex.getResponseHeaders().set("Content-Type",
					(answer instanceof String ? "text/javascript" : "application/json") + "; charset=utf-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
		}
		ex.close();
	}

	/** The answer to one request (JSONObject, JSONArray or JSONP String), or null for 404. */
	private synchronized Object answer(String path, Map<String, String> q, Headers hd, Map<String, String> f)
			throws Exception {
		String key = q.containsKey("method") ? path + "?" + q.get("method") : path;
		switch (key) {
		case "/allGame.do?anLogin": {
			if (!signed(hd, "GET/allGame/login.do"))
				return badSign();
			String[] np = new String(Base64.decode(h(hd, "Authorization"), Base64.NO_WRAP), "UTF-8").split(":", 2);
			User u = accounts.get(np[0]);
			if (u == null || np.length < 2 || !np[1].equals(u.password))
				return msg(1001, "wrong user name or password");
			return signIn(u, "0");
		}
		case "/allGame.do?anRegisterAuth": {
			String name = v(f, "username"), pwd = v(f, "password");
			if (!signed(hd, "POST/allGame/registerAuth.do" + "username=" + name + "password=" + pwd))
				return badSign();
			pwd = new String(Base64.decode(pwd, Base64.DEFAULT), "UTF-8");
			String[] no = refuse(name, pwd);
			if (no != null)
				return msg(Integer.valueOf(no[0]), no[1]);
			User u = newUser(false);
			u.password = pwd;
			accounts.put(name, u);
			return signIn(u, "0");
		}
		case "/login.do?anPartnerLogin": {
			String open = v(f, "loginId");
			if (!signed(hd, "GET/allGame/do" + "loginId=" + open))
				return badSign();
			User u = partners.get(open);
			if (u == null)
				partners.put(open, u = newUser(open.startsWith("G_")));
			return signIn(u, unbound(u) ? "1" : "0");
		}
		case "/guessLogin.do?demoUserLogin": {
			String uid = v(f, "uid"), repwd = v(f, "repwd"), name = v(f, "uname");
			String pwd = new String(Base64.decode(v(f, "pwd"), Base64.DEFAULT), "UTF-8");
			if (!MD5.getMD5("#demoUserLogin#" + uid + repwd + name + pwd + v(f, "mcid")).equals(v(f, "sign")))
				return msg("1002", "signature error");
			User u = users.get(uid);
			if (u == null || !u.guest)
				return msg("1001", "unknown guest user");
			if (u.bound != null)
				return msg("10008", "guest already bound").put("userName", u.bound);
			if (!pwd.equals(repwd))
				return msg("1007", "passwords differ");
			String[] no = refuse(name, pwd);
			if (no != null)
				return msg(no[0], no[1]);
			u.password = pwd;
			u.bound = name;
			accounts.put(name, u);
			return msg("1000", "绑定成功");
		}
		case "/allGame.do?anListserver": {
			if (!signed(hd, "GET/allGame/listserver.do"))
				return badSign();
			JSONArray a = new JSONArray();
			for (String[] s : SERVERS)
				a.put(server(s, "name"));
			return a;
		}
		case "/allGame.do?getNewestAndAssignServer": {
			String uid = h(hd, "userid"), code = hd.getFirst("servercode");
			if (code == null) {
				code = assigned.get(uid);
				if (code == null)
					assigned.put(uid, code = newest());
			}
			for (String[] s : SERVERS)
				if (s[0].equals(code))
					return msg(9001, "").put("server", server(s, "server_name"));
			return msg(9002, "unknown server");
		}
		case "/Updol.do?getVersionInfo_appandroid":
			if (!signed(hd, "GET/Updol.do/getVersionInfo_appandroid"))
				return badSign();
			return new JSONObject().put("code", 1000).put("version", "1.0." + realVersion)
					.put("realVersion", realVersion).put("isForce", isForce)
					.put("updateContent", "版本 1.0." + realVersion).put("addContent", "")
					.put("gamePackage", "com.tencent.xmspmt");
		case "/allGame.do?anGetLanguage":
			if (!signed(hd, "GET/allGame/getLanguage.do"))
				return badSign();
			return new JSONObject().put("code", 91000).put("flag", flag).put("customlanguage", customLanguage)
					.put("systemlanguage", systemLanguage);
		case "/allGame.do?anCheckSession": {
			String uid = h(hd, "userid"), sid = h(hd, "sessionid");
			if (!signed(hd, "GET/allGame/checkSession.do" + uid + sid))
				return badSign();
			User u = users.get(uid);
			return u != null && sid.equals(u.session) ? new JSONObject().put("code", 1000)
					: msg(1001, "unknown session");
		}
		case "/mobileData.do?getPayList": {
			if (!signed(hd, "GET/mobileData/getPayList.do" + h(hd, "userid") + h(hd, "servercode")))
				return msg("1002", "signature error");
			JSONArray a = new JSONArray();
			for (String[] p : PAY_ITEMS)
				a.put(new JSONObject().put("name", p[0]).put("type", Integer.parseInt(p[1])).put("skip_url", p[2])
						.put("gold_code", p[3]).put("areacode", p[4]));
			return new JSONObject().put("code", "91000").put("payitem", a);
		}
		case "/allGame.do?anPopUpBind": {
			String uid = h(hd, "userid");
			if (!signed(hd, "GET/allGame/popUpBind.do" + uid))
				return badSign();
			User u = users.get(uid);
			return new JSONObject().put("code", 1000).put("status", u != null && unbound(u) ? 1 : 0);
		}
		case "/question/gameQuestion.do?js_questionMobile": {
			int code = v(f, "userid").length() == 0 ? 1010
					: v(f, "title").length() == 0 || v(f, "content").length() == 0 ? 4901 : 4900;
			if (code == 4900)
				questions.add(f);
			return "callback(" + new JSONObject().put("code", code) + ")";
		}
		case "/mobileData.do?getItemKeys": {
			JSONArray a = new JSONArray();
			for (String[] k : ITEM_KEYS)
				a.put(new JSONObject().put("itemkey", k[0]).put("name", k[1]).put("price", k[2]));
			return q.get("callback") + "(" + new JSONObject().put("code", 1000).put("msg", a) + ")";
		}
		case "/midashi/order.jsp": {
			Order o = new Order();
			o.userid = h(hd, "userid");
			o.server = h(hd, "servercode");
			if (!ticketed(hd, o.userid + h(hd, "comefrom") + h(hd, "gamecode") + o.server))
				return badSign();
			String id = "SPMT" + System.currentTimeMillis() + "_" + nextOrder++;
			orders.put(id, o);
			return new JSONObject().put("code", 200).put("orderid", id);
		}
		case "/midashi/check.jsp": {
			String uid = h(hd, "userid"), id = h(hd, "orderid"), paystatus = h(hd, "paystatus");
			if (!ticketed(hd, uid + id + h(hd, "gamecode") + h(hd, "servercode") + paystatus))
				return badSign();
			Order o = orders.get(id);
			if (!"0".equals(paystatus))
				return msg(201, "pay failed");
			if (o == null || !o.userid.equals(uid))
				return msg(204, "unknown order");
			if (o.delivered)
				return msg(203, "already delivered");
			o.delivered = true;
			return msg(200, "delivered").put("point", h(hd, "paypoint"));
		}
		case "/midashi/check_balance.jsp":
		case "/midashi/check_again.jsp":
			return ticketed(hd, h(hd, "userid") + h(hd, "gamecode") + h(hd, "servercode"))
					? new JSONObject().put("code", 200) : badSign();
		default:
			return null;
		}
	}

	/** Why a new account name and password are refused, as {code, message}; null when accepted. */
	private String[] refuse(String name, String pwd) {
		if (name.length() < 6)
			return new String[] { "1004", "user name too short" };
		if (!name.matches("[A-Za-z0-9_@.]+"))
			return new String[] { "1005", "illegal characters in user name" };
		if (pwd.length() < 6)
			return new String[] { "1003", "password too short" };
		if (accounts.containsKey(name))
			return new String[] { "1008", "user name taken" };
		return null;
	}

	private User newUser(boolean guest) {
		User u = new User();
		u.id = String.valueOf(nextId++);
		u.guest = guest;
		users.put(u.id, u);
		return u;
	}

	private static boolean unbound(User u) {
		return u.guest && u.bound == null;
	}

	/** Starts a new session for the user and answers it. */
	private static JSONObject signIn(User u, String state) throws JSONException {
		u.session = UUID.randomUUID().toString().replace("-", "");
		return new JSONObject().put("code", 1000).put("userid", u.id).put("sessionid", u.session)
				.put("state", state).put("usertype", "1").put("ck", MD5.getMD5(u.id + u.session))
				.put("key", MD5.getMD5(u.session + u.id));
	}

	private static String newest() {
		String id = null;
		for (String[] s : SERVERS)
			if ("0".equals(s[2]))
				id = s[0];
		return id;
	}

	private static JSONObject server(String[] s, String nameKey) throws JSONException {
		return new JSONObject().put("serverid", s[0]).put(nameKey, s[1]).put("address", "127.0.0.1")
				.put("port", s[4]).put("game", "SPMT").put("type", "1").put("iswalled", "0").put("vers", "1.0")
				.put("md5", "").put("status", s[2]).put("info", s[3]).put("noticeAlt", s[3]);
	}

	private static JSONObject msg(Object code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("message", message);
	}

	private static JSONObject badSign() throws JSONException {
		return msg(1002, "signature error");
	}

	/** signature header == MD5(data + timestamp header) */
	private static boolean signed(Headers hd, String data) {
		return MD5.getMD5(data + h(hd, "timestamp")).equals(h(hd, "signature"));
	}

	/** ticket header == MD5(data + salt) */
	private static boolean ticketed(Headers hd, String data) {
		return MD5.getMD5(data + SALT).equals(h(hd, "ticket"));
	}

	private static String h(Headers hd, String name) {
		String s = hd.getFirst(name);
		return s == null ? "" : s;
	}

	private static String v(Map<String, String> m, String name) {
		String s = m.get(name);
		return s == null ? "" : s;
	}

	private static Map<String, String> params(String s) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (s != null && s.length() > 0)
			for (String p : s.split("&")) {
				int i = p.indexOf('=');
				m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"),
						i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
		return m;
	}
}
