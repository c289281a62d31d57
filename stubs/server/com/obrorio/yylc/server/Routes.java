package com.obrorio.yylc.server;

import com.obrorio.yylc.server.BackendStandIn.Fail;
import com.obrorio.yylc.server.BackendStandIn.Handler;
import com.obrorio.yylc.server.BackendStandIn.Req;
import com.obrorio.yylc.server.BackendStandIn.Route;
import com.obrorio.yylc.server.BackendStandIn.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.obrorio.yylc.server.BackendStandIn.cents;
import static com.obrorio.yylc.server.BackendStandIn.map;
import static com.obrorio.yylc.server.BackendStandIn.money;
import static com.obrorio.yylc.server.BackendStandIn.secret;
import static com.obrorio.yylc.server.BackendStandIn.slice;

/**
 * The paths of the backend stand-in and how each answers; part of {@link BackendStandIn}. old():
 * paths of the older screens' NetworkTask types; api(): paths of InfoRequest and the service
 * wrappers; page(): pages the app opens in a WebView; biz(): paths of the newer modules (com.renvonia). A path marked login needs a live session
 * token in the "token" field; req.user is its user.
 */
final class Routes {

	static final Map<String, Route> TABLE = new HashMap<String, Route>();

	private Routes() {
	}

	private static void old(String path, boolean login, Handler handler) {
		TABLE.put(path, new Route(handler, true, login, false, false));
	}

	private static void api(String path, boolean login, Handler handler) {
		TABLE.put(path, new Route(handler, false, login, false, false));
	}

	private static void page(String path, boolean login, Handler handler) {
		TABLE.put(path, new Route(handler, false, login, true, false));
	}

	private static void biz(String path, boolean login, Handler handler) {
		TABLE.put(path, new Route(handler, false, login, false, true));
	}

	static State s() {
		return BackendStandIn.state;
	}

	static final String[] INVEST_REPAY_TYPES = {"到期还本付息", "按月付息"};
	static final List<Map<String, Object>> BANKS = new ArrayList<Map<String, Object>>();
	static final List<Map<String, Object>> AREAS = new ArrayList<Map<String, Object>>();
	static final List<Map<String, Object>> PROTOCOLS = new ArrayList<Map<String, Object>>();
	static final List<Map<String, Object>> HELP = new ArrayList<Map<String, Object>>();
	/** The materials a card change asks for. */
	static final List<Map<String, Object>> UPLOAD_TYPES = new ArrayList<Map<String, Object>>();

	static {
		BANKS.add(map("co", "ICBC", "na", "工商银行", "bin", "622202"));
		BANKS.add(map("co", "CCB", "na", "建设银行", "bin", "622700"));
		BANKS.add(map("co", "CMB", "na", "招商银行", "bin", "621483"));
		List<Object> beijing = new ArrayList<Object>();
		beijing.add(map("co", "1100", "na", "北京", "areas", areas("110101", "东城区", "110102", "西城区")));
		AREAS.add(map("co", "11", "na", "北京", "cities", beijing));
		List<Object> guangdong = new ArrayList<Object>();
		guangdong.add(map("co", "4401", "na", "广州", "areas", areas("440103", "荔湾区")));
		guangdong.add(map("co", "4403", "na", "深圳", "areas", areas("440304", "福田区")));
		AREAS.add(map("co", "44", "na", "广东", "cities", guangdong));
		PROTOCOLS.add(map("name", "服务协议", "url", "agreement.htm"));
		UPLOAD_TYPES.add(map("type", "CERT_HOLD", "desc", "手持身份证照片"));
		UPLOAD_TYPES.add(map("type", "NEW_CARD", "desc", "新银行卡正面照片"));
		HELP.add(map("title", "如何购买", "titleDesc", "选择产品，输入金额，用银行卡或余额支付。", "top", true));
		HELP.add(map("title", "如何赎回", "titleDesc", "在持有产品页点转出，资金一个工作日内到账。", "top", false));
	}

	static List<Object> areas(String... codeNames) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < codeNames.length; i += 2) {
			list.add(map("co", codeNames[i], "na", codeNames[i + 1]));
		}
		return list;
	}

	/** The withdraw screen's card note and three rules. */
	static final List<Object> REMAIN_TIPS = new ArrayList<Object>();

	static {
		for (String tip : new String[] { "单笔限额5万元", "提现申请后1-2个工作日到账", "每月前3笔提现免手续费", "节假日顺延" }) {
			REMAIN_TIPS.add(map("name", "", "value", tip));
		}
	}

	/** Card BINs (first six digits): bank code, name, single and daily limit in yuan. */
	static final Map<String, String[]> BINS = new java.util.LinkedHashMap<String, String[]>();

	static {
		BINS.put("622202", new String[] { "ICBC", "工商银行", "50000", "200000" });
		BINS.put("621700", new String[] { "CCB", "建设银行", "50000", "100000" });
		BINS.put("622588", new String[] { "CMB", "招商银行", "20000", "50000" });
	}

	/** The user's order of the pay desk named by orderKey, not paid yet unless for its result. */
	static Map<String, Object> deskOrder(Req r) throws Fail {
		Map<String, Object> order = s().pending.get(r.need("orderKey"));
		if (order == null || !r.user.userId.equals(order.get("userId"))) {
			throw new Fail("订单不存在");
		}
		if (!r.path.endsWith("payResult.do") && "SUCC".equals(order.get("tradeState"))) {
			throw new Fail("订单已支付");
		}
		return order;
	}

	/** Marks a pay desk order paid: the product is held. */
	static Map<String, Object> deskPaid(Req r, Map<String, Object> order) {
		order.put("tradeState", "SUCC");
		String code = (String) order.get("fundCode");
		Long held = r.user.holdings.get(code);
		r.user.holdings.put(code, (held == null ? 0 : held) + (Long) order.get("cents"));
		return map("orderKey", r.get("orderKey"), "tradeState", "SUCC");
	}

	/** The card number the bind pages send (Base64 of the digits). */
	static String cardOf(Req r, String field) throws Fail {
		try {
			return new String(java.util.Base64.getDecoder().decode(r.need(field)), "UTF-8");
		} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
			throw new Fail("银行卡号有误");
		}
	}

	/** The picture the app uploads in the "image" field (Base64 of its bytes). */
	static byte[] uploaded(Req r) throws Fail {
		try {
			return java.util.Base64.getMimeDecoder().decode(r.need("image"));
		} catch (IllegalArgumentException e) {
			throw new Fail("图片无法识别");
		}
	}

	/** The purchases of a product by every user {phone, cents, date}, newest first. */
	static List<Map<String, Object>> subscriptions(String code) {
		List<Map<String, Object>> bids = new ArrayList<Map<String, Object>>();
		for (State.User user : s().usersById.values()) {
			for (Map<String, Object> order : user.orders) {
				if ("P".equals(order.get("direction")) && code.equals(order.get("fundCode"))) {
					bids.add(map("no", Long.parseLong(((String) order.get("orderNo")).substring(1)), "phone", user.phone, "cents", order.get("cents"),
							"date", order.get("date")));
				}
			}
		}
		bids.sort((a, b) -> Long.compare((Long) b.get("no"), (Long) a.get("no")));
		return bids;
	}

	/** A refusal of the card itself: the page offers the service page or entering another card. */
	static Fail cardError(String message) {
		Fail fail = new Fail(message);
		fail.fields.put("code", "CARD_ERROR");
		fail.fields.put("message", message);
		fail.fields.put("url", "yylc://app.example/bankcard/supportBanks");
		return fail;
	}

	/** The bank of a card number by its BIN, with what a depository card needs (single payments up to 50000 yuan). */
	static Map<String, Object> binBank(String cardNo) throws Fail {
		String[] bank = cardNo.matches("^\\d{8,20}$") ? BINS.get(cardNo.substring(0, 6)) : null;
		if (bank == null) {
			Fail fail = new Fail("暂不支持该银行卡");
			fail.fields.put("code", "ERROR_BIN");
			throw fail;
		}
		return map("bankCode", bank[0], "bankName", bank[1], "singleLimit", bank[2], "dailyLimit", bank[3], "requiredLimit", "50000",
				"limitTip", bank[1] + "单笔限额" + bank[2] + "元，低于50000元，大额投资需分多笔支付", "continueText", "继续使用",
				"changeCardText", "更换卡片");
	}

	static final String PHONE = "^1\\d{10}$";

	static {
		// ---------------------------------------------------------------- login and user
		old("login/phoneCheck.do", false, r -> {
			String phone = r.need("phone");
			if (!phone.matches(PHONE)) {
				throw new Fail("手机号格式不正确");
			}
			s().issueSms(phone);
			boolean exist = s().usersByPhone.containsKey(phone);
			return map("phone", phone, "exist", exist, "newUser", !exist, "smsSent", true);
		});
		old("login/loginRegister.do", false, r -> {
			String phone = r.need("cell");
			s().checkSms(phone, r.need("checkCode"), true);
			State.User user = s().usersByPhone.get(phone);
			boolean newUser = user == null;
			return loginAnswer(newUser ? s().addUser(phone, null) : user, newUser, r);
		});
		old("login/oldUserLogin.do", false, r -> {
			String certNo = r.need("certNo");
			String password = r.need("passwd");
			for (State.User user : s().usersById.values()) {
				if (certNo.equalsIgnoreCase(user.certNo) && password.equals(user.password)) {
					return loginAnswer(user, false, r);
				}
			}
			throw new Fail("身份证号或密码错误");
		});
		api("login/sendLoginSms.do", false, r -> {
			String phone = r.need("phone");
			if (!phone.matches(PHONE)) {
				throw new Fail("手机号格式不正确");
			}
			s().issueSms(phone);
			State.User user = s().usersByPhone.get(phone);
			return map("newUser", user == null, "userId", user == null ? "" : user.userId, "loginPwdState", user != null && user.password != null,
					"realNameState", user != null && !user.name.isEmpty());
		});
		api("login/smsLogin.do", false, r -> {
			String phone = r.need("phone");
			s().checkSms(phone, r.need("checkCode"), true);
			State.User user = s().usersByPhone.get(phone);
			boolean newUser = user == null;
			return loginAnswer(newUser ? s().addUser(phone, null) : user, newUser, r);
		});
		api("login/pwdLogin.do", false, r -> {
			State.User user = s().usersByPhone.get(r.need("phone"));
			if (user == null || user.password == null || !user.password.equals(r.need("loginPwd"))) {
				throw new Fail("手机号或密码错误");
			}
			return loginAnswer(user, false, r);
		});
		api("user/queryPreChangeMobile.do", true, r -> map("needCheck", true, "cell", r.user.phone));
		api("user/sendMobileCode.do", true, r -> {
			if ("MODIFY_CELL_OLD".equals(r.get("bizType"))) {
				s().issueSms(r.need("oldCell"));
				return map();
			}
			String phone = r.need("newCell");
			if (!phone.matches(PHONE)) {
				throw new Fail("手机号格式不正确");
			}
			if (s().usersByPhone.containsKey(phone)) {
				throw new Fail("该手机号已注册");
			}
			r.user.pendingPhone = phone;
			s().issueSms(phone);
			return map();
		});
		api("user/checkMobileCode.do", true, r -> {
			s().checkSms(r.need("cell"), r.need("checkCode"), false);
			return map();
		});
		api("user/changeMobile.do", true, r -> {
			if (r.user.pendingPhone == null) {
				throw new Fail("请先获取验证码");
			}
			s().checkSms(r.user.pendingPhone, r.need("checkCode"), true);
			s().usersByPhone.remove(r.user.phone);
			r.user.phone = r.user.pendingPhone;
			r.user.pendingPhone = null;
			s().usersByPhone.put(r.user.phone, r.user);
			return map();
		});
		api("user/queryRealNameState.do", false, r -> {
			State.User user = s().usersByPhone.get(r.need("cell"));
			return map("flag", user != null && !user.name.isEmpty());
		});
		api("user/sendLoginPwdCode.do", false, r -> {
			s().issueSms(identified(r).phone);
			return map();
		});
		api("user/validateLoginPwdUser.do", false, r -> {
			State.User user = identified(r);
			s().checkSms(user.phone, r.need("checkCode"), true);
			s().resetUser = user;
			return map();
		});
		api("user/setLoginPwd.do", false, r -> {
			String token = r.get("token");
			r.user = s().sessions.containsKey(token) ? s().userOf(token) : s().resetUser;
			if (r.user == null) {
				throw new Fail(401, "请先登录", true);
			}
			String pwd = secret(r, "loginPwd");
			if (!pwd.matches("^[A-Za-z0-9]{6,12}$")) {
				throw new Fail("密码须为6-12位字母或数字");
			}
			r.user.password = pwd;
			s().resetUser = null;
			return map();
		});
		api("user/sendPayPwdCode.do", true, r -> {
			if (!r.need("name").equals(r.user.name) || !r.need("certNo").equalsIgnoreCase(r.user.certNo)) {
				throw new Fail("身份信息不匹配");
			}
			s().issueSms(r.user.phone);
			return map();
		});
		api("user/validatePayPwdUser.do", true, r -> {
			s().checkSms(r.user.phone, r.need("checkCode"), false);
			return map();
		});
		api("user/setPayPwd.do", true, r -> {
			String pwd = secret(r, "payPwd");
			if (!pwd.matches("^\\d{6}$")) {
				throw new Fail("交易密码须为6位数字");
			}
			r.user.tradePassword = pwd;
			return map();
		});
		api("user/checkPayPwd.do", true, r -> {
			checkTradePassword(r.user, secret(r, "payPwd"));
			return map();
		});
		api("user/basicInfo.do", true, r -> {
			boolean avatar = s().pictures.containsKey("avatar" + r.user.userId);
			return map("name", r.user.name, "cell", r.user.phone, "certNo", r.user.certNo, "authPass", !r.user.name.isEmpty(),
					"setImg", avatar, "imgUrl", avatar ? r.base + "img.do?name=avatar" + r.user.userId : "");
		});
		api("user/signInState.do", true, r -> map("signTip", "签到领积分", "signUrl", "signin.htm"));
		api("account/mine.do", true, r -> {
			long total = r.user.balanceCents;
			for (long held : r.user.holdings.values()) {
				total += held;
			}
			Long treasure = r.user.holdings.get("000001");
			return map("totalAmount", money(total), "totalProfit", money(totalProfit(r.user)), "holdAmount", money(total - r.user.balanceCents),
					"accAmount", money(r.user.balanceCents), "treasureAmount", money(treasure == null ? 0 : treasure),
					"datePofit", money(totalProfit(r.user) / 30), "profitDate", "12月15日", "profitShowDate", "12月15日",
					"neverTrade", r.user.orders.isEmpty(), "pointsMallUrl", "pointmall.htm");
		});
		api("account/count.do", true, r -> {
			int usable = 0;
			for (Map<String, Object> gift : r.user.gifts) {
				usable += "ENABLED".equals(gift.get("giftStatus")) ? 1 : 0;
			}
			return map("point", String.valueOf(r.user.points), "giftNum", String.valueOf(usable));
		});
		old("user/resetToken.do", false, r -> map("url", r.base + "findLoginPwd.htm"));
		old("user/info.do", true, r -> userAnswer(r.user));
		old("user/pushInfo.do", true, r -> {
			// the push poll: the user plus the newest unread message to show (show, title, msg)
			Map<String, Object> answer = userAnswer(r.user);
			answer.put("show", false);
			for (Map<String, Object> message : r.user.messages) {
				if ("2".equals(message.get("state"))) {
					answer.put("show", true);
					answer.put("title", message.get("title"));
					answer.put("msg", message.get("content"));
					break;
				}
			}
			return answer;
		});
		old("user/submitIdentity.do", true, r -> {
			String name = r.need("name");
			String certNo = r.need("cert_no");
			if (!certNo.matches("^\\d{17}[\\dXx]$")) {
				throw new Fail("身份证号不正确");
			}
			r.user.name = name;
			r.user.certNo = certNo;
			return userAnswer(r.user);
		});
		old("push/channel.do", false, r -> {
			// the newest notice of the app's channel, or of every channel
			for (Map<String, Object> notice : s().channelNotices) {
				if ("".equals(notice.get("channel")) || r.get("channel").equals(notice.get("channel"))) {
					return map("channel", r.get("channel"), "show", true, "title", notice.get("title"), "msg", notice.get("msg"));
				}
			}
			return map("channel", r.get("channel"), "show", false, "msg", "");
		});
		old("share/authState.do", false, r -> map("sina", false, "tencent", false));

		// ---------------------------------------------------------------- trade password
		old("tradePwd/sendCode.do", true, r -> {
			if (!r.need("phone").equals(r.user.phone) || !r.need("name").equals(r.user.name)
					|| !r.need("certno").equalsIgnoreCase(r.user.certNo)) {
				throw new Fail("身份信息不匹配");
			}
			s().issueSms(r.user.phone);
			return map("sent", true);
		});
		old("tradePwd/checkCode.do", true, r -> {
			s().checkSms(r.user.phone, r.need("checkCode"), false);
			return map("valid", true);
		});
		old("tradePwd/reset.do", true, r -> {
			r.params.put("enc", "1");
			String pwd = tradePassword(r);
			s().checkSms(r.user.phone, r.need("checkCode"), true);
			r.user.tradePassword = pwd;
			return map("state", "1");
		});
		old("tradePwd/set.do", true, r -> {
			r.user.tradePassword = tradePassword(r);
			return map("state", "1");
		});

		// ---------------------------------------------------------------- banks, cards, areas
		old("bank/list.do", false, r -> map("banks", BANKS));
		api("queryBindBankList.do", false, r -> {
			List<Object> rest = new ArrayList<Object>();
			for (Map<String, Object> bank : BANKS) {
				rest.add(map("bankCode", bank.get("co"), "bankName", bank.get("na"), "bankIconUrl", ""));
			}
			return map("bankCode", "", "restDatas", rest);
		});
		api("queryCardBin.do", false, r -> {
			// the bank whose card numbers start so; none for an unknown prefix
			String bin = r.need("cardBin");
			for (Map<String, Object> bank : BANKS) {
				if (bin.startsWith((String) bank.get("bin"))) {
					return map("bankCode", bank.get("co"), "bankName", bank.get("na"), "bankIconUrl", "");
				}
			}
			return map("bankCode", "", "bankName", "", "bankIconUrl", "");
		});
		old("bank/subList.do", false, r -> {
			String bank = r.need("code");
			return map("subs", subBanks(bank, r.get("city")));
		});
		api("querySubbankList.do", false, r -> map("subs", subBanks(r.need("bankCode"), r.get("cityCode"))));
		Handler areas = r -> map("provs", AREAS);
		old("area/provinceCity.do", false, areas);
		old("area/cityList.do", false, areas);
		api("queryProvinceCityList.do", false, areas);
		// A card bound here is checked on the web page (bank/validate.do), one bound by bindUserCard.do by its reserved phone.
		old("bank/bindCard.do", true, r -> {
			addCard(r.user, r.need("bank"), r.need("bankAcc")).put("check", "page_bank_validate");
			return map("setPayPs", r.user.tradePassword == null ? "0" : "1", "user_key", r.user.key);
		});
		old("bank/validate.do", true, r -> map("url", r.base + "bankValidate.htm?token=" + r.get("token"), "state", r.user.cards.isEmpty() ? "0" : "1"));
		old("trade/userBankInfo.do", true, r -> map("bankName", r.user.cards.isEmpty() ? "" : r.user.cards.get(0).get("bankName"),
				"bankCard", r.user.cards.isEmpty() ? "" : r.user.cards.get(0).get("tail"), "setPayPs", r.user.tradePassword == null ? "0" : "1"));
		api("bindUserCard.do", true, r -> {
			addCard(r.user, r.need("bankCode"), r.need("bankAccount")).put("check", "page_quick_check");
			return map();
		});
		// A change goes on to the upload of its materials, under the change's apply number.
		api("changeUserCard.do", true, r -> {
			Map<String, Object> card = addCard(r.user, r.need("bankCode"), r.need("bankAccount"));
			r.user.cards.clear();
			r.user.cards.add(card);
			return map("orderKey", "CC" + s().nextId++, "pageCode", "page_change_card_upload");
		});
		api("bindCardPayResult.do", true, r -> {
			for (Map<String, Object> card : r.user.cards) {
				if (card.get("bankAcc").equals(r.need("bankAccount"))) {
					return map();
				}
			}
			throw new Fail("绑卡未完成");
		});
		api("submitRealName.do", true, r -> {
			String certNo = r.need("certNo");
			if (!certNo.matches("^\\d{17}[\\dXx]$")) {
				throw new Fail("身份证号不正确");
			}
			r.user.name = r.need("name");
			r.user.certNo = certNo;
			return map();
		});
		api("setPayPassword.do", true, r -> {
			String pwd = secret(r, "payPwd");
			if (!pwd.matches("^\\d{6}$")) {
				throw new Fail("交易密码须为6位数字");
			}
			r.user.tradePassword = pwd;
			return map();
		});
		api("sendQuickPayAuthSms.do", true, r -> {
			reservedPhone(r);
			String code = s().issueSms(r.user.phone);
			return map("serialNo", "S" + s().nextId++, "smsToken", "T" + code.hashCode());
		});
		api("quickPayAuth.do", true, r -> {
			s().checkSms(r.user.phone, r.need("smsCode"), true);
			for (Map<String, Object> card : r.user.cards) {
				card.remove("check");
			}
			return map();
		});

		// ---------------------------------------------------------------- products and market
		Handler products = r -> map("funds", s().products);
		old("fund/info.do", false, products);
		old("fund/list.do", false, products);
		old("market/info.do", false, r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : s().products) {
				list.add(market(p));
			}
			return map("markets", list);
		});
		old("market/tradeInfo.do", false, r -> map("icon", ""));
		old("fund/trend.do", false, r -> map("fundCode", r.need("fundCode"), "type", r.get("type"),
				"fundTrendDatas", trend(s().product(r.need("fundCode")), Math.min(90, Math.max(1, intOf(r.get("record"), 7))))));
		old("fund/achievements.do", false, r -> {
			Map<String, Object> product = s().product(r.need("fundCode"));
			List<Object> zones = new ArrayList<Object>();
			String[] names = {"近一月", "近三月", "近一年"};
			for (int i = 0; i < names.length; i++) {
				double raise = Double.parseDouble((String) product.get("nhsy")) * (i == 2 ? 1 : i == 1 ? 0.25 : 1.0 / 12);
				zones.add(map("timeZone", names[i], "raise", String.format("%.2f%%", raise), "averge", String.format("%.2f%%", raise * 0.9)));
			}
			return map("fundTrendDatas", trend(product, 30), "fundTimeZonePercentDatas", zones);
		});
		api("product/recommend.do", false, r -> {
			Map<String, Object> p = s().products.get(1);
			return map("code", p.get("jjdm"), "name", p.get("jjmc"), "qrsy", p.get("nhsy"), "sgbz", p.get("sgbz"), "jjzq", p.get("jjzq"),
					"securityDesc", p.get("securityLevelDesc"), "type", p.get("fundType"), "state", p.get("state"));
		});
		api("product/banner.do", false, r -> map("infos", new ArrayList<Object>()));
		api("product/defaultType.do", false, r -> map("type", "LC"));
		api("product/types.do", false, r -> {
			List<Object> types = new ArrayList<Object>();
			types.add(map("orderNum", 1, "name", "活期", "type", "HB", "channel", "RYT"));
			types.add(map("orderNum", 2, "name", "定期", "type", "LC", "channel", "HW"));
			return map("fundTypeInfos", types);
		});
		// A tab sends its channel as type (RYT the HB products, HW the LC ones, as types.do pairs them); an album "ALBUM" and its code.
		api("product/list.do", false, r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			List<String> album = s().albums.get(r.get("code"));
			for (Map<String, Object> p : s().products) {
				String channel = "HB".equals(p.get("fundType")) ? "RYT" : "HW";
				if ("ALBUM".equals(r.get("type")) ? album != null && album.contains(p.get("jjdm")) : channel.equals(r.get("type"))) {
					list.add(p);
				}
			}
			return map("infos", slice(list, r.page(), 10), "pageNum", r.page(), "next", r.page() * 10 < list.size());
		});

		// ---------------------------------------------------------------- account and holdings
		old("account/info.do", true, r -> summary(r.user));
		old("account/data.do", true, r -> accountData(r.user));
		old("account/fundList.do", true, products);
		Handler userFunds = r -> {
			List<Object> funds = new ArrayList<Object>();
			for (Map<String, Object> h : holdings(r.user)) {
				funds.add(map("fund_code", h.get("fundCode"), "fund_name", h.get("fundName"), "fund_icon", "", "fundType", h.get("fundType"),
						"corpus", h.get("totalAmt"), "income", h.get("income"), "deposit", "0.00", "withdrawal", "0.00",
						"one_week_profit", h.get("qrsy"), "million_profit", h.get("wfsy"), "date_profit", h.get("dateProfit"),
						"date_time", "2026年12月15日", "sgbz", h.get("sgbz"), "shbz", h.get("shbz"), "avaiable", h.get("availVol")));
			}
			return map("funds", funds);
		};
		old("account/userFunds.do", true, userFunds);
		old("account/fundBalances.do", true, r -> {
			List<Object> balances = new ArrayList<Object>();
			for (Map<String, Object> h : holdings(r.user)) {
				balances.add(map("fundCode", h.get("fundCode"), "balance", h.get("availVol"), "status", "1".equals(h.get("shbz")) ? 1 : 0));
			}
			return map("balances", balances);
		});
		old("account/fundDetail.do", true, r -> {
			String code = r.need("fundCode");
			for (Map<String, Object> h : holdings(r.user)) {
				if (code.equals(h.get("fundCode"))) {
					return h;
				}
			}
			throw new Fail("未持有该产品");
		});
		old("profit/summary.do", true, r -> summary(r.user));
		old("profit/list.do", true, r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			Long held = r.user.holdings.get(r.need("fundCode"));
			for (int day = 1; held != null && day <= 30; day++) {
				list.add(map("profitId", "P" + day, "date", String.format("2026-11-%02d", day), "profit", money(held / 10000)));
			}
			return map("datas", slice(list, r.page(), 10), "next", r.page() * 10 < list.size());
		});
		old("trade/list.do", true, r -> {
			String code = r.get("fundCode");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			long purchase = 0;
			for (Map<String, Object> order : r.user.orders) {
				if (code.isEmpty() || code.equals(order.get("fundCode"))) {
					list.add(order);
					purchase += (Long) order.get("cents");
				}
			}
			return map("purchase", money(purchase), "redeem", "0.00", "datas", slice(list, r.page(), 10));
		});

		// ---------------------------------------------------------------- buying
		Handler deposit = r -> {
			Map<String, Object> product = s().product(r.need("fundCode"));
			long cents = cents(r.need("money"));
			if (!"1".equals(product.get("sgbz"))) {
				throw new Fail("该产品暂停申购");
			}
			if (cents < cents((String) product.get("minAmount"))) {
				throw new Fail("低于起购金额" + product.get("minAmount") + "元");
			}
			if (r.user.cards.isEmpty()) {
				throw new Fail("请先绑定银行卡");
			}
			String pwd = secret(r, "paypwd");
			// The first deposit right after setting the trade password sends an empty paypwd with fbuy = "yylc".
			if (!pwd.isEmpty() || r.get("fbuy").isEmpty() || !"yylc".equals(secret(r, "fbuy"))) {
				checkTradePassword(r.user, pwd);
			}
			cardPaid();
			return map("orderNo", addOrder(r.user, product, cents, "银行卡"), "amount", money(cents), "state", "1");
		};
		old("trade/deposit.do", true, deposit);
		old("trade/newUserDeposit.do", true, deposit);
		old("trade/depositPermission.do", true, r -> map("permit", "1".equals(s().product(r.need("fundCode")).get("sgbz")) ? "1" : "0"));
		old("trade/userLimit.do", true, r -> map("limit", "50000.00", "cards", r.user.cards));
		api("initUserOrder.do", true, r -> {
			Map<String, Object> product = s().product(r.need("fundCode"));
			return map("fundInfo", map("prodCode", product.get("jjdm"), "prodName", product.get("jjmc"), "periodDesc",
					"0".equals(product.get("jjzq")) ? "随存随取" : product.get("jjzq") + "天", "sgbz", product.get("sgbz"),
					"shbz", product.get("shbz"), "minAmount", product.get("minAmount"), "maxAmount", "50000.00", "supportDecimal", true),
					"leftAvailAmt", money(r.user.balanceCents), "items", new ArrayList<Object>(), "protocols", PROTOCOLS);
		});
		api("product/detail.do", false, r -> {
			Map<String, Object> detail = new HashMap<String, Object>(s().product(r.need("fundCode")));
			detail.put("jjgs", "示例基金公司");
			detail.put("ssgs", "示例销售公司");
			detail.put("jzrq", "2026年12月14日");
			detail.put("fundIntroduce", "投资于货币市场工具的开放式基金。");
			// the year's and half year's return from the annual yield, as fund/achievements reckons them
			detail.put("hb1n", detail.get("nhsy"));
			detail.put("hb6y", String.format("%.2f", Double.parseDouble((String) detail.get("nhsy")) / 2));
			detail.putAll(market(detail));
			return detail;
		});
		api("fund/redeem.do", true, r -> {
			String code = r.need("fundCode");
			long cents = cents(r.need("amount"));
			checkTradePassword(r.user, r.need("payPwd"));
			Long held = r.user.holdings.get(code);
			if (held == null || cents <= 0 || cents > held) {
				throw new Fail("可赎回份额不足");
			}
			r.user.holdings.put(code, held - cents);
			return map("orderNo", "W" + s().nextId++);
		});
		// An order (or, with its orderKey, a step of it that is done) goes on to what the user still lacks:
		// real name, pay password, card, the check of a new card, a card payment when the balance can't pay, else the cash desk.
		api("tradeDispatch.do", true, r -> {
			String orderKey = r.get("orderKey");
			if (!s().pending.containsKey(orderKey)) {
				Map<String, Object> product = s().product(r.need("fundCode"));
				long cents = cents(r.need("amount"));
				if (cents < cents((String) product.get("minAmount"))) {
					throw new Fail("低于起购金额" + product.get("minAmount") + "元");
				}
				orderKey = "K" + s().nextId++;
				s().pending.put(orderKey, map("fundCode", product.get("jjdm"), "cents", cents, "tradeState", "PROCESSING", "action", r.get("action")));
			}
			State.User u = r.user;
			String page = u.name.isEmpty() ? "page_real_name" : u.tradePassword == null ? "page_set_pay_password"
					: u.cards.isEmpty() ? "page_bind_card" : u.cards.get(0).containsKey("check") ? (String) u.cards.get(0).get("check")
					: (Long) s().pending.get(orderKey).get("cents") > u.balanceCents ? "page_quick_pay" : "page_cashier";
			return map("orderKey", orderKey, "pageCode", page);
		});
		api("queryTradeResult.do", true, r -> {
			Map<String, Object> order = s().pending.get(r.need("orderKey"));
			if (order == null) {
				throw new Fail("订单不存在");
			}
			List<Object> items = new ArrayList<Object>();
			if (!"PROCESSING".equals(order.get("tradeState"))) {
				boolean succ = "SUCC".equals(order.get("tradeState"));
				items.add(map("name", ("REDEEM".equals(order.get("action")) ? "转出" : "购买") + (succ ? "成功" : "未成功"), "value",
						money((Long) order.get("cents")) + "元", "colorFlag", succ, "type", order.get("tradeState")));
			}
			return map("tradeState", order.get("tradeState"), "items", items);
		});
		// Pay tools come as "type:amount" pairs joined by ","; they must cover the order, a BALANCE
		// part the user's balance and a BONUS part a usable red envelope; the rest is a card's, paid
		// only when card payments are let through. Paying adds the order and finishes the pending one.
		api("recheckPayTools.do", true, r -> {
			payToolCents(r);
			return map();
		});
		api("cashierPay.do", true, r -> {
			long balance = payToolCents(r);
			Map<String, Object> order = s().pending.get(r.need("orderKey"));
			Map<String, Object> gift = bonusGift(r);
			if (balance + (gift == null ? 0 : cents((String) gift.get("amount"))) < (Long) order.get("cents")) {
				cardPaid();
			}
			r.user.balanceCents -= balance;
			if (gift != null) {
				gift.put("giftStatus", "USED");
			}
			addOrder(r.user, s().product((String) order.get("fundCode")), (Long) order.get("cents"), "收银台");
			order.put("tradeState", "SUCC");
			return map("orderKey", r.get("orderKey"), "pageCode", "page_trade_result");
		});
		api("initCashier.do", true, r -> {
			Map<String, Object> product = s().product(r.need("fundCode"));
			String orderKey = r.need("orderKey");
			List<Object> tools = new ArrayList<Object>();
			tools.add(map("toolType", "BALANCE", "toolTile", "余额", "leftAvailAmt", money(r.user.balanceCents), "support", true, "default", true));
			for (Map<String, Object> card : r.user.cards) {
				tools.add(map("toolType", "CARD", "toolTile", card.get("bankName"), "toolAccountNo", card.get("tail"), "support", true));
			}
			long cents = (Long) s().pending.get(orderKey).get("cents");
			boolean market = false;
			for (Map<String, Object> gift : r.user.gifts) {
				market |= "ENABLED".equals(gift.get("giftStatus")) && cents((String) gift.get("amount")) <= cents;
			}
			return map("orderKey", orderKey, "generateKey", "G" + orderKey, "verifyType", 1,
					"orderInfo", map("prodCode", product.get("jjdm"), "prodName", product.get("jjmc"), "amount", money(cents)),
					"payTools", map("complexTools", tools, "supportMarket", market), "protocols", PROTOCOLS);
		});

		// ---------------------------------------------------------------- points
		old("point/goodsList.do", false, r -> map("infos", s().goods));
		old("point/userPoints.do", true, r -> map("balance", String.valueOf(r.user.points), "freeze", "0", "avaiable", String.valueOf(r.user.points)));
		Handler points = r -> map("balance", String.valueOf(r.user.points), "freeze", "0", "avaiable", String.valueOf(r.user.points),
				"infos", slice(r.user.pointRecords, r.page(), 10), "next", r.page() * 10 < r.user.pointRecords.size());
		old("point/list.do", true, points);
		old("point/detail.do", true, points);
		old("point/exchange.do", true, r -> {
			String code = r.need("code");
			for (Map<String, Object> goods : s().goods) {
				if (code.equals(goods.get("code"))) {
					int cost = (Integer) goods.get("point");
					if (r.user.points < cost) {
						throw new Fail("积分不足");
					}
					r.user.points -= cost;
					r.user.pointRecords.add(0, map("title", goods.get("name"), "content", "积分兑换", "value", String.valueOf(cost),
							"operate", "-", "time", "2026-12-15"));
					return map("point", String.valueOf(r.user.points));
				}
			}
			throw new Fail("商品不存在");
		});
		// The recommended apps, each with its download page on this server.
		old("app/recommend.do", false, r -> {
			List<Object> infos = new ArrayList<Object>();
			for (String[] app : new String[][] { { "示例记账", "每一笔收支都清楚", "apps/notes.htm" }, { "示例日历", "还款日不再错过", "apps/calendar.htm" } }) {
				infos.add(map("name", app[0], "desc", app[1], "icon", "", "url", r.base + app[2]));
			}
			return map("infos", infos);
		});
		// Voice tasks: a user's tasks by status ("" all, doing, finish, invalid); inviting a friend's
		// phone moves a task on to invated, taking its reward (update) finishes it.
		old("task/status.do", true, r -> map("datas", tasksOf(r), "taskStatus", r.get("taskStatus")));
		old("task/userList.do", true, r -> map("userTaskData", tasksOf(r)));
		// The voice task screen: recognize.do hears a recording (Base64 "voice"); this stand-in can't
		// hear, it takes the recording's bytes as the words said when they are text, else heard
		// nothing. submit.do takes the words heard (or failed=1) with the recording: words win the
		// user a new invitation task, none win nothing.
		old("voice/recognize.do", true, r -> {
			String text;
			try {
				text = java.nio.charset.StandardCharsets.UTF_8.newDecoder()
						.decode(java.nio.ByteBuffer.wrap(java.util.Base64.getDecoder().decode(r.need("voice")))).toString().trim();
			} catch (IllegalArgumentException | java.nio.charset.CharacterCodingException e) {
				text = "";
			}
			return map("text", text.matches("[^\\p{Cntrl}]*") ? text : "");
		});
		old("voice/submit.do", true, r -> {
			r.need("voice");
			String words = r.get("content");
			if ("1".equals(r.get("failed")) || words.isEmpty()) {
				return map("title", "没有听清，再说一次吧", "content", "");
			}
			String id = String.valueOf(s().nextId++);
			r.user.tasks.add(map("ico", "", "memo", "", "taskId", "T" + id, "userTaskId", "UT" + id, "awardId", "A" + id,
					"taskTitle", "邀请好友理财", "taskText", "邀请一位好友注册并完成首笔理财", "taskType", "invitation",
					"taskStatus", "doing", "busStatus", "init", "expireDate", "2026-12-31"));
			return map("title", "你说：“" + words + "”", "content", "获得任务：邀请好友理财");
		});
		old("task/invite.do", true, r -> {
			String phone = r.need("mobileNo");
			if (!phone.matches(PHONE) || phone.equals(r.user.phone)) {
				throw new Fail("请输入好友的手机号码");
			}
			Map<String, Object> task = userTask(r.user, r.need("taskId"));
			task.put("busStatus", "invated");
			task.put("memo", phone);
			return map();
		});
		old("task/speeding.do", true, r -> {
			userTask(r.user, r.need("taskId"));
			r.need("mobileNo");
			return map();
		});
		old("task/update.do", true, r -> {
			for (Map<String, Object> task : r.user.tasks) {
				if (r.need("userTaskId").equals(task.get("userTaskId"))) {
					task.put("taskStatus", "finish");
					return map();
				}
			}
			throw new Fail("任务不存在");
		});

		// ---------------------------------------------------------------- messages
		old("msg/list.do", true, r -> map("infos", slice(r.user.messages, r.page(), 10), "totalPages", (r.user.messages.size() + 9) / 10));
		old("msg/unreadCount.do", true, r -> map("count", String.valueOf(unread(r.user))));
		old("msg/detail.do", true, r -> readMessage(r.user, r.need("msgId")));
		api("msgquerypage.do", true, r -> map("infos", slice(r.user.messages, r.page(), 10), "pageNum", r.page(),
				"next", r.page() * 10 < r.user.messages.size()));
		api("msgdetailquery.do", true, r -> map("data", readMessage(r.user, r.need("msgId"))));
		api("msgread.do", true, r -> {
			for (Map<String, Object> message : r.user.messages) {
				message.put("state", "1");
			}
			return map();
		});
		// The home tabs ask for the count signed out too: no session has no unread messages.
		api("msgcount.do", false, r -> map("count", s().sessions.containsKey(r.get("token")) ? String.valueOf(unread(s().userOf(r.get("token")))) : "0"));
		api("checkVersion.do", false, r -> {
			String release = s().release;
			boolean update = versionNumber(release) > versionNumber(r.get("version"));
			return map("version", release, "update", update, "forceUpdate", false, "url", update ? r.base + "app/latest.apk" : "",
					"msg", update ? "新版本 " + release : "", "guideImageUrl", r.base + "img.do?name=splash.png");
		});
		page("app/latest.apk", false, r -> "YYLC " + s().release);
		api("hasRecommend.do", false, r -> map("messageInfo", "", "activeInfo", "", "helpInfo", "", "hasApps", "0"));
		api("helpquery.do", false, r -> map("datas", HELP));
		api("feedback.do", false, r -> {
			String content = r.need("content");
			if (content.length() > 200) {
				throw new Fail("反馈内容不能超过200字");
			}
			s().feedback.add(map("userId", r.get("userId"), "content", content));
			return map();
		});
		api("hongbao/check.do", false, r -> {
			// the activity's red packet, offered once to each signed-in user
			String userId = s().sessions.get(r.get("token"));
			if (userId == null || !s().hongbaoOffered.add(userId)) {
				return map("resultObject", null);
			}
			Map<String, Object> hongbao = s().hongbao;
			return map("resultObject", map("tips", hongbao.get("tips"), "imageUrl", r.base + "img.do?name=" + hongbao.get("image"),
					"targetUrl", hongbao.get("targetUrl")));
		});
		biz("activeInfoQuery.do", false, r -> {
			List<Object> actions = new ArrayList<Object>();
			actions.add(map("activeTitle", "新手专享", "activePoster", "", "activeUrl", r.base + "newcomer.htm", "planIco", "", "state", "ENABLED", "linkType", "2"));
			actions.add(map("activeTitle", "往期活动", "activePoster", "", "activeUrl", "", "planIco", "", "state", "END"));
			if (r.get("isOnline").isEmpty()) {
				return map("datas", actions);
			}
			// the newer events centre: "1" the running events, "0" the old ones, one page each
			return map("datas", actions.subList("0".equals(r.get("isOnline")) ? 1 : 0, "0".equals(r.get("isOnline")) ? 2 : 1), "next", false);
		});

		page("newcomer.htm", false, r -> {
			Map<String, Object> p = s().products.get(0);
			return "<h3>新手专享</h3><p>" + p.get("jjmc") + " 年化" + p.get("nhsy") + "%，" + p.get("minAmount") + "元起购</p>";
		});

		// ---------------------------------------------------------------- balance, recharge, withdrawal
		api("remain/info.do", true, r -> map("balance", money(r.user.balanceCents), "availAmount", money(r.user.balanceCents),
				"availWithdrawAmount", money(r.user.balanceCents), "isBindCard", !r.user.cards.isEmpty(), "isShowWithdraw", true,
				"isShowDeposit", true, "bankName", r.user.cards.isEmpty() ? "" : r.user.cards.get(0).get("bankName"),
				"bankAccount", r.user.cards.isEmpty() ? "" : r.user.cards.get(0).get("tail"), "part2", REMAIN_TIPS));
		api("remain/tradeList.do", true, r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			String type = r.get("tradeType");
			for (Map<String, Object> order : r.user.orders) {
				if (type.isEmpty() || "ALL".equals(type) || type.equals(order.get("direction"))) {
					list.add(order);
				}
			}
			return map("balance", money(r.user.balanceCents), "availWithdrawAmount", money(r.user.balanceCents), "withdrawAmount", "0.00",
					"datas", slice(list, r.page(), 10), "pageNum", r.page(),
					"next", r.page() * 10 < list.size());
		});
		api("remain/withdraw.do", true, r -> {
			long cents = cents(r.need("amount"));
			checkTradePassword(r.user, r.need("payPwd"));
			if (cents > r.user.balanceCents) {
				throw new Fail("余额不足");
			}
			r.user.balanceCents -= cents;
			return map("orderNo", addRemainOrder(r.user, "O", cents, "提现"));
		});
		// Rows as the history page prints them: what was done (action) and how it stands (state).
		Handler history = r -> {
			String action = r.path.contains("withdraw") ? "O" : "I";
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : r.user.orders) {
				if (action.equals(order.get("direction"))) {
					boolean done = "1".equals(order.get("complete"));
					list.add(map("no", order.get("orderNo"), "amount", order.get("amount"), "date", order.get("date"), "complete",
							order.get("complete"), "action", order.get("memo"), "state", done ? order.get("memo") + "成功" : "处理中"));
				}
			}
			return map("datas", slice(list, r.page(), 10), "pageNum", r.page(), "next", r.page() * 10 < list.size());
		};
		api("remain/withdrawHistory.do", true, history);
		api("remain/rechargeHistory.do", true, history);
		// Recharges from 1 yuan up to the single limit of the card's bank; without a card the dialog's button leads to binding one.
		api("recharge/pre.do", true, r -> {
			if (r.user.cards.isEmpty()) {
				return map("payChannel", "", "needAuth", true, "quickPay", false, "lowLimit", 1, "btnTip", "去绑卡");
			}
			Map<String, Object> card = r.user.cards.get(0);
			String[] bank = BINS.get(String.valueOf(card.get("bankAcc")).substring(0, 6));
			String max = bank == null ? "50000" : bank[2];
			return map("payChannel", "QUICK", "needAuth", false, "quickPay", true, "title", "充值", "bankName", card.get("bankName"),
					"bankAccount", card.get("tail"), "limitNote", "单笔限额" + max + "元", "lowLimit", 1, "maxLimit", Integer.parseInt(max),
					"btnTip", "去绑卡");
		});
		api("recharge/state.do", true, r -> map("allow", !r.user.cards.isEmpty(), "title", "充值",
				"secTip", r.user.cards.isEmpty() ? "请先绑定银行卡" : ""));
		api("recharge/add.do", true, r -> {
			long cents = cents(r.need("amount"));
			String orderNo = "R" + s().nextId++;
			r.user.orders.add(0, map("orderNo", orderNo, "no", orderNo, "cents", cents, "amount", money(cents), "direction", "I",
					"state", "0", "complete", "0", "date", "2026-12-15", "memo", "充值", "fundCode", ""));
			return map("orderNo", orderNo, "quickPay", true);
		});
		api("recharge/submit.do", true, r -> {
			Map<String, Object> order = rechargeOrder(r.user, r.need("orderKey"));
			cardPaid();
			completeRecharge(r.user, order);
			return map("needVerifyPass", false);
		});
		api("recharge/quickPayInfo.do", true, r -> {
			rechargeOrder(r.user, r.need("orderKey"));
			return map("show", true, "cellTip", "验证码将发送至" + mask(r.user.phone), "cellNote", "", "withoutTip", "", "withoutPopupTip", "",
					"redNote", "", "contractDatas", new ArrayList<Object>());
		});
		api("recharge/quickPaySms.do", true, r -> {
			Map<String, Object> order = rechargeOrder(r.user, r.need("orderKey"));
			String code = s().issueSms(r.user.phone);
			return map("amount", order.get("amount"), "serialNo", order.get("orderNo"), "smsToken", "T" + code.hashCode(), "flag", "1");
		});
		api("recharge/quickPayConfirm.do", true, r -> {
			Map<String, Object> order = rechargeOrder(r.user, r.need("orderKey"));
			s().checkSms(r.user.phone, r.need("smsCode"), true);
			cardPaid();
			completeRecharge(r.user, order);
			return map();
		});
		api("recharge/queryOrder.do", true, r -> {
			Map<String, Object> order = rechargeOrder(r.user, r.need("orderKey"));
			if (!"1".equals(order.get("complete"))) {
				throw new Fail("充值处理中");
			}
			return map();
		});

		// ---------------------------------------------------------------- red envelopes; the exchange code HB2026 gives one, once
		api("market/giftList.do", true, r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> gift : r.user.gifts) {
				if (r.need("giftStatus").equals(gift.get("giftStatus"))) {
					list.add(gift);
				}
			}
			return map("dataList", slice(list, r.page(), 10), "pageNum", r.page(), "next", r.page() * 10 < list.size(), "emptyTip", "暂无红包");
		});
		api("market/usableGifts.do", true, r -> {
			r.need("fundCode");
			long cents = cents(r.need("amount"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> gift : r.user.gifts) {
				if ("ENABLED".equals(gift.get("giftStatus")) && cents(String.valueOf(gift.get("amount"))) <= cents) {
					list.add(gift);
				}
			}
			return map("dataList", slice(list, r.page(), 10), "pageNum", r.page(), "next", r.page() * 10 < list.size(), "emptyTip", "暂无可用红包");
		});
		api("market/exchangeGift.do", true, r -> {
			String no = "GX" + r.user.userId;
			if (!"HB2026".equalsIgnoreCase(r.need("code")) || r.user.gifts.stream().anyMatch(g -> no.equals(g.get("giftDetailNo")))) {
				throw new Fail("兑换码无效");
			}
			r.user.gifts.add(0, map("giftDetailNo", no, "amount", "20", "giftDesc", "兑换红包", "effectEndTime", "2027-01-31", "giftStatus", "ENABLED"));
			return map("message", "兑换成功");
		});

		// ---------------------------------------------------------------- profits
		api("profit/day.do", true, r -> {
			r.need("date");
			List<Object> items = new ArrayList<Object>();
			long sum = 0;
			for (Map.Entry<String, Long> held : r.user.holdings.entrySet()) {
				sum += held.getValue() / 10000;
				items.add(map("profitId", "P" + held.getKey(), "name", s().product(held.getKey()).get("jjmc"), "prodType", "FUND",
						"profit", money(held.getValue() / 10000), "date", r.get("date")));
			}
			return map("totalProfit", money(sum), "datas", items, "next", false);
		});
		api("profit/detail.do", true, r -> {
			Long held = r.user.holdings.get(r.need("id").substring(1));
			if (held == null) {
				throw new Fail("收益记录不存在");
			}
			Object name = s().product(r.get("id").substring(1)).get("jjmc");
			return map("head", "收益 " + money(held / 10000) + "元", "part1", java.util.Arrays.asList(map("name", "产品", "value", name),
					map("name", "持有金额", "value", money(held))), "part2", new ArrayList<Object>(), "part3", java.util.Arrays.asList(
					map("name", "产品介绍", "value", name + "，详见产品协议", "url", map("name", "协议", "value", "agreement.htm"))));
		});

		api("profit/types.do", true, r -> {
			List<Object> types = new ArrayList<Object>();
			types.add(map("typeName", "基金", "profitType", "FUND"));
			types.add(map("typeName", "活期宝", "profitType", "RYT"));
			return map("profitTypes", types);
		});
		api("profit/records.do", true, r -> {
			// each holding of the type (RYT the HB products, FUND the others) earns a tenth of a thousandth a day, its last ten days
			String type = r.need("profitType");
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			long sum = 0;
			for (int day = 15; day > 5; day--) {
				for (Map.Entry<String, Long> held : r.user.holdings.entrySet()) {
					Map<String, Object> product = s().product(held.getKey());
					if ("HB".equals(product.get("fundType")) == "RYT".equals(type)) {
						sum += held.getValue() / 10000;
						items.add(map("profitId", "P" + held.getKey(), "name", product.get("jjmc") + "收益", "date", String.format("2026-12-%02d", day),
								"prodType", type, "profit", money(held.getValue() / 10000)));
					}
				}
			}
			return map("totalProfit", money(sum), "datas", slice(items, r.page(), 10), "pageNum", r.page(), "next", r.page() * 10 < items.size());
		});
		api("trade/records.do", true, r -> {
			String type = r.need("accountType");
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : r.user.orders) {
				if (order.get("fundCode") != null && !"".equals(order.get("fundCode")) && ("ALL".equals(type) || type.equals(order.get("fundCode")))) {
					items.add(map("id", order.get("orderNo"), "tradeDate", order.get("date"), "action", order.get("action"), "name",
							s().product((String) order.get("fundCode")).get("jjmc"), "amount", order.get("amount"), "state", "交易成功", "type", order.get("type")));
				}
			}
			return map("datas", slice(items, r.page(), 10), "pageNum", r.page(), "next", r.page() * 10 < items.size());
		});
		api("trade/fundList.do", true, r -> {
			List<Object> funds = new ArrayList<Object>();
			for (String code : r.user.holdings.keySet()) {
				funds.add(map("fundCode", code, "fundName", s().product(code).get("jjmc"), "icon", ""));
			}
			return map("datas", funds);
		});
		api("trade/detail.do", true, r -> {
			for (Map<String, Object> order : r.user.orders) {
				if (r.need("id").equals(order.get("orderNo"))) {
					return map("head", map("name", order.get("action"), "value", order.get("amount")), "data",
							java.util.Arrays.asList(map("name", "交易时间", "value", order.get("date")), map("name", "支付方式", "value", order.get("memo"))),
							"prompt", java.util.Arrays.asList(map("name", "份额确认后可在持有中查看")));
				}
			}
			throw new Fail("交易不存在");
		});

		// ---------------------------------------------------------------- holdings by asset type: RYT is 000001, HW the other funds, REPAID the repaid loans
		api("account/holdTypes.do", true, r -> {
			List<String> types = new ArrayList<String>();
			for (String code : r.user.holdings.keySet()) {
				String type = "000001".equals(code) ? "RYT" : "HW";
				if (!types.contains(type)) {
					types.add(type);
				}
			}
			return map("types", types);
		});
		api("account/holdAssets.do", true, r -> {
			String type = r.need("assetType");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			long total = 0;
			if ("REPAID".equals(type)) {
				for (Map<String, Object> loan : r.user.loans) {
					if ("REPAID".equals(loan.get("status"))) {
						list.add(map("prodTitle", "借款" + loan.get("loanCode"), "amount", money((Long) loan.get("cents")), "investNo", loan.get("loanCode"),
								"stateStr", "已回款", "effectEndTime", loan.get("time")));
					}
				}
			} else {
				for (Map.Entry<String, Long> held : r.user.holdings.entrySet()) {
					if (type.equals("000001".equals(held.getKey()) ? "RYT" : "HW")) {
						total += held.getValue();
						list.add(map("prodTitle", s().product(held.getKey()).get("jjmc"), "amount", money(held.getValue()), "fundCode", held.getKey()));
					}
				}
			}
			return map("totalFund", money(total), "datas", slice(list, r.page(), 10), "pageNum", r.page(), "next", r.page() * 10 < list.size());
		});

		// ---------------------------------------------------------------- the trade calendar: balance orders in (purchase) and out (repay) by day
		api("account/monthTradeDates.do", true, r -> {
			String prefix = String.format("%04d-%02d", Integer.parseInt(r.need("year")), Integer.parseInt(r.need("month")));
			Map<String, Map<String, Object>> days = new java.util.TreeMap<String, Map<String, Object>>();
			for (Map<String, Object> order : r.user.orders) {
				String date = String.valueOf(order.get("date"));
				if (date.startsWith(prefix)) {
					Map<String, Object> day = days.computeIfAbsent(date, d -> map("date", d, "purchase", false, "repay", false));
					day.put("I".equals(order.get("direction")) ? "purchase" : "repay", true);
				}
			}
			return map("data", new ArrayList<Object>(days.values()));
		});
		api("account/dateTradeDetail.do", true, r -> {
			String date = r.need("date");
			List<Object> purchase = new ArrayList<Object>();
			List<Object> repay = new ArrayList<Object>();
			for (Map<String, Object> order : r.user.orders) {
				if (date.equals(order.get("date"))) {
					("I".equals(order.get("direction")) ? purchase : repay).add(map("action", order.get("memo"), "name", order.get("memo"),
							"amount", order.get("amount"), "date", date));
				}
			}
			return map("purchase", purchase, "repay", repay);
		});

		// ---------------------------------------------------------------- treasure (cash product)
		api("treasure/mine.do", true, r -> {
			Long held = r.user.holdings.get("000001");
			Map<String, Object> product = s().product("000001");
			return map("prodCode", "000001", "balance", money(held == null ? 0 : held), "balanceEqualToZeroFlag", held == null || held == 0,
					"wfsy", product.get("wfsy"), "qrnh", product.get("nhsy"), "ytdayProfit", money(held == null ? 0 : held / 10000),
					"sumProfit", money(totalProfit(r.user)), "qrnhDataList", trend(product, 7));
		});
		api("treasure/detail.do", false, r -> {
			Map<String, Object> product = s().product(r.need("prodCode"));
			long sum = 0;
			for (State.User user : s().usersById.values()) {
				Long held = user.holdings.get(product.get("jjdm"));
				sum += held == null ? 0 : held;
			}
			return map("wfsy", product.get("wfsy"), "qrnh", product.get("nhsy"), "prodInfo", product.get("jjmc"),
					"minPurchaseVol", product.get("minAmount"), "sumInvestPerson", String.valueOf(s().usersById.size()), "sumInvestAmount",
					money(sum), "prodFeature", java.util.Arrays.asList(product.get("securityLevelDesc"), product.get("minAmount") + "元起购"));
		});
		// The 万份收益 chart plots value: each day's earnings per 10000 yuan at that day's yield.
		api("treasure/trend.do", false, r -> {
			List<Map<String, Object>> wfsy = trend(s().product(r.need("prodCode")), 7);
			for (Map<String, Object> day : wfsy) {
				day.put("value", String.format("%.4f", Double.parseDouble((String) day.get("value")) * 100 / 365));
			}
			return map("wfsyList", wfsy, "qrnhList", trend(s().product(r.need("prodCode")), 7));
		});
		api("treasure/profitList.do", true, r -> {
			Long held = r.user.holdings.get(r.need("prodCode"));
			Map<String, Object> product = s().product(r.get("prodCode"));
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (int day = 1; held != null && day <= 25; day++) {
				String date = String.format("2026-11-%02d", day);
				items.add(map("key", date, "value", money(held / 10000), "reportDate", date, "valueToView", "qrnh".equals(r.need("type"))
						? product.get("nhsy") : money(held / 10000), "showValue", date, "flagToView", product.get("nhsy") + "%"));
			}
			boolean next = r.page() * 10 < items.size();
			return map("itemList", slice(items, r.page(), 10), "prodTransInfoList", slice(items, r.page(), 10), "pageNum", r.page(), "next", next,
					"nextPageFlag", next, "sumProfit", money(held == null ? 0 : held / 1000), "sumProfitValue", money(held == null ? 0 : held / 1000),
					"wfsy", product.get("wfsy"), "nhsy", product.get("nhsy"));
		});
		// tradeType (PURCHASE, REDEEM, CONSUME; empty for all) and status (ALL, PROCESSING, SUCCESS) filter the product's orders.
		api("treasure/tradeList.do", true, r -> {
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> order : r.user.orders) {
				String state = "1".equals(order.get("complete")) ? "SUCCESS" : "PROCESSING";
				if (r.need("prodCode").equals(order.get("fundCode")) && (r.get("tradeType").isEmpty() || r.get("tradeType").equals(order.get("type")))
						&& (r.get("status").isEmpty() || "ALL".equals(r.get("status")) || r.get("status").equals(state))) {
					items.add(map("tradeType", order.get("type"), "tradeVol", ("PURCHASE".equals(order.get("type")) ? "+" : "-") + order.get("amount"),
							"status", "SUCCESS".equals(state) ? "成功" : "处理中", "tradeDateTime", order.get("date"), "voucherNo", order.get("orderNo")));
				}
			}
			return map("datas", slice(items, r.page(), 10), "pageNum", r.page(), "totalPages", (items.size() + 9) / 10, "next",
					r.page() * 10 < items.size());
		});
		// A transfer in: applied, shares confirmed, profit starts; the later steps are done once the order is complete.
		api("treasure/tradeDetail.do", true, r -> {
			for (Map<String, Object> order : r.user.orders) {
				if (r.need("vid").equals(order.get("orderNo"))) {
					boolean done = "1".equals(order.get("complete"));
					boolean in = "PURCHASE".equals(order.get("type"));
					return map("tradeType", in ? "转入" : "转出", "tradeVol", (in ? "+" : "-") + order.get("amount"), "tradeDateTime", order.get("date"),
							"tradeProcessList", java.util.Arrays.asList(
							map("title", in ? "转入申请成功" : "转出申请成功", "done", true, "descList", java.util.Arrays.asList(order.get("date"))),
							map("title", "份额确认", "done", done), map("title", in ? "开始计算收益" : "资金到账", "done", done)));
				}
			}
			throw new Fail("交易不存在");
		});
		api("treasure/initRedeem.do", true, r -> {
			Long held = r.user.holdings.get(r.need("fundCode"));
			List<Object> tools = new ArrayList<Object>();
			tools.add(map("toolType", "BALANCE", "toolTile", "余额", "toolAccountNo", "", "singleAmt", "50000.00"));
			for (Map<String, Object> card : r.user.cards) {
				tools.add(map("toolType", "CARD", "toolTile", card.get("bankName"), "toolAccountNo", card.get("bankAcc"), "suffixAccountNo",
						card.get("tail"), "singleAmt", "50000.00", "limitTotal", "3", "onceWithDrawAmt", "100.00", "predictDesc", "预计下一工作日到账"));
			}
			return map("maxRedeemAmount", money(held == null ? 0 : held), "generateKey", "G" + s().nextId++, "tools", tools);
		});
		api("treasure/confirmRedeem.do", true, r -> {
			String code = r.need("fundCode");
			Long held = r.user.holdings.get(code);
			Map<?, ?> tool = BackendStandIn.GSON.fromJson(r.need("payTools"), Map.class);
			long cents = cents(String.valueOf(tool.get("withDrawAmt")));
			if (held == null || cents <= 0 || cents > held) {
				throw new Fail("可转出金额不足");
			}
			String orderKey = "R" + s().nextId++;
			s().pending.put(orderKey, map("fundCode", code, "cents", cents, "tradeState", "PROCESSING", "toolType", tool.get("toolType"), "action", "REDEEM"));
			return map("orderKey", orderKey);
		});
		api("treasure/submitRedeem.do", true, r -> {
			Map<String, Object> order = s().pending.get(r.need("orderKey"));
			if (order == null || !"PROCESSING".equals(order.get("tradeState"))) {
				throw new Fail("订单不存在");
			}
			String code = (String) order.get("fundCode");
			long cents = (Long) order.get("cents");
			r.user.holdings.put(code, r.user.holdings.get(code) - cents);
			if ("BALANCE".equals(order.get("toolType"))) {
				r.user.balanceCents += cents;
			}
			order.put("tradeState", "SUCC");
			r.user.orders.add(0, map("orderNo", r.get("orderKey"), "id", r.get("orderKey"), "fundCode", code, "cents", cents, "amount",
					money(cents), "type", "REDEEM", "action", "转出", "date", "2026-12-15", "state", "1", "complete", "1", "memo", "转出"));
			return map("orderKey", r.get("orderKey"), "tradeState", "SUCC");
		});
		api("hk/applyWithdrawal.do", true, r -> {
			checkTradePassword(r.user, r.need("payPwd"));
			String code = r.need("fundCode");
			long cents = cents(r.need("amount"));
			r.need("policyNo");
			Long held = r.user.holdings.get(code);
			if (held == null || cents > held) {
				throw new Fail("可领取金额不足");
			}
			r.user.holdings.put(code, held - cents);
			return map("fundCode", code, "amount", money(cents));
		});

		// ---------------------------------------------------------------- templates of the register and trade screens
		api("initRealName.do", true, r -> map("realInfo", map("flag", !r.user.name.isEmpty(), "name", r.user.name, "certNo", r.user.certNo)));
		api("initUserCard.do", true, r -> {
			if (r.user.cards.isEmpty()) {
				return map("simple", false, "headInfo", "请绑定本人银行卡", "cardInfo", map("build", false));
			}
			Map<String, Object> card = r.user.cards.get(0);
			return map("headInfo", "已绑定银行卡", "cardInfo", map("build", true, "bankCode", card.get("bankCode"), "bankName", card.get("bankName"),
					"bankAccount", card.get("bankAcc"), "bankAccountSuffix", card.get("tail")));
		});
		api("preQuickPayAuth.do", true, r -> {
			if (r.user.cards.isEmpty()) {
				throw new Fail("请先绑定银行卡");
			}
			Map<String, Object> card = r.user.cards.get(0);
			return map("title", "验证银行卡", "realName", r.user.name, "certNo", r.user.certNo, "bankImgUrl", "", "bankAccount", card.get("tail"),
					"reservedTip", "请输入银行预留手机号", "secTip", "", "lockTip", "");
		});
		// Quick payment of a pending order (orderKey): the card pays it all; the code goes to the card's reserved phone.
		api("initQuickPay.do", true, r -> {
			Map<String, Object> order = pendingOrder(r);
			Map<String, Object> product = s().product((String) order.get("fundCode"));
			String amount = money((Long) order.get("cents"));
			List<Object> tools = new ArrayList<Object>();
			for (Map<String, Object> card : r.user.cards) {
				tools.add(map("toolType", "CARD", "toolTile", card.get("bankName"), "toolAccountNo", card.get("tail"), "support", true,
						"default", tools.isEmpty(), "iconUrl", "", "payAmount", amount));
			}
			return map("orderInfo", map("prodName", product.get("jjmc"), "prodChannel", "", "amount", amount), "payTools", tools,
					"protocols", PROTOCOLS, "prodName", product.get("jjmc"));
		});
		api("sendQuickPaySms.do", true, r -> {
			if (cents(r.need("bankAmount")) != (Long) pendingOrder(r).get("cents")) {
				throw new Fail("支付金额与订单金额不符");
			}
			reservedPhone(r);
			String code = s().issueSms(r.user.phone);
			return map("amount", r.get("amount"), "serialNo", "S" + s().nextId++, "smsToken", "T" + code.hashCode(), "flag", "1");
		});
		api("confirmQuickPay.do", true, r -> {
			Map<String, Object> order = pendingOrder(r);
			if (cents(r.need("bankAmount")) != (Long) order.get("cents")) {
				throw new Fail("支付金额与订单金额不符");
			}
			s().checkSms(r.user.phone, r.need("smsCode"), true);
			if (r.user.cards.isEmpty()) {
				throw new Fail("请先绑定银行卡");
			}
			cardPaid();
			addOrder(r.user, s().product((String) order.get("fundCode")), (Long) order.get("cents"), "快捷支付");
			order.put("tradeState", "SUCC");
			return map();
		});
		api("preChangeCardUpload.do", true, r -> map("applyNo", r.need("applyNo"), "title", "更换银行卡", "bankImgUrl", "", "bankAccount",
				r.user.cards.isEmpty() ? "" : r.user.cards.get(0).get("tail"), "uploadDesc", "请上传以下照片", "standardDesc", "查看标准",
				"standardUrl", "", "auditTip", "", "uploadTypeList", UPLOAD_TYPES));
		// Every material of the list, each as a file named after its type.
		api("changeCardUpload.do", true, r -> {
			List<String> names = java.util.Arrays.asList(r.need("fileNames").split(","));
			for (Map<String, Object> type : UPLOAD_TYPES) {
				if (!names.contains(type.get("type") + ".jpg")) {
					throw new Fail("请上传" + type.get("desc"));
				}
			}
			for (String name : names) {
				r.need(name);
			}
			return map();
		});
		api("queryUserBankList.do", true, r -> {
			List<Object> datas = new ArrayList<Object>();
			for (Map<String, Object> card : r.user.cards) {
				datas.add(map("thirdChannel", card.get("bankCode"), "changeCardFlag", true, "bankName", card.get("bankName"), "bankAccount", card.get("tail")));
			}
			return map("datas", datas);
		});
		api("applyChangeCard.do", true, r -> {
			for (Map<String, Object> card : r.user.cards) {
				if (card.get("bankCode").equals(r.need("thirdChannel"))) {
					return map("jsonParams", "{\"bankCode\":\"" + card.get("bankCode") + "\",\"bankName\":\"" + card.get("bankName") + "\"}", "action", "change");
				}
			}
			throw new Fail("未找到该银行卡");
		});
		api("user/uploadImg.do", true, r -> {
			r.need("imgName");
			s().pictures.put("avatar" + r.user.userId, uploaded(r));
			return map();
		});
		old("img.do", false, r -> {
			byte[] picture = s().pictures.get(r.need("name"));
			if (picture == null) {
				throw new Fail(404, "no such picture", false);
			}
			return picture;
		});
		api("address/queryAddressList.do", true, r -> map("addressList", r.user.addresses, "maxAddressNum", 5));
		api("address/queryProvince.do", false, r -> {
			List<Object> provinces = new ArrayList<Object>();
			for (Map<String, Object> area : AREAS) {
				List<Object> cities = new ArrayList<Object>();
				for (Object city : (List<?>) area.get("cities")) {
					Map<?, ?> c = (Map<?, ?>) city;
					List<Object> parts = new ArrayList<Object>();
					parts.add(map("code", c.get("co") + "01", "shortName", c.get("na") + "城区"));
					cities.add(map("code", c.get("co"), "shortName", c.get("na"), "areas", parts));
				}
				provinces.add(map("code", area.get("co"), "shortName", area.get("na"), "cities", cities));
			}
			return map("object", map("provinceList", provinces));
		});
		// A new address (no addressId) gets a fresh id; a default one clears the others' flag.
		api("address/saveAddress.do", true, r -> {
			if (!r.need("cell").matches(PHONE)) {
				throw new Fail("手机号格式不正确");
			}
			String id = r.get("addressId");
			Map<String, Object> item = null;
			for (Map<String, Object> a : r.user.addresses) {
				item = id.equals(a.get("id")) ? a : item;
			}
			if (item == null) {
				if (!id.isEmpty() || r.user.addresses.size() >= 5) {
					throw new Fail(id.isEmpty() ? "地址个数已达上限" : "地址不存在");
				}
				item = map("id", String.valueOf(s().nextId++));
				r.user.addresses.add(item);
			}
			boolean isDefault = Boolean.parseBoolean(r.get("defaultFlag"));
			for (Map<String, Object> a : r.user.addresses) {
				a.put("defaultFlag", isDefault ? a == item : Boolean.TRUE.equals(a.get("defaultFlag")));
			}
			for (String k : new String[] { "name", "cell", "provinceCode", "provinceName", "cityCode", "cityName", "areaCode", "areaName", "address" }) {
				item.put(k, k.endsWith("Code") || k.endsWith("Name") ? r.get(k) : r.need(k));
			}
			return map("id", item.get("id"));
		});
		api("address/deleteAddress.do", true, r -> {
			String id = r.need("addressId");
			if (!r.user.addresses.removeIf(a -> id.equals(a.get("id")))) {
				throw new Fail("地址不存在");
			}
			return map("id", id);
		});
		api("queryCashAmount.do", true, r -> map("cashUser", true, "cashAmount", money(r.user.balanceCents), "cashYuan", money(r.user.balanceCents),
				"marketLockedAmount", "0.00", "prodDesc", new ArrayList<Object>()));

		// ---------------------------------------------------------------- loans (变现宝), debts, P2C, HK address
		api("loan/showInfo.do", true, r -> {
			List<Object> terms = new ArrayList<Object>();
			terms.add(map("key", "30", "value", "30天"));
			terms.add(map("key", "90", "value", "90天"));
			List<Object> purposes = new ArrayList<Object>();
			purposes.add(map("key", "资金周转", "value", "资金周转"));
			List<Object> agreements = new ArrayList<Object>();
			agreements.add(map("key", "借款协议", "value", "loanAgreement.htm"));
			return map("loanExpires", map("key", "loanExpires", "selectEd", terms.get(0), "selectItems", terms),
					"loanPurpose", map("key", "loanPurpose", "selectEd", purposes.get(0), "selectItems", purposes),
					"feeRate", "0.10%", "backType", "到期还本付息", "interestRate", loanRate("30"), "cashTitle", "变现宝",
					"cashSubTitle", "以持有资产为凭", "minCashYuan", 100, "maxCashYuan", loanMax(r.user) / 100,
					"minCashTip", "最低借款100元", "maxCashTip", "最多可借", "unitAmount", 100, "agreementList", agreements);
		});
		api("loan/interest.do", true, r -> map("interestRate", loanRate(r.need("loanExpires"))));
		Handler loanTerms = r -> {
			long cents = cents(r.need("loanAmount"));
			String term = r.need("loanExpires");
			if (cents < 10000 || cents > loanMax(r.user) || cents % 10000 != 0) {
				throw new Fail("借款金额需在100元至" + money(loanMax(r.user)) + "元之间，且为100元的整数倍");
			}
			long interest = cents * ("90".equals(term) ? 650 : 600) * Long.parseLong(term) / 365 / 10000;
			long fee = cents / 1000;
			return map("loanAmount", money(cents), "loanYuan", money(cents) + "元", "loanExpires", term, "loanPurpose", r.get("loanPurpose"),
					"interest", money(interest) + "元", "serviceFee", money(fee) + "元", "actualAmount", money(cents - fee) + "元",
					"reimburse", money(cents + interest) + "元", "cashTitle", "确认借款");
		};
		api("loan/apply.do", true, loanTerms);
		api("loan/confirm.do", true, r -> {
			@SuppressWarnings("unchecked")
			Map<String, Object> terms = (Map<String, Object>) loanTerms.answer(r);
			String code = "L" + s().nextId++;
			r.user.loans.add(0, map("loanCode", code, "cents", cents((String) terms.get("loanAmount")), "term", terms.get("loanExpires"),
					"status", "APPLY", "time", "2026-12-15"));
			return map("checkPasswd", r.user.tradePassword != null, "loanCode", code, "pageCode", "page_bx_apply_succ");
		});
		api("loan/submit.do", true, r -> {
			Map<String, Object> loan = loan(r.user, r.need("loanCode"));
			loan.put("status", "SUBMIT");
			return map("checkPasswd", false, "loanCode", loan.get("loanCode"), "pageCode", "page_bx_apply_succ");
		});
		api("loan/history.do", true, r -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> loan : r.user.loans) {
				rows.add(map("loanCode", loan.get("loanCode"), "amount", money((Long) loan.get("cents")) + "元", "loanTime", loan.get("time"),
						"status", loanStatus(loan), "cell", r.user.phone, "userId", r.user.userId));
			}
			return map("datas", slice(rows, r.page(), 10), "pageNum", r.page(), "next", r.page() * 10 < rows.size());
		});
		api("debt/summary.do", true, r -> debts(r, false));
		api("debt/history.do", true, r -> debts(r, true));
		api("debt/flows.do", true, r -> {
			String catalog = r.need("catalog");
			List<Object> flows = new ArrayList<Object>();
			for (Map<String, Object> loan : r.user.loans) {
				boolean repaid = "REPAID".equals(loan.get("status"));
				if ("ALL".equals(catalog) || ("REPAY".equals(catalog) == repaid)) {
					flows.add(map("voucherNo", loan.get("loanCode"), "gmtCreate", loan.get("time"), "amount", money((Long) loan.get("cents")),
							"direction", repaid ? "O" : "I", "memo", repaid ? "还款" : "借款"));
				}
			}
			return map("flows", slice(flows, r.page(), 10), "total", flows.size(), "next", r.page() * 10 < flows.size());
		});
		api("p2c/detail.do", false, r -> {
			Map<String, Object> p = s().product(r.need("fundCode"));
			long now = System.currentTimeMillis();
			List<Object> items = new ArrayList<Object>();
			items.add(map("itemName", "项目介绍", "itemDesc", "借款用途与还款来源", "itemUrl", "p2cIntro.htm", "itemIcon", "", "flag", "1"));
			// the loan raises 100000 yuan; what is left is what its subscriptions have not taken
			long left = 10000000L;
			java.util.Set<Object> buyers = new java.util.HashSet<Object>();
			for (Map<String, Object> bid : subscriptions((String) p.get("jjdm"))) {
				left -= (Long) bid.get("cents");
				buyers.add(bid.get("phone"));
			}
			return map("code", p.get("jjdm"), "fundName", p.get("jjmc"), "nhsy", p.get("nhsy"),
					"status", "1".equals(p.get("sgbz")) && left > 0 ? "SALE" : "FINISH", "total", money(10000000L), "avaiable", money(Math.max(0, left)),
					"freeze", "0.00", "startBuy", p.get("startBuy"), "fundPeriod", p.get("jjzq"),
					"fundPeriodDesc", p.get("jjzq") + "天", "benxiDesc", "到期还本付息", "gmtStart", String.valueOf(now - 3600000L),
					"gmtEnd", String.valueOf(now + 5 * 86400000L), "serverTime", String.valueOf(now), "refundDate", "2027-03-15",
					"ygrs", String.valueOf(buyers.size()),
					"sgbz", p.get("sgbz"), "fundType", "RONGYINGTONG", "extraAward", "0", "items", items, "upItems", new ArrayList<Object>());
		});
		api("p2c/subscribeList.do", false, r -> {
			s().product(r.need("fundCode"));
			List<Map<String, Object>> bids = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> bid : subscriptions(r.get("fundCode"))) {
				String phone = (String) bid.get("phone");
				bids.add(map("phone", phone.substring(0, 3) + "****" + phone.substring(7), "amount", money((Long) bid.get("cents")),
						"date", bid.get("date"), "flag", false));
			}
			return map("purchaseRecordVOs", slice(bids, r.page(), 10), "pageNum", r.page(), "next", r.page() * 10 < bids.size());
		});
		api("p2c/estimateProfit.do", false, r -> {
			Map<String, Object> p = s().product(r.need("fundCode"));
			long cents = cents(r.need("amount"));
			long profit = new java.math.BigDecimal(cents).multiply(new java.math.BigDecimal((String) p.get("nhsy")))
					.multiply(new java.math.BigDecimal((String) p.get("jjzq"))).divide(new java.math.BigDecimal(36500), 0,
							java.math.RoundingMode.DOWN).longValue();
			return map("pre_profit", profit / 100.0, "total_profit", money(cents + profit), "award_profit", "0", "pre_point", "", "desc",
					"按年化" + p.get("nhsy") + "%计算");
		});
		api("hk/saveAddress.do", true, r -> {
			r.need("fundCode");
			String email = r.get("email");
			if (email.isEmpty() ? r.get("address").isEmpty() || r.get("provinceCode").isEmpty() : !email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
				throw new Fail(email.isEmpty() ? "请填写完整地址" : "邮箱格式不正确");
			}
			return map();
		});
		page("loanHelp.htm", false, r -> "<h3>变现宝帮助</h3><p>以持有资产为凭借款，到期还本付息。</p>");

		// ---------------------------------------------------------------- the newer modules (com.renvonia)
		biz("v/sms/send.do", false, r -> {
			String phone = r.need("phone");
			if (!phone.matches(PHONE)) {
				throw new Fail("手机号格式不正确");
			}
			s().issueSms(phone);
			return map("phone", phone, "countDown", 60);
		});
		biz("v/sms/verify.do", false, r -> {
			String phone = r.need("phone");
			s().checkSms(phone, r.need("code"), true);
			String token = "V" + Long.toHexString(s().random.nextLong() & Long.MAX_VALUE);
			s().smsTokens.put(phone, token);
			return map("smsToken", token, "wand", r.get("wand"));
		});
		biz("sys/realNameCount.do", false, r -> map("count", realNames()));
		biz("sys/safeDays.do", false, r -> map("days", safeDays(), "safeDays", String.valueOf(safeDays()), "safeDes", "安全运营" + safeDays() + "天"));
		biz("device.do", false, r -> map("model", r.get("model"), "userId", r.get("userId")));
		biz("v/sysConfig/getAppDefaultConfig.do", false, r -> map("servicePhone", "400-000-0000", "website", "", "configs", new ArrayList<Object>(),
				"safeDays", String.valueOf(safeDays()), "realNamePeoples", String.valueOf(realNames()), "safeDes", "安全运营" + safeDays() + "天",
				"agreementUrl", r.base + PROTOCOLS.get(0).get("url")));
		biz("check/login.do", true, r -> map("userId", r.user.userId, "login", true));
		biz("deviceUser/delete.do", true, r -> {
			r.user.deviceUsers.remove(r.need("userId_del"));
			return map("userIds", r.user.deviceUsers);
		});
		biz("deviceUser/save.do", true, r -> {
			String userId = r.need("userId_add");
			if (!s().usersById.containsKey(userId)) {
				throw new Fail("用户不存在");
			}
			if (!r.user.deviceUsers.contains(userId)) {
				r.user.deviceUsers.add(userId);
			}
			return map("userIds", r.user.deviceUsers);
		});
		biz("getVoiceCode.do", true, r -> {
			s().issueSms(r.user.phone);
			return map("sent", true);
		});
		biz("theme/query.do", false, r -> s().theme == null ? map()
				: map("resultObject", map("version", s().theme.get("version"), "ardResUrl", r.base + "theme/tabbar.zip")));
		page("theme/tabbar.zip", false, r -> {
			if (s().theme == null) {
				throw new Fail("没有主题");
			}
			List<Object> items = new ArrayList<Object>();
			for (String title : (String[]) s().theme.get("titles")) {
				items.add(map("title", title));
			}
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
				zip.putNextEntry(new java.util.zip.ZipEntry("tabbar/config.json"));
				zip.write(BackendStandIn.GSON.toJson(map("bounce", true, "items", items)).getBytes("UTF-8"));
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			return bytes.toByteArray();
		});
		biz("auction/notify.do", true, r -> map("notify", false));
		biz("invest/data.do", true, r -> {
			List<Object> items = new ArrayList<Object>();
			for (String type : INVEST_REPAY_TYPES) {
				String best = null;
				int count = 0;
				for (Map<String, Object> p : s().products) {
					int days = Integer.parseInt((String) p.get("jjzq"));
					if ("LC".equals(p.get("fundType")) && days > 0 && (days >= 90) == type.equals(INVEST_REPAY_TYPES[0])) {
						count++;
						best = best == null || Double.parseDouble((String) p.get("nhsy")) > Double.parseDouble(best) ? (String) p.get("nhsy") : best;
					}
				}
				if (best != null) {
					items.add(map("name", type, "rate", best, "tip", "可投产品" + count + "只"));
				}
			}
			return map("title", "自动投资", "balance", money(r.user.balanceCents),
					"filter", map("repayTypes", INVEST_REPAY_TYPES, "minPeriods", new int[]{1, 3, 6},
							"minPeriodLabels", new String[]{"1个月", "3个月", "6个月"}, "maxPeriods", new int[]{3, 6, 12},
							"maxPeriodLabels", new String[]{"3个月", "6个月", "12个月"}, "balanceAmounts", new int[]{0, 1000, 5000}),
					"summary", map("rate", "--", "tip", "选择还款方式后显示预期年化收益"), "items", items);
		});
		biz("invest/config.do", true, r -> {
			for (String type : r.need("repayTypes").split(",")) {
				if (!java.util.Arrays.asList(INVEST_REPAY_TYPES).contains(type)) {
					throw new Fail("还款方式不存在");
				}
			}
			int min = intOf(r.need("minPeriod"), -1);
			int max = intOf(r.need("maxPeriod"), -1);
			if (min <= 0 || max < min) {
				throw new Fail("最短期限不能长于最长期限");
			}
			if (!r.need("balanceAmount").matches("\\d+(\\.\\d{1,2})?")) {
				throw new Fail("保留余额格式不正确");
			}
			r.user.autoInvest = map("repayTypes", r.get("repayTypes"), "minPeriod", min, "maxPeriod", max,
					"balanceAmount", r.get("balanceAmount"));
			return investSetting(r.user);
		});
		biz("invest/close.do", true, r -> {
			if (r.user.autoInvest == null) {
				throw new Fail("自动投资未开启");
			}
			r.user.autoInvest = null;
			return investSetting(r.user);
		});
		biz("invest/query.do", true, r -> investSetting(r.user));
		// the user centre of the newer home: the signed-in user's name, phone, rows and unread messages, or the signed-out page
		biz("my/page.do", false, r -> {
			if (r.get("token").isEmpty()) {
				List<Object> rows = new ArrayList<Object>();
				rows.add(map("key", "events", "title", "活动中心", "link", "yylc://app.finance.example/events/list"));
				return map("section", map("safeInfoText", "安全运营" + safeDays() + "天", "welfareItems", rows), "messageCount", 0);
			}
			State.User user = s().userOf(r.get("token"));
			int usable = 0;
			for (Map<String, Object> coupon : coupons(user)) {
				usable += "usable".equals(coupon.get("status")) ? 1 : 0;
			}
			List<Object> welfare = new ArrayList<Object>();
			welfare.add(map("key", "coupon", "title", "我的红包", "subtitle", usable + "个可用", "link", "yylc://router.example/bonus/list"));
			welfare.add(map("key", "invest", "title", "自动投资", "subtitle", user.autoInvest == null ? "未开启" : "已开启",
					"link", "yylc://app.example/investaide/autoinvest"));
			List<Object> more = new ArrayList<Object>();
			more.add(map("key", "events", "title", "活动中心", "link", "yylc://app.finance.example/events/list"));
			return map("section", map("userName", user.name.isEmpty() ? mask(user.phone) : user.name, "userPhone", mask(user.phone),
					"welfareItems", welfare, "subsidiaryItems", more), "messageCount", unread(user));
		});
		// the home's depository notice: a signed-in user without a card is shown the depository banks
		biz("depository/notice.do", false, r -> r.get("token").isEmpty() || !s().userOf(r.get("token")).cards.isEmpty() ? map()
				: map("imageUrl", r.base + "depository/notice.png", "imageRatio", 0.75, "linkUrl", "yylc://app.example/bankcard/supportBanks?channel=HXB"));
		page("depository/notice.png", false, r -> {
			java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
			try {
				javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 400, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			return png.toByteArray();
		});
		// the real-name service: open to a signed-in user with a verified name
		biz("app/api/serviceView", false, r -> map("views", new ArrayList<Object>(),
				"enabled", s().sessions.containsKey(r.get("token")) && !s().userOf(r.get("token")).name.isEmpty()));
		biz("order/info.do", true, r -> {
			String code = r.need("proCode");
			Map<String, Object> product = null;
			for (Map<String, Object> p : s().products) {
				if (code.equals(p.get("jjdm"))) {
					product = p;
				}
			}
			if (product == null) {
				throw new Fail("产品不存在");
			}
			List<Object> protocols = new ArrayList<Object>();
			protocols.add(map("name", "产品协议", "url", "agreement.htm"));
			return map("rightLabel", "可用余额(元)", "rightValue", money(r.user.balanceCents),
					"inputInfo", map("leftLabel", "起投金额(元)", "leftValue", product.get("minAmount"), "subtitle", "投资金额",
							"hint", product.get("minAmount") + "元起投", "tip", "单笔限额1000000.00元",
							"minAmount", product.get("minAmount"), "remainAmount", "1000000.00"),
					"profitInfo", map("label", "预计收益", "rate", product.get("nhsy"), "days", 365, "extraRate", "0"),
					"protocolInfo", map("prefix", "我已阅读并同意", "checked", false, "protocols", protocols),
					"proType", product.get("fundType"), "proChannel", "APP", "orderKey", "O" + code);
		});
		biz("coupon/list.do", true, r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> coupon : coupons(r.user)) {
				if (r.need("type").equals(coupon.get("typeCode"))) {
					list.add(coupon);
				}
			}
			return map("items", slice(list, r.page(), 10), "next", r.page() * 10 < list.size(), "pageNum", r.page(),
					"redirectUrl", "yylc://page.ly/couponGuide");
		});
		biz("coupon/usable.do", true, r -> {
			long amount = cents(r.need("amount"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> coupon : coupons(r.user)) {
				if ("1".equals(coupon.get("typeCode"))) {
					Map<String, Object> item = new HashMap<String, Object>(coupon);
					item.put("status", amount >= cents((String) coupon.get("minAmount")) ? "usable" : "disabled");
					list.add(item);
				}
			}
			return map("items", slice(list, r.page(), 10), "next", r.page() * 10 < list.size(), "pageNum", r.page());
		});
		biz("coupon/exchange.do", true, r -> {
			if (!"HB2026".equalsIgnoreCase(r.need("code")) || coupons(r.user).size() > 4) {
				throw new Fail("兑换码无效或已使用");
			}
			coupons(r.user).add(coupon("C5", "兑换红包", "8.00", "1", "100.00"));
			return map("couponName", "兑换红包", "couponAmount", "8.00");
		});
		biz("depository/cardInfo.do", true, r -> {
			if (r.user.cards.isEmpty()) {
				throw new Fail("尚未绑定银行卡");
			}
			String cardNo = (String) r.user.cards.get(0).get("bankAcc");
			return map("realName", r.user.name, "encryptedCardNo", java.util.Base64.getEncoder().encodeToString(cardNo.getBytes()));
		});
		biz("bankcard/query.do", true, r -> map("bank", binBank(r.need("cardNo"))));
		biz("depository/changeCard.do", true, r -> {
			if (!r.need("realName").equals(r.user.name)) {
				throw new Fail("姓名与存管账户不一致");
			}
			String cardNo = r.need("cardNo");
			Map<String, Object> bank = binBank(cardNo);
			if (!cardNo.matches("^\\d{15,20}$")) {
				throw new Fail("银行卡号有误");
			}
			if (!r.user.cards.isEmpty() && cardNo.equals(r.user.cards.get(0).get("bankAcc"))) {
				throw new Fail("新卡与当前银行卡相同");
			}
			String applyNo = "CC" + s().nextId++;
			s().cardChanges.put(applyNo, map("userId", r.user.userId, "bankCode", bank.get("bankCode"), "bankName", bank.get("bankName"),
					"bankAcc", cardNo, "status", "APPLY"));
			return map("applyNo", applyNo, "proChannel", r.get("channel"));
		});
		biz("bankcard/bindInfo.do", true, r -> {
			Map<String, Object> card = r.user.cards.isEmpty() ? map("bankAcc", "") : r.user.cards.get(0);
			String cardNo = (String) card.get("bankAcc");
			List<Object> steps = new ArrayList<Object>();
			steps.add("REAL_NAME");
			steps.add("BIND_CARD");
			steps.add("SET_PWD");
			return map("realName", r.user.name, "bankAccount", cardNo, "showBankAccount", cardNo.isEmpty() ? ""
					: "**** **** **** " + cardNo.substring(cardNo.length() - 4), "userStatus", steps, "limitInfo", "查看支持银行及限额",
					"bankCode", card.get("bankCode"), "bankName", card.get("bankName"));
		});
		biz("bankcard/bin.do", true, r -> {
			Map<String, Object> bank = binBank(cardOf(r, "cardNo"));
			return map("bankInfo", map("bankId", bank.get("bankCode"), "bankCode", bank.get("bankCode"), "bankName", bank.get("bankName"),
					"singleLimit", bank.get("singleLimit"), "dailyLimit", bank.get("dailyLimit"), "limitThreshold", "50000",
					"limitDesc", bank.get("limitTip")));
		});
		biz("bankcard/sendCode.do", true, r -> {
			String phone = r.need("phone");
			if (!phone.matches(PHONE)) {
				throw new Fail("手机号格式不正确");
			}
			s().issueSms(phone);
			String token = "B" + Long.toHexString(s().random.nextLong() & Long.MAX_VALUE);
			s().smsTokens.put("bind:" + phone, token);
			return map("token", token, "type", r.get("type"));
		});
		biz("bankcard/bind.do", true, r -> {
			String phone = r.need("mobile");
			if (!r.need("verifyToken").equals(s().smsTokens.get("bind:" + phone))) {
				throw new Fail("请先获取验证码");
			}
			s().checkSms(phone, r.need("verifyCode"), true);
			s().smsTokens.remove("bind:" + phone);
			String cardNo = cardOf(r, "bankAccount");
			Map<String, Object> bank;
			try {
				bank = binBank(cardNo);
			} catch (Fail unknown) {
				throw cardError("该银行卡暂不支持绑定");
			}
			if (!phone.equals(r.user.phone)) {
				throw cardError("手机号与银行预留手机号不一致");
			}
			if (!r.user.name.isEmpty() && !r.user.name.equals(r.get("realName"))) {
				throw new Fail("持卡人与实名信息不一致");
			}
			Map<String, Object> card = map("bankCode", bank.get("bankCode"), "bankName", bank.get("bankName"), "bankAcc", cardNo,
					"tail", cardNo.substring(cardNo.length() - 4));
			if (r.user.cards.isEmpty()) {
				r.user.cards.add(card);
			} else {
				r.user.cards.set(0, card);
			}
			return map("bankCode", bank.get("bankCode"), "tail", card.get("tail"));
		});
		biz("balance/index.do", true, r -> {
			String[] directions = { "", "I", "O" };
			int type;
			try {
				type = Integer.parseInt(r.need("transferType"));
			} catch (NumberFormatException e) {
				type = -1;
			}
			if (type < 0 || type > 2) {
				throw new Fail("记录类型不正确");
			}
			List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
			List<Object> withdrawing = new ArrayList<Object>();
			for (Map<String, Object> order : r.user.orders) {
				String direction = (String) order.get("direction");
				if (type == 0 || directions[type].equals(direction)) {
					records.add(map("title", order.get("memo"), "time", order.get("date"), "amount", ("I".equals(direction) ? "+" : "-")
							+ order.get("amount"), "statusText", "1".equals(order.get("complete")) ? "成功" : "处理中", "remark", "",
							"flowType", direction));
				}
				if ("O".equals(direction) && withdrawing.size() < 3) {
					withdrawing.add(map("label", "提现到" + (r.user.cards.isEmpty() ? "银行卡" : r.user.cards.get(0).get("bankName")),
							"applyDate", order.get("date"), "applyAmount", order.get("amount"), "estimateDate", "预计1-2个工作日到账"));
				}
			}
			List<Object> kinds = new ArrayList<Object>();
			kinds.add(map("name", "全部", "type", 0));
			kinds.add(map("name", "充值", "type", 1));
			kinds.add(map("name", "提现", "type", 2));
			String balance = money(r.user.balanceCents);
			return map("kinds", kinds, "records", slice(records, r.page(), 10), "next", r.page() * 10 < records.size(),
					"accountBalance", balance, "titleText", "可提现金额(元)", "remainAmount", balance, "availableLabel", "可用余额(元)",
					"availableAmount", balance, "markText", "可用余额可用于购买产品，也可提现到银行卡",
					"leftEnabled", r.user.balanceCents > 0 && !r.user.cards.isEmpty(), "rightEnabled", !r.user.cards.isEmpty(),
					"withdrawDetails", withdrawing);
		});
		biz("paydesk/init.do", true, r -> {
			Map<String, Object> product = s().product(r.need("proCode"));
			String orderKey = r.get("orderKey");
			Map<String, Object> order = s().pending.get(orderKey);
			if (order == null || !r.user.userId.equals(order.get("userId"))) {
				long cents = cents(r.need("amount"));
				if (cents < cents((String) product.get("minAmount"))) {
					throw new Fail(product.get("minAmount") + "元起投");
				}
				orderKey = "S" + s().nextId++;
				order = map("fundCode", product.get("jjdm"), "cents", cents, "tradeState", "PROCESSING", "userId", r.user.userId);
				s().pending.put(orderKey, order);
			}
			long cents = (Long) order.get("cents");
			int usable = 0;
			int held = 0;
			for (Map<String, Object> coupon : coupons(r.user)) {
				if ("1".equals(coupon.get("typeCode"))) {
					held++;
					usable += cents >= cents((String) coupon.get("minAmount")) ? 1 : 0;
				}
			}
			boolean byBalance = r.user.balanceCents >= cents;
			List<Object> tools = new ArrayList<Object>();
			tools.add(map("toolType", "BALANCE", "title", "余额", "desc", "可用余额" + money(r.user.balanceCents) + "元", "payAmount", money(cents),
					"defaultSelected", byBalance, "payToolInfo", map("toolType", "BALANCE")));
			List<Object> cards = new ArrayList<Object>();
			for (Map<String, Object> card : r.user.cards) {
				cards.add(map("toolType", "BANK_CARD", "title", card.get("bankName") + "(尾号" + card.get("tail") + ")", "payAmount", money(cents),
						"defaultSelected", !byBalance && cards.isEmpty(), "payToolInfo", map("toolType", "BANK_CARD", "cardNo", card.get("tail"))));
			}
			tools.add(map("toolType", "BANK_CARD", "title", "银行卡", "multiTools", true, "subTools", cards));
			tools.add(map("toolType", "COUPON", "title", "红包", "payAmount", money(cents), "defaultSelected", usable > 0, "payToolInfo",
					map("toolType", "COUPON", "couponCount", String.valueOf(usable), "hbCount", String.valueOf(held), "couponNo", "", "couponAmount", "")));
			List<Object> protocols = new ArrayList<Object>();
			protocols.add(map("name", "产品协议", "url", "agreement.htm"));
			List<Object> couponTools = new ArrayList<Object>();
			couponTools.add("BALANCE");
			return map("orderInfo", map("orderKey", orderKey, "amount", money(cents)), "orderDetail", map("orderType", "PURCHASE",
					"productName", product.get("jjmc"), "amount", money(cents)), "payTools", tools, "protocolInfo", map("prefix",
					"我已阅读并同意", "checked", false, "protocols", protocols), "htmlProtocol", "", "couponUrl", "", "couponUseScope", "余额",
					"couponTools", couponTools);
		});
		biz("paydesk/checkPwd.do", true, r -> {
			Map<String, Object> order = deskOrder(r);
			checkTradePassword(r.user, r.need("payPwd"));
			order.put("pwdOk", true);
			return map("orderKey", r.get("orderKey"));
		});
		biz("paydesk/pay.do", true, r -> {
			Map<String, Object> order = deskOrder(r);
			if (!"BALANCE".equals(r.need("toolType"))) {
				throw new Fail("支付方式不正确");
			}
			if (!Boolean.TRUE.equals(order.remove("pwdOk"))) {
				throw new Fail("请先输入交易密码");
			}
			long cents = (Long) order.get("cents");
			Map<String, Object> coupon = null;
			if (!r.get("couponNo").isEmpty()) {
				for (Map<String, Object> c : coupons(r.user)) {
					if (r.get("couponNo").equals(c.get("couponNo")) && "1".equals(c.get("typeCode")) && cents >= cents((String) c.get("minAmount"))) {
						coupon = c;
					}
				}
				if (coupon == null) {
					throw new Fail("红包不可用");
				}
			}
			long pay = cents - (coupon == null ? 0 : cents((String) coupon.get("couponAmount")));
			if (pay > r.user.balanceCents) {
				throw new Fail("余额不足");
			}
			r.user.balanceCents -= pay;
			coupons(r.user).remove(coupon);
			return deskPaid(r, order);
		});
		biz("paydesk/quickPay.do", true, r -> {
			Map<String, Object> order = deskOrder(r);
			boolean known = false;
			for (Map<String, Object> card : r.user.cards) {
				known |= r.need("cardNo").equals(card.get("tail"));
			}
			if (!known || !"BANK_CARD".equals(r.need("toolType"))) {
				throw new Fail("银行卡不可用");
			}
			s().issueSms(r.user.phone);
			String key = "G" + Long.toHexString(s().random.nextLong() & Long.MAX_VALUE);
			order.put("generateKey", key);
			return map("orderKey", r.get("orderKey"), "channelApiId", "QUICK", "generateKey", key);
		});
		biz("paydesk/quickPayConfirm.do", true, r -> {
			Map<String, Object> order = deskOrder(r);
			if (!r.need("generateKey").equals(order.get("generateKey"))) {
				throw new Fail("支付已失效，请重新支付");
			}
			s().checkSms(r.user.phone, r.need("smsCode"), true);
			cardPaid();
			order.remove("generateKey");
			return deskPaid(r, order);
		});
		biz("paydesk/offlinePay.do", true, r -> {
			deskOrder(r);
			return map("orderKey", r.get("orderKey"), "channelApiId", "OFFLINE", "generateKey", "T" + s().nextId++);
		});
		biz("paydesk/payResult.do", true, r -> map("orderKey", r.get("orderKey"), "tradeState", deskOrder(r).get("tradeState")));
		page("depository/changeCard.htm", false, r -> {
			Map<String, Object> change = s().cardChanges.get(r.need("applyNo"));
			if (change == null) {
				throw new Fail("申请不存在");
			}
			if (r.get("tradePwd").isEmpty()) {
				return "<h3>确认更换银行卡</h3><p>" + change.get("bankName") + "</p><form method='post' action='depository/changeCard.htm'>"
						+ "<input type='hidden' name='applyNo' value='" + r.get("applyNo") + "'/><input name='tradePwd' type='password'/>"
						+ "<input type='submit'/></form>";
			}
			State.User user = s().usersById.get(change.get("userId"));
			if (!r.get("tradePwd").equals(user.tradePassword)) {
				throw new Fail("交易密码错误");
			}
			String cardNo = (String) change.get("bankAcc");
			Map<String, Object> card = map("bankCode", change.get("bankCode"), "bankName", change.get("bankName"), "bankAcc", cardNo,
					"tail", cardNo.substring(cardNo.length() - 4));
			if (user.cards.isEmpty()) {
				user.cards.add(card);
			} else {
				user.cards.set(0, card);
			}
			change.put("status", "SUCC");
			return "<p>更换成功</p>";
		});
		page("bankcard/changeResult.htm", false, r -> {
			Map<String, Object> change = s().cardChanges.get(r.need("applyNo"));
			if (change == null) {
				throw new Fail("申请不存在");
			}
			return "<p>" + change.get("bankName") + ("SUCC".equals(change.get("status")) ? " 更换成功" : " 银行处理中") + "</p>";
		});
		page("bankcard/supportBanks.htm", false, r -> {
			StringBuilder html = new StringBuilder("<h3>支持银行及限额</h3>");
			for (String bin : BINS.keySet()) {
				Map<String, Object> bank = binBank(bin + "00");
				html.append("<p>").append(bank.get("bankName")).append(" 单笔").append(bank.get("singleLimit")).append("元 单日")
						.append(bank.get("dailyLimit")).append("元</p>");
			}
			return html.toString();
		});
		biz("app/act/xyz", false, r -> map("naviNo", r.need("naviNo"), "toys", new ArrayList<Object>()));

		// ---------------------------------------------------------------- pages shown in a WebView
		page("findLoginPwd.htm", false, r -> "<h3>找回登录密码</h3><form method='post' action='loginpwdreset.htm'>"
				+ "<input name='phone'/><input name='certNo'/><input name='password' type='password'/><input type='submit'/></form>");
		page("loginpwdreset.htm", false, r -> {
			State.User user = s().usersByPhone.get(r.need("phone"));
			if (user == null || !r.need("certNo").equalsIgnoreCase(user.certNo)) {
				throw new Fail("手机号与身份证号不匹配");
			}
			if (!r.need("password").matches("^[A-Za-z0-9]{6,12}$")) {
				throw new Fail("密码须为6-12位字母或数字");
			}
			user.password = r.need("password");
			return "登录密码已重置";
		});
		page("bankValidate.htm", true, r -> "<h3>验证银行卡</h3><form method='post' action='bankaccverfysubmit.htm'>"
				+ "<input type='hidden' name='token' value='" + r.get("token") + "'/><input name='bankAcc'/><input type='submit'/></form>");
		// The check's result page reads "1" when the account is one of the user's cards (the app reads the page's text).
		page("bankaccverfysubmit.htm", true, r -> {
			for (Map<String, Object> card : r.user.cards) {
				if (card.get("bankAcc").equals(r.need("bankAcc"))) {
					card.remove("check");
					return "1";
				}
			}
			throw new Fail("银行卡验证失败");
		});
		page("pwdset.htm", false, r -> "<input id='reTradePwd' type='password'/>");
		page("community.htm", false, r -> "<h3>社区</h3>");
		page("bankLimitDesc.do", false, r -> "<h3>银行限额说明</h3><p>产品 " + r.get("fundCode") + "：单笔5万元，单日5万元。</p>");
		page("queryLoanDetail.do", true, r -> "<h3>借款详情</h3><p>用户 " + r.user.userId + "</p>");
		page("sendCashSuc.do", true, r -> "<h3>提交成功</h3>");
		page("withdrawConfirm.do", true, r -> {
			for (Map<String, Object> order : r.user.orders) {
				if (r.need("orderNo").equals(order.get("orderNo")) && "O".equals(order.get("direction"))) {
					return "<h3>提现确认</h3><p>提现 " + order.get("amount") + " 元，订单 " + order.get("orderNo") + "</p>";
				}
			}
			throw new Fail("订单不存在");
		});
		// The recharge result page (orderNo), and the small-deposit check of a bound card (amount).
		api("verifyDeposit.do", true, r -> {
			if (r.get("amount").isEmpty()) {
				Map<String, Object> order;
				try {
					order = rechargeOrder(r.user, r.need("orderNo"));
				} catch (Fail fail) {
					return "<p>" + fail.getMessage() + "</p>";
				}
				return "<h3>充值结果</h3><p>充值 " + order.get("amount") + " 元" + ("1".equals(order.get("complete")) ? "成功" : "处理中") + "，订单 "
						+ order.get("orderNo") + "</p>";
			}
			Fail fail = null;
			if (r.user.depositTries <= 0) {
				fail = new Fail("验证次数已用完");
			} else if (cents(r.need("amount")) != r.user.depositCents) {
				r.user.depositTries--;
				fail = new Fail("金额不正确，还可尝试" + r.user.depositTries + "次");
			}
			if (fail != null) {
				fail.fields.put("leftTimes", r.user.depositTries);
				throw fail;
			}
			return map("title", "验证成功", "tip", "", "leftTimes", r.user.depositTries);
		});
		api("initSmallDepositVerify.do", true, r -> map("title", "小额打款验证", "tip", "请输入银行卡收到的打款金额",
				"leftTimes", r.user.depositTries));
		api("queryAuthList.do", true, r -> {
			List<Object> types = new ArrayList<Object>();
			types.add(map("authTypeEnum", "Cert_And_Bank_Auth", "title", "身份证照片", "desc", "上传身份证正反面", "iconUrl", "", "workDay", "1个工作日内"));
			types.add(map("authTypeEnum", "Little_Amount_Auth", "title", "小额打款", "desc", "验证银行卡收到的金额", "iconUrl", "", "workDay", "当日"));
			types.add(map("authTypeEnum", "Face_Auth", "title", "人脸识别", "desc", "上传本人手持身份证照片", "iconUrl", "", "workDay", "2个工作日内"));
			return map("title", "身份验证", "fundCode", r.get("fundCode"), "authType", "", "thirdChannel", r.get("thirdChannel"),
					"listAuthTypes", types);
		});
		api("uploadAuthPicture.do", true, r -> {
			s().pictures.put("auth" + r.user.userId + r.need("authType"), uploaded(r));
			return map();
		});
		page("evlavo_psw.htm", false, r -> "<h3>设置密码</h3><input id='password' type='password'/>");
		// The plan of the user's loan named by investNo (loanNo on the debt page).
		Handler plan = r -> {
			Map<String, Object> loan = loan(r.user, r.get("loanNo").isEmpty() ? r.need("investNo") : r.get("loanNo"));
			return "<h3>回款计划</h3><p>" + loan.get("loanCode") + "：" + money((Long) loan.get("cents")) + " 元，" + loan.get("term")
					+ " 天，" + loanStatus(loan) + "</p>";
		};
		page("queryOrdFundRepayInvest.do", true, plan);
		page("queryOrdFundRepayInvest2.do", true, plan);
		page("plan.htm", true, plan);
	}

	/** The user's tasks with the request's taskStatus ("" all). */
	static List<Object> tasksOf(Req r) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> task : r.user.tasks) {
			String status = r.get("taskStatus");
			if (status.isEmpty() || status.equals(task.get("taskStatus"))) {
				list.add(task);
			}
		}
		return list;
	}

	static String bankName(String code) throws Fail {
		for (Map<String, Object> bank : BANKS) {
			if (bank.get("co").equals(code)) {
				return (String) bank.get("na");
			}
		}
		throw new Fail("不支持该银行");
	}

	static Map<String, Object> addCard(State.User user, String bank, String account) throws Fail {
		if (!account.matches("^\\d{12,19}$")) {
			throw new Fail("银行卡号不正确");
		}
		if (user.name.isEmpty()) {
			throw new Fail("请先实名认证");
		}
		Map<String, Object> card = map("bankCode", bank, "bankName", bankName(bank), "bankAcc", account,
				"tail", account.substring(account.length() - 4));
		user.cards.add(card);
		return card;
	}

	static List<Map<String, Object>> subBanks(String bank, String city) throws Fail {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 1; i <= 3; i++) {
			list.add(map("co", bank + city + i, "na", bankName(bank) + city + "第" + i + "支行", "code", bank + city + i,
					"name", bankName(bank) + city + "第" + i + "支行"));
		}
		return list;
	}

	/** The user named by name and certNo (the logged-in one when a session is given). */
	static State.User identified(Req r) throws Fail {
		for (State.User user : s().usersById.values()) {
			if (r.need("certNo").equalsIgnoreCase(user.certNo) && r.need("name").equals(user.name)) {
				return user;
			}
		}
		throw new Fail("身份信息不匹配");
	}

	/** The coupons (red packets) of each user: type 1 usable, 2 used, 3 expired. */
	static final Map<State.User, List<Map<String, Object>>> COUPONS = new java.util.WeakHashMap<State.User, List<Map<String, Object>>>();

	static List<Map<String, Object>> coupons(State.User user) {
		List<Map<String, Object>> list = COUPONS.get(user);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			list.add(coupon("C1", "新手红包", "5.00", "1", "100.00"));
			list.add(coupon("C2", "加息红包", "20.00", "1", "10000.00"));
			list.add(coupon("C3", "注册红包", "10.00", "2", "100.00"));
			list.add(coupon("C4", "节日红包", "3.00", "3", "100.00"));
			COUPONS.put(user, list);
		}
		return list;
	}

	static Map<String, Object> coupon(String no, String name, String amount, String type, String minAmount) {
		return map("couponNo", no, "couponName", name, "couponAmount", amount, "toolType", "HB", "typeCode", type,
				"status", "1".equals(type) ? "usable" : "disabled", "message", "满" + minAmount + "元可用", "minAmount", minAmount,
				"productInfo", "000001;活期宝", "expireDate", "2027-12-31");
	}

	static Map<String, Object> loginAnswer(State.User user, boolean newUser, Req r) {
		r.user = user;
		return map("token", s().newSession(user, r.get("token")), "userId", user.userId, "tUserId", user.userId, "phone", user.phone,
				"userState", user.cards.isEmpty() ? "NOT_BIND" : "FINISH", "realNameState", !user.name.isEmpty(), "newUser", newUser,
				"key", user.key, "userKey", user.key, "isNeverTrade", user.orders.isEmpty() ? "1" : "0",
				"setPayPs", user.tradePassword == null ? "0" : "1", "loginPwdState", user.password != null,
				"state", user.name.isEmpty() ? "NEW" : user.cards.isEmpty() ? "SEC_NEW" : "ENABLED");
	}

	static Map<String, Object> userAnswer(State.User user) {
		return map("userId", user.userId, "tUserId", user.userId, "cell", user.phone, "realName", user.name, "name", user.name,
				"certNo", user.certNo, "bankState", user.cards.isEmpty() ? "NOT_BIND" : "FINISH", "setTradePw", user.tradePassword != null,
				"setLoginPw", user.password != null, "authPass", !user.name.isEmpty(), "cardNum", user.cards.size(), "point", user.points);
	}

	/** The user's auto-invest setting as invest/*.do answer it. */
	static Map<String, Object> investSetting(State.User user) {
		Map<String, Object> answer = map("open", user.autoInvest != null);
		if (user.autoInvest != null) {
			answer.putAll(user.autoInvest);
		}
		return answer;
	}

	static Map<String, Object> accountData(State.User user) {
		Map<String, Object> card = user.cards.isEmpty() ? map("bankAcc", "", "bankCode", "") : user.cards.get(0);
		long total = 0;
		for (long held : user.holdings.values()) {
			total += held;
		}
		return map("dataDate", "20261215",
				"info", map("bankState", user.cards.isEmpty() ? "NOT_BIND" : "FINISH", "realName", user.name, "bankAcc", card.get("bankAcc"),
						"certNo", user.certNo, "cell", user.phone, "bank", card.get("bankCode")),
				"acc", map("totalMarketValue", money(total), "totalProfit", money(totalProfit(user)), "totalDateProfit",
						money(totalProfit(user) / 30), "profitDate", "12月15日", "isNeverTrade", user.orders.isEmpty() ? "1" : "0",
						"totalIncome", money(totalProfit(user)), "unConfirmPurchaseAmt", "0.00", "unConfirmRedeemVol", "0.00",
						"infos", holdings(user)),
				"point", map("balance", String.valueOf(user.points), "freeze", "0", "avaiable", String.valueOf(user.points)));
	}

	/** The account's totals as flat strings, the form the home screens store them in. */
	static Map<String, Object> summary(State.User user) {
		long total = 0;
		for (long held : user.holdings.values()) {
			total += held;
		}
		return map("corpus_all", money(total), "deposit_all", "0.00", "withdrawal_all", "0.00", "income_all", money(totalProfit(user)),
				"profit_all", money(totalProfit(user)), "date_profit_all", money(totalProfit(user) / 30), "profit_date", "12月15日");
	}

	static List<Map<String, Object>> holdings(State.User user) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Long> held : user.holdings.entrySet()) {
			Map<String, Object> p = BackendStandIn.state.products.stream().filter(x -> x.get("jjdm").equals(held.getKey())).findFirst().get();
			String amount = money(held.getValue());
			String profit = money(held.getValue() / 1000);
			list.add(map("icon", "", "fundName", p.get("jjmc"), "fundCode", held.getKey(), "fundType", p.get("fundType"), "totalAmt", amount,
					"balance", amount, "profit", profit, "income", profit, "unConfirmPurchaseAmt", "0.00", "unConfirmRedeemVol", "0.00",
					"hb1n", p.get("nhsy"), "qrsy", p.get("nhsy"), "wfsy", p.get("wfsy"), "availVol", amount, "latestRedeemDate", "2026-12-16",
					"dataDate", "2026年12月15日", "redeem", "0.00", "sgbz", p.get("sgbz"), "shbz", p.get("shbz"),
					"dateProfit", money(held.getValue() / 10000), "todayRedeemAvailAmt", amount));
		}
		return list;
	}

	static long totalProfit(State.User user) {
		long profit = 0;
		for (long held : user.holdings.values()) {
			profit += held / 1000;
		}
		return profit;
	}

	/** The product's market figures from every user's holding: its buyers, their total and the mean. */
	static Map<String, Object> market(Map<String, Object> p) {
		long sum = 0;
		int buyers = 0;
		for (State.User user : s().usersById.values()) {
			Long held = user.holdings.get(p.get("jjdm"));
			sum += held == null ? 0 : held;
			buyers += held == null ? 0 : 1;
		}
		return map("fundCode", p.get("jjdm"), "ygrs", String.valueOf(buyers), "zsgje", money(sum), "zgmbs", String.valueOf(buyers),
				"rjje", money(buyers == 0 ? 0 : sum / buyers));
	}

	/** count days of yield points of the product, from its annual yield. */
	static List<Map<String, Object>> trend(Map<String, Object> product, int count) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		double yield = Double.parseDouble((String) product.get("nhsy"));
		for (int i = 0; i < count; i++) {
			String value = String.format("%.4f", yield + (i % 3 - 1) * 0.01);
			list.add(map("key", "12-" + String.format("%02d", i % 28 + 1), "date", String.format("202612%02d", i % 28 + 1), "value", value,
					"qrsy", value, "nhsy", value, "wfsy", product.get("wfsy")));
		}
		return list;
	}

	/** A version "a.b.c" as one comparable number; missing or unreadable parts count 0. */
	static int versionNumber(String version) {
		String[] parts = version.split("\\.");
		int number = 0;
		for (int i = 0; i < 3; i++) {
			number = number * 1000 + (i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0);
		}
		return number;
	}

	/** The pending order of the request's order key. */
	static Map<String, Object> pendingOrder(Req r) throws Fail {
		Map<String, Object> order = s().pending.get(r.need("orderKey"));
		if (order == null) {
			throw new Fail("订单不存在");
		}
		return order;
	}

	/** The phone sent ("mobile") must be the one reserved with the user's card: the user's phone. */
	static void reservedPhone(Req r) throws Fail {
		if (!r.need("mobile").matches(PHONE)) {
			throw new Fail("手机号格式不正确");
		}
		if (!r.need("mobile").equals(r.user.phone)) {
			throw new Fail("预留手机号不正确");
		}
	}

	static String tradePassword(Req r) throws Fail {
		String pwd = BackendStandIn.secret(r, "pwd");
		if (!pwd.matches("^\\d{6}$")) {
			throw new Fail("交易密码须为6位数字");
		}
		return pwd;
	}

	static void checkTradePassword(State.User user, String pwd) throws Fail {
		if (user.tradePassword == null) {
			throw new Fail("请先设置交易密码");
		}
		if (!user.tradePassword.equals(pwd)) {
			throw new Fail("交易密码错误");
		}
	}

	/** No bank can be had: a card payment is not paid unless a test let card payments through. */
	static void cardPaid() throws Fail {
		if (!s().cardPays) {
			throw new Fail("银行卡支付未成功");
		}
	}

	/** The user's usable red envelope that a cash desk's BONUS pay tool spends, or null without one. */
	static Map<String, Object> bonusGift(Req r) throws Fail {
		for (String tool : r.need("payTools").split(",")) {
			String[] part = tool.split(":");
			if ("BONUS".equals(part[0])) {
				for (Map<String, Object> gift : r.user.gifts) {
					if ("ENABLED".equals(gift.get("giftStatus")) && cents(part.length > 1 ? part[1] : "") == cents((String) gift.get("amount"))) {
						return gift;
					}
				}
				throw new Fail("红包不可用");
			}
		}
		return null;
	}

	/** Checks a cash desk's pay tools against its pending order; the part paid from the balance. */
	static long payToolCents(Req r) throws Fail {
		Map<String, Object> order = s().pending.get(r.need("orderKey"));
		if (order == null) {
			throw new Fail("订单不存在");
		}
		long total = 0;
		long balance = 0;
		for (String tool : r.need("payTools").split(",")) {
			String[] part = tool.split(":");
			long cents = cents(part.length > 1 ? part[1] : "");
			total += cents;
			if ("BALANCE".equals(part[0])) {
				balance += cents;
			}
		}
		if (total != (Long) order.get("cents")) {
			throw new Fail("支付金额与订单金额不符");
		}
		if (balance > r.user.balanceCents) {
			throw new Fail("余额不足");
		}
		return balance;
	}

	static String addOrder(State.User user, Map<String, Object> product, long cents, String payBy) {
		String orderNo = "D" + s().nextId++;
		String code = (String) product.get("jjdm");
		user.orders.add(0, map("orderNo", orderNo, "id", orderNo, "fundCode", code, "cents", cents, "amount", money(cents),
				"type", "PURCHASE", "action", "申购", "date", "2026-12-15", "state", "1", "complete", "1", "direction", "P", "memo", payBy));
		Long held = user.holdings.get(code);
		user.holdings.put(code, (held == null ? 0 : held) + cents);
		return orderNo;
	}

	static Map<String, Object> userTask(State.User user, String taskId) throws Fail {
		for (Map<String, Object> task : user.tasks) {
			if (taskId.equals(task.get("taskId"))) {
				return task;
			}
		}
		throw new Fail("任务不存在");
	}

	static String addRemainOrder(State.User user, String direction, long cents, String memo) {
		String orderNo = direction + s().nextId++;
		user.orders.add(0, map("orderNo", orderNo, "no", orderNo, "cents", cents, "amount", money(cents), "direction", direction,
				"state", "1", "complete", "1", "date", "2026-12-15", "memo", memo, "fundCode", ""));
		return orderNo;
	}

	static Map<String, Object> rechargeOrder(State.User user, String orderNo) throws Fail {
		for (Map<String, Object> order : user.orders) {
			if (orderNo.equals(order.get("orderNo")) && "I".equals(order.get("direction"))) {
				return order;
			}
		}
		throw new Fail("订单不存在");
	}

	static void completeRecharge(State.User user, Map<String, Object> order) {
		if (!"1".equals(order.get("complete"))) {
			order.put("complete", "1");
			order.put("state", "1");
			user.balanceCents += (Long) order.get("cents");
		}
	}

	static long loanMax(State.User user) {
		long held = 0;
		for (long h : user.holdings.values()) {
			held += h;
		}
		return held / 2 / 10000 * 10000;
	}

	static String loanRate(String term) {
		return "90".equals(term) ? "6.50%" : "6.00%";
	}

	static String loanStatus(Map<String, Object> loan) {
		Object status = loan.get("status");
		return "REPAID".equals(status) ? "已还款" : "SUBMIT".equals(status) ? "放款中" : "审核中";
	}

	static Map<String, Object> loan(State.User user, String code) throws Fail {
		for (Map<String, Object> loan : user.loans) {
			if (code.equals(loan.get("loanCode"))) {
				return loan;
			}
		}
		throw new Fail("借款不存在");
	}

	/** The user's loans still owed (or, repaid, those paid back) as DebtSummaryInfo. */
	static Map<String, Object> debts(Req r, boolean repaid) throws Fail {
		List<Object> rows = new ArrayList<Object>();
		long total = 0;
		for (Map<String, Object> loan : r.user.loans) {
			if ("REPAID".equals(loan.get("status")) != repaid || "APPLY".equals(loan.get("status"))) {
				continue;
			}
			long cents = (Long) loan.get("cents");
			total += cents;
			List<Object> labels = new ArrayList<Object>();
			labels.add(map("name", "借款金额", "value", money(cents) + "元", "color", false));
			labels.add(map("name", "借款期限", "value", loan.get("term") + "天", "color", false));
			rows.add(map("loanNo", loan.get("loanCode"), "fundCode", "000001", "fundName", "活期宝", "loanState", loanStatus(loan),
					"loanDateDesc", "借款日 " + loan.get("time"), "repaymentDateDesc", "到期日 2027-01-14", "repaymentDate", "2027-01-14",
					"labels", labels));
		}
		return map("totalAmount", money(total), "totalAmountDesc", repaid ? "已还款" : "待还总额(元)", "loans", slice(rows, r.page(), 10),
				"total", rows.size(), "next", r.page() * 10 < rows.size());
	}

	/** Users with a verified real name. */
	static int realNames() {
		int count = 0;
		for (State.User user : s().usersById.values()) {
			count += user.name.isEmpty() ? 0 : 1;
		}
		return count;
	}

	/** Days the platform has run since it opened. */
	static long safeDays() {
		return java.time.temporal.ChronoUnit.DAYS.between(s().opened, java.time.LocalDate.now());
	}

	static int unread(State.User user) {
		int count = 0;
		for (Map<String, Object> message : user.messages) {
			if ("2".equals(message.get("state"))) {
				count++;
			}
		}
		return count;
	}

	static Map<String, Object> readMessage(State.User user, String id) throws Fail {
		for (Map<String, Object> message : user.messages) {
			if (id.equals(message.get("id"))) {
				message.put("state", "1");
				return message;
			}
		}
		throw new Fail("消息不存在");
	}

	static String mask(String phone) {
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	static int intOf(String s, int fallback) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
