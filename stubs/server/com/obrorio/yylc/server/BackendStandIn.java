/*
 * Every request goes through handle. The path, with its leading slashes removed, picks a Route.
 * The query and body fields merge into one Req, and the handler runs while holding the monitor of
 * the current State, so requests and the static test helpers never change that state at the same
 * time. The handler's return value sets the body: bytes go out raw, a String or an html route is
 * wrapped in a page, and anything else becomes a JSON object with the success flags added. A Fail
 * thrown during that call becomes the refusal form the route asks for. Each start() puts in a new
 * State but keeps a running server, so tests get fresh data without binding the port again.
 */
package com.obrorio.yylc.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A stand-in for the app's backend, for tests and for running the app against localhost. It is not
 * the real server: one small program on the JDK's built-in HTTP server that answers the paths the
 * app calls (see {@link Routes}), keeps a little state in memory (users by phone and password,
 * session tokens, cards, balance, orders, messages, points, a few products), checks what the app
 * sends and builds every answer from the request and that state.
 *
 * Answers: a good answer is HTTP 200 with a JSON object that carries succ and is_succ true. A
 * refused request on an older-screen path (NetworkTask types) is an HTTP 4xx whose body is the
 * message; on the other paths it is HTTP 200 with succ false and err_msg (and timeout true when
 * the session token is missing or expired). The newer modules' paths (biz) also carry the answer
 * under "data" and a refusal as an "error" block with its message, as their BizResponse reads it.
 *
 * Run it alone: mvn -B -q test-compile exec:java -Dexec.mainClass=com.obrorio.yylc.server.BackendStandIn
 * -Dexec.classpathScope=test  (port 18080, the app's R.string.server_base_url).
 */
public final class BackendStandIn {

	public static final int PORT = 18080;

	private static HttpServer server;
	/**
	 * Not final: every start() puts a new State here, which is how the data is reset between
	 * tests.
	 */
	static State state = new State();

	private BackendStandIn() {
	}

	public static void main(String[] args) throws Exception {
		// An optional first argument sets the port; if it is not a number, NumberFormatException
		// is thrown before anything listens.
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("Backend stand-in listening on http://localhost:" + server.getAddress().getPort() + "/");
		// A thread joining itself waits forever, which keeps main alive while the server's own
		// threads answer.
		Thread.currentThread().join();
	}

	/** Starts on PORT with fresh state, or resets the state of the running one. */
	public static synchronized void start() throws IOException {
		start(PORT);
	}

	public static synchronized void start(int port) throws IOException {
		// The state is reset before the running check, so a second call on a live server only
		// clears the data and ignores its port argument.
		state = new State();
		if (server != null) {
			return;
		}
		// Binds to localhost only; a backlog of 0 lets the JDK choose its default.
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		// One context covers every path, and handle does the routing itself, so an unknown path
		// still gets the 404 text from handle.
		server.createContext("/", BackendStandIn::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			// A delay of 0 stops at once without waiting for exchanges in flight; clearing server
			// lets a later start() bind again.
			server.stop(0);
			server = null;
		}
	}

	/** The last SMS code issued for the phone, or null. */
	public static String smsCode(String phone) {
		// Locks the same monitor as handle, so a test reading the code while a request issues one
		// sees either the old code or the new one, never a half-done change.
		synchronized (state) {
			return state.smsCodes.get(phone);
		}
	}

	/** Offers a newer app version for download: a version check from an older app is told to update. */
	public static void release(String version) {
		synchronized (state) {
			state.release = version;
		}
	}

	/** Offers a tab bar theme with these tab titles (a new version each call): the home tabs download and show it on their next start. */
	public static void theme(String... titles) {
		synchronized (state) {
			// nextId is shared with user ids, message ids and tokens, so versions never repeat but
			// are not consecutive. For example, with nextId at 1001 the version is T1001 and the
			// counter moves to 1002.
			state.theme = map("version", "T" + state.nextId++, "titles", titles);
		}
	}

	/** Signs the user in (as a login would; a new phone registers a user without identity) and gives the session token. */
	public static String login(String phone) {
		synchronized (state) {
			// An unknown phone gets a user with a null password. A null token makes newSession
			// draw a fresh one, so each call adds another live session instead of replacing the
			// last.
			return state.newSession(state.usersByPhone.containsKey(phone) ? state.usersByPhone.get(phone) : state.addUser(phone, null), null);
		}
	}

	/** Lets card payments through as paid, until the next start(); without it a card payment is answered as not paid, as no bank can be had. */
	public static void payByCard(boolean paid) {
		synchronized (state) {
			state.cardPays = paid;
		}
	}

	/** Records a paid purchase of the product by the user (for tests that need one made). */
	public static void purchase(String phone, String fundCode, long cents) throws Exception {
		synchronized (state) {
			// state.product throws Fail when the fund code is not one of the products, which is
			// why the method declares Exception.
			Routes.addOrder(state.usersByPhone.get(phone), state.product(fundCode), cents, "余额");
		}
	}

	/** Makes every session token expired: the next request that needs one gets the timeout answer. */
	public static void expireSessions() {
		synchronized (state) {
			// Tokens move to expired before sessions is cleared, so userOf can tell an expired
			// token from one it never issued.
			state.expired.addAll(state.sessions.keySet());
			state.sessions.clear();
		}
	}

	// ------------------------------------------------------------------ request handling

	/** A refused request: status for older-screen paths, message for all. */
	static final class Fail extends Exception {
		/**
		 * Used only by old routes; every other route answers 200 whatever this holds.
		 */
		final int status;
		/**
		 * Goes out as the timeout field of a JSON refusal; userOf sets it for session failures.
		 */
		final boolean timeout;
		/** More fields of the failure answer (leftTimes, ...). */
		final Map<String, Object> fields = new HashMap<String, Object>();

		Fail(int status, String message, boolean timeout) {
			super(message);
			this.status = status;
			this.timeout = timeout;
		}

		Fail(String message) {
			// A plain refusal defaults to HTTP 400 and no timeout.
			this(400, message, false);
		}
	}

	/** One request: its path, its form (or JSON body) fields and, once checked, its user. */
	static final class Req {
		final String path;
		final Map<String, String> params;
		/** This server's address as the app reached it, for the links an answer carries. */
		final String base;
		/**
		 * Set by handle before the handler runs, and only on login routes; it stays null
		 * otherwise, and secret() then falls back to the empty key.
		 */
		State.User user;

		Req(String path, Map<String, String> params, String base) {
			this.path = path;
			this.params = params;
			this.base = base;
		}

		String get(String name) {
			String value = params.get(name);
			// Absent fields read as empty and present ones are trimmed, so need() treats a value
			// of only spaces as missing.
			return value == null ? "" : value.trim();
		}

		/** The field, which must be present and not blank. */
		String need(String name) throws Fail {
			String value = get(name);
			if (value.isEmpty()) {
				throw new Fail("缺少参数" + name);
			}
			return value;
		}

		int page() {
			try {
				// Pages count from 1: "0", "-3", "" and "abc" all give page 1.
				return Math.max(1, Integer.parseInt(get("pageNum")));
			} catch (NumberFormatException e) {
				return 1;
			}
		}
	}

	/**
	 * The answer may be a byte[], a String, or any object Gson turns into a JSON object; a handler
	 * refuses by throwing Fail.
	 */
	interface Handler {
		Object answer(Req req) throws Fail;
	}

	/** How a path answers: old (HTTP status on refusal), login (needs a live session token), html page, biz (data block). */
	static final class Route {
		final Handler handler;
		final boolean old;
		final boolean login;
		final boolean html;
		final boolean biz;

		Route(Handler handler, boolean old, boolean login, boolean html, boolean biz) {
			this.handler = handler;
			this.old = old;
			this.login = login;
			this.html = html;
			this.biz = biz;
		}
	}

	static void handle(HttpExchange exchange) throws IOException {
		// Leading slashes are dropped, so "//x.do" and "/x.do" both look up "x.do".
		String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
		Route route = Routes.TABLE.get(path);
		int status;
		String body = null;
		byte[] raw = null;
		String type = "application/json; charset=UTF-8";
		if (route == null) {
			status = 404;
			body = "no such path: " + path;
			type = "text/plain; charset=UTF-8";
		} else {
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			// Body fields are put after the query fields, so a name sent in both takes the body's
			// value.
			params.putAll(parseBody(read(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type")));
			// Links are built from the Host header the client sent, so they point back at the
			// address the client used.
			Req req = new Req(path, params, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
			try {
				Object answer;
				// The session check and the handler both run under the state monitor, so requests
				// are served one at a time against one consistent state; a slow handler holds up
				// every other request.
				synchronized (state) {
					if (route.login) {
						// A missing, unknown or expired token throws Fail here, before the handler
						// runs, and is answered like any other refusal on this route.
						req.user = state.userOf(req.get("token"));
					}
					answer = route.handler.answer(req);
				}
				status = 200;
				// Order matters: bytes win even on html routes, and an html route wraps any other
				// answer through its toString, a Map included.
				if (answer instanceof byte[]) {
					raw = (byte[]) answer;
					type = "application/octet-stream";
				} else if (route.html || answer instanceof String) {
					body = "<html><body>" + answer + "</body></html>";
					type = "text/html; charset=UTF-8";
				} else {
					// Anything else must serialize to a JSON object, so handlers return maps or
					// objects rather than lists or plain numbers.
					JsonObject json = GSON.toJsonTree(answer).getAsJsonObject();
					if (route.biz) {
						// Biz routes carry the answer twice: its fields at the top level and a
						// copy under data. Because add replaces, the copy overwrites any data
						// field the answer had, and the succ flags below overwrite any fields of
						// the same name.
						json.add("data", GSON.toJsonTree(answer));
					}
					json.addProperty("succ", true);
					json.addProperty("is_succ", true);
					body = json.toString();
				}
			} catch (Fail fail) {
				// A refused page stays HTTP 200 and shows the message, so the page still renders.
				if (route.html) {
					status = 200;
					body = "<html><body><p>" + fail.getMessage() + "</p></body></html>";
					type = "text/html; charset=UTF-8";
				} else if (route.old) {
					// For example, a session failure gives 401 and a missing field gives 400, each
					// with the bare message as plain text.
					status = fail.status;
					body = fail.getMessage();
					type = "text/plain; charset=UTF-8";
				} else {
					status = 200;
					JsonObject json = new JsonObject();
					json.addProperty("succ", false);
					json.addProperty("is_succ", false);
					json.addProperty("timeout", fail.timeout);
					json.addProperty("err_msg", fail.getMessage());
					// Extra fields go in last, so a field named timeout or err_msg would overwrite
					// the value set above.
					for (Map.Entry<String, Object> field : fail.fields.entrySet()) {
						json.add(field.getKey(), GSON.toJsonTree(field.getValue()));
					}
					if (route.biz) {
						JsonObject error = new JsonObject();
						error.addProperty("type", 0);
						error.addProperty("message", fail.getMessage());
						json.add("error", error);
					}
					body = json.toString();
				}
			}
		}
		// Every branch without raw bytes has set body. An empty body gives length 0, which the JDK
		// server sends as a chunked response.
		byte[] bytes = raw != null ? raw : body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		// Closing the response body ends the exchange.
		out.close();
	}

	/**
	 * Gson is thread-safe and writes a Map's entries in iteration order, which is why map() builds
	 * LinkedHashMaps.
	 */
	static final Gson GSON = new Gson();

	static Map<String, String> parseBody(String body, String contentType) {
		// && binds before ||, so a body that starts with { is read as JSON whatever the
		// Content-Type, and a JSON type needs no brace. An empty body with a JSON type parses to
		// JsonNull and gives no fields. Malformed JSON throws JsonSyntaxException, which handle
		// does not catch.
		if (contentType != null && contentType.contains("json") || body.startsWith("{")) {
			Map<String, String> params = new LinkedHashMap<String, String>();
			JsonElement root = JsonParser.parseString(body);
			if (root.isJsonObject()) {
				for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
					JsonElement value = entry.getValue();
					// Nested values keep their JSON text, so {"ids":[1,2]} gives ids = "[1,2]"; a
					// JSON null is not a primitive and becomes "null". Strings come without their
					// quotes.
					params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
				}
			}
			return params;
		}
		return parse(body);
	}

	/** Form or query fields; the first of a repeated name wins. */
	static Map<String, String> parse(String form) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return params;
		}
		try {
			for (String pair : form.split("&")) {
				// A pair without = is a name with an empty value, and URLDecoder turns + into a
				// space. A malformed % escape throws IllegalArgumentException, which is not caught
				// here.
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				// A later value replaces an earlier one only if the earlier one is empty: a=&a=2
				// gives a=2, but a=1&a=2 gives a=1.
				if (!params.containsKey(name) || params.get(name).isEmpty()) {
					params.put(name, value);
				}
			}
		} catch (IOException e) {
			// With a named charset URLDecoder can only throw UnsupportedEncodingException, which
			// UTF-8 never raises.
			throw new IllegalStateException(e);
		}
		return params;
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		// read gives -1 at the end of the stream and 0 only for an empty buffer, so the > 0 test
		// ends the loop only at the end.
		for (int n; (n = in.read(chunk)) > 0; ) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toString("UTF-8");
	}

	/** An ordered JSON object from name, value pairs. */
	static Map<String, Object> map(Object... nameValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < nameValues.length; i += 2) {
			map.put((String) nameValues[i], nameValues[i + 1]);
		}
		return map;
	}

	// ------------------------------------------------------------------ state

	/** Everything the stand-in remembers; guarded by its own monitor. */
	static final class State {

		static final class User {
			String userId;
			String key;
			String phone;
			String password;
			String tradePassword;
			String name = "";
			String certNo = "";
			long balanceCents;
			int points;
			String pendingPhone;
			int depositCents = 37;
			int depositTries = 3;
			final List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
			final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
			final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
			final List<Map<String, Object>> pointRecords = new ArrayList<Map<String, Object>>();
			final Map<String, Long> holdings = new LinkedHashMap<String, Long>();
			/** Loans {loanCode, cents, term, status ("APPLY", "SUBMIT", "REPAID"), time}. */
			final List<Map<String, Object>> loans = new ArrayList<Map<String, Object>>();
			final List<Map<String, Object>> addresses = new ArrayList<Map<String, Object>>();
			/** Red envelopes {giftDetailNo, amount, giftDesc, effectEndTime, giftStatus (ENABLED, USED, OVERDUE)}. */
			final List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();
			/** Voice tasks, with the keys the task list reads. */
			final List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();
			/** The auto-invest setting {repayTypes, minPeriod, maxPeriod, balanceAmount}; null while it is off. */
			Map<String, Object> autoInvest;
			/** The accounts kept on the user's device, by user id. */
			final List<String> deviceUsers = new ArrayList<String>();
		}

		final Map<String, User> usersByPhone = new HashMap<String, User>();
		final Map<String, User> usersById = new HashMap<String, User>();
		/**
		 * Maps a token to a user id; one user can hold several tokens at once.
		 */
		final Map<String, String> sessions = new HashMap<String, String>();
		/**
		 * Tokens that expireSessions took out of sessions. They are kept only so userOf can word
		 * its message, and newSession removes a token it reuses.
		 */
		final java.util.Set<String> expired = new java.util.HashSet<String>();
		final Map<String, String> smsCodes = new HashMap<String, String>();
		/** The newest app version the server offers. */
		String release = "1.0.0";
		/** The tab bar theme the server offers {version, titles}; null while it offers none. */
		Map<String, Object> theme;
		/** The day the platform opened: its safe days count from it. */
		final java.time.LocalDate opened = java.time.LocalDate.of(2019, 6, 1);
		final Map<String, String> smsTokens = new HashMap<String, String>();
		final List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
		/** Product albums (packages) by code: the codes of their products. */
		final Map<String, List<String>> albums = new HashMap<String, List<String>>();
		/** Orders of the order form by order key: {fundCode, cents, tradeState ("PROCESSING" until paid, then "SUCC")}. */
		final Map<String, Map<String, Object>> pending = new HashMap<String, Map<String, Object>>();
		/** Depository card changes by apply number: {userId, bankCode, bankName, bankAcc, status ("APPLY", then "SUCC")}. */
		final Map<String, Map<String, Object>> cardChanges = new HashMap<String, Map<String, Object>>();
		/**
		 * Unseeded, so SMS codes and tokens differ on every run; tests read codes through
		 * smsCode() instead of predicting them.
		 */
		final Random random = new Random();
		/** Whether a card payment goes through (a test's choice, see payByCard). */
		boolean cardPays;
		/** Pictures by name, served at img.do: the splash and pop-up pictures and what users upload. */
		final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
		/** The feedback users sent {userId, content}. */
		final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
		/** Notices of a distribution channel {channel ("" for every channel), title, msg}, newest first. */
		final List<Map<String, Object>> channelNotices = new ArrayList<Map<String, Object>>();
		/** The activity's red packet the home screen offers {tips, image (a picture's name), targetUrl}, and the users offered it. */
		final Map<String, Object> hongbao;
		final java.util.Set<String> hongbaoOffered = new java.util.HashSet<String>();
		/** The user who last passed the forgotten-login-password check, for the password that follows. */
		User resetUser;
		/**
		 * One counter for user ids, message ids, theme versions and token suffixes, so within one
		 * State no two of these get the same number.
		 */
		int nextId = 1001;

		/**
		 * The seeded user is the first draw of nextId (1001) and so gets key 0000000000001001.
		 * balanceCents 100000 shows as 1000.00.
		 */
		State() {
			products.add(product("000001", "活期宝", "3.20", "0.8765", "0", "1.00", "HB", "1", "1", "低风险"));
			products.add(product("000002", "月月盈", "4.50", "1.2288", "30", "100.00", "LC", "1", "0", "中低风险"));
			products.add(product("000003", "季季红", "5.10", "1.3970", "90", "1000.00", "LC", "0", "0", "中风险"));
			albums.put("A01", java.util.Arrays.asList("000002", "000003"));
			albums.put("A02", java.util.Arrays.asList("000001"));
			goods.add(map("code", "G01", "name", "话费10元", "point", 100, "type", "1", "icon", "", "remainder", "50"));
			goods.add(map("code", "G02", "name", "视频会员月卡", "point", 300, "type", "1", "icon", "", "remainder", "20"));
			User user = addUser("13800000000", "abc123");
			user.tradePassword = "123456";
			user.name = "张三";
			user.certNo = "110101199001011237";
			user.balanceCents = 100000;
			user.points = 500;
			user.cards.add(map("bankCode", "ICBC", "bankName", "工商银行", "bankAcc", "6222020200001234", "tail", "1234"));
			user.holdings.put("000001", 50000L);
			user.tasks.add(map("ico", "", "memo", "", "taskId", "T1", "userTaskId", "UT1", "awardId", "A1", "taskTitle", "邀请好友理财",
					"taskText", "邀请一位好友注册并完成首笔理财", "taskType", "invitation", "taskStatus", "doing", "busStatus", "init",
					"expireDate", "2026-12-31"));
			user.gifts.add(map("giftDetailNo", "GD1", "amount", "10", "giftDesc", "满1000元可用", "effectEndTime", "2026-12-31", "giftStatus", "ENABLED"));
			user.gifts.add(map("giftDetailNo", "GD2", "amount", "5", "giftDesc", "满100元可用", "effectEndTime", "2026-11-30", "giftStatus", "OVERDUE"));
			// addMessage puts each message at the front, so the second one added lists first.
			addMessage(user, "欢迎使用", "欢迎使用示例理财。");
			addMessage(user, "收益到账", "昨日收益已到账。");
			user.loans.add(map("loanCode", "L1000", "cents", 50000L, "term", "30", "status", "REPAID", "time", "2026-11-01"));
			// Inserted at index 0, so L1001 lists before L1000.
			user.loans.add(0, map("loanCode", "L1001", "cents", 30000L, "term", "90", "status", "SUBMIT", "time", "2026-12-01"));
			pictures.put("splash.png", picture(0x3366CC));
			pictures.put("hongbao.png", picture(0xCC3333));
			channelNotices.add(map("channel", "", "title", "理财节", "msg", "新手专享产品今日开售"));
			hongbao = map("tips", "新手红包已到账", "image", "hongbao.png", "targetUrl", "yylc&detail&LC&000002");
		}

		/** A small picture of one colour, as PNG bytes. */
		static byte[] picture(int rgb) {
			// An 8 by 8 image with every pixel set to rgb; TYPE_INT_RGB ignores any alpha bits.
			java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 64; i++) {
				image.setRGB(i % 8, i / 8, rgb);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				javax.imageio.ImageIO.write(image, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		}

		static Map<String, Object> product(String code, String name, String yield, String per10k, String days, String min, String type,
				String buy, String redeem, String risk) {
			// startBuy drops the decimals of min, so "100.00" gives "100". state is "0" when buy
			// is "1" and "1" otherwise. qrsy repeats the yield.
			return map("jjdm", code, "jjmc", name, "nhsy", yield, "qrsy", yield, "wfsy", per10k, "jjzq", days, "minAmount", min,
					"startBuy", min.replaceFirst("\\.\\d+$", ""), "fundType", type, "sgbz", buy, "shbz", redeem, "state", "1".equals(buy) ? "0" : "1",
					"securityLevelDesc", risk, "ygrs", "0", "tip", "", "icon", "", "fd", "0");
		}

		User addUser(String phone, String password) {
			User user = new User();
			user.userId = String.valueOf(nextId++);
			// The key is the user id padded with zeros to 16 digits, so 1001 gives
			// 0000000000001001; secret() hashes it with MD5 to get the AES key.
			user.key = String.format("%016d", Long.parseLong(user.userId));
			user.phone = phone;
			user.password = password;
			// Adding a phone that is already registered replaces it in usersByPhone, while the old
			// user stays in usersById.
			usersByPhone.put(phone, user);
			usersById.put(user.userId, user);
			return user;
		}

		void addMessage(User user, String title, String content) {
			// Every message gets the next id and the same fixed date and state.
			user.messages.add(0, map("id", String.valueOf(nextId++), "title", title, "content", content, "date", "2026-12-15",
					"time", "2026-12-15 09:30", "state", "2"));
		}

		/** A new session for the user: under the token the app sent, or a new one when it sent none. */
		String newSession(User user, String sent) {
			// A sent token is reused as is, so the app keeps the token it already holds. Otherwise
			// the token is a random long with its sign bit cleared, in hex, followed by the hex of
			// nextId: id 1005 adds "3ed".
			String token = sent != null && !sent.isEmpty() ? sent : Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Integer.toHexString(nextId++);
			sessions.put(token, user.userId);
			// Reusing a token that had expired makes it live again.
			expired.remove(token);
			return token;
		}

		/** The user of a live session token; a missing, unknown or expired token is the timeout answer. */
		User userOf(String token) throws Fail {
			String userId = sessions.get(token);
			if (userId == null) {
				// Both cases are timeout refusals with status 401; only the message tells an
				// expired token from one never seen.
				throw new Fail(401, expired.contains(token) ? "登录已超时，请重新登录" : "请先登录", true);
			}
			return usersById.get(userId);
		}

		String issueSms(String phone) {
			// Six digits with leading zeros, so 4217 gives "004217". A new code for a phone
			// replaces the old one.
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(phone, code);
			return code;
		}

		/** Checks the SMS code sent to phone; consume uses it up. */
		void checkSms(String phone, String code, boolean consume) throws Fail {
			// A wrong code leaves the stored code in place for another try. Only a good check with
			// consume set removes it, so a check without consume lets the same code pass again.
			if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
				throw new Fail("验证码错误");
			}
			if (consume) {
				smsCodes.remove(phone);
			}
		}

		Map<String, Object> product(String code) throws Fail {
			for (Map<String, Object> product : products) {
				// A linear scan on jjdm; an unknown code is a plain 400 refusal.
				if (product.get("jjdm").equals(code)) {
					return product;
				}
			}
			throw new Fail("产品不存在");
		}
	}

	/** A field the app may send encrypted (enc=1): CryptoUtils' AES/CBC under the MD5 of the user's key, IV first, Base64. */
	static String secret(Req req, String name) throws Fail {
		// need() runs first, so a missing field is refused as missing before any decryption is
		// tried.
		String value = req.need(name);
		// Only enc exactly "1" turns decryption on; any other value returns the field as sent.
		if (!"1".equals(req.get("enc"))) {
			return value;
		}
		// The key is the user's, or empty where the app has no user key yet.
		for (String userKey : new String[] {req.user == null ? "" : req.user.key, ""}) {
			try {
				// Any failure with one key moves on to the next: bad Base64, fewer than 16 bytes,
				// or bad padding. If both keys fail, the field is refused.
				byte[] in = java.util.Base64.getDecoder().decode(value);
				byte[] key = java.security.MessageDigest.getInstance("MD5").digest(userKey.getBytes("UTF-8"));
				javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
						new javax.crypto.spec.IvParameterSpec(in, 0, 16));
				return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
			} catch (Exception e) {
				// next key
			}
		}
		throw new Fail("密码无法识别");
	}

	static String money(long cents) {
		// The remainder always gets two digits, so 12345 gives "123.45" and 5 gives "0.05".
		return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
	}

	/** Amount in yuan ("12.5") to cents; not positive or not a number is refused. */
	static long cents(String amount) throws Fail {
		try {
			// movePointRight(2) turns yuan into cents, so "12.5" gives 1250. longValueExact
			// refuses a third decimal: "0.001" throws ArithmeticException. It also refuses a value
			// too big for a long. A blank or non-numeric amount throws NumberFormatException, and
			// zero or a negative amount falls through to the same refusal.
			long cents = new java.math.BigDecimal(amount).movePointRight(2).longValueExact();
			if (cents > 0) {
				return cents;
			}
		} catch (NumberFormatException | ArithmeticException e) {
			// refused below
		}
		throw new Fail("金额不正确");
	}

	static <T> List<T> slice(List<T> all, int page, int size) {
		// page must be at least 1, which Req.page() ensures. With 25 items and size 10, page 3
		// gives items 20 to 24 and page 4 an empty list. The copy keeps later changes to all out
		// of the result.
		int from = Math.min(all.size(), (page - 1) * size);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}
}
