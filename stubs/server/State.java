// Part of the stand-in for the app's own server (stubs/server/ApiServer): its state, and every answer computed from it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands for the app's server-side data: accounts, SMS codes, ads and grabs, the gold and points ledger, exchanges,
 * messages, feedback and recommendations, kept in memory and seeded from data.json. Each index.php/api path is one
 * case of {@link #api}; every answer is computed from this state and the request.
 */
final class State {
	/** Ledger kinds: points, gold from ads (make money), extra gains, other gold, gold spent. */
	static final String SCORE = "0", MAKE = "1", EXTRA = "2", OTHER = "3", SPENT = "4";

	static final class Account {
		String tel, pwd, nicknm, invitedCode, headPic = "", gender = "0", old = "", profession = "", marry = "", titlePagePic = "1";
		String inviter = "", invitedBy = "", inviteGold = "", inviteTime = "", userId = "", channel = "", startDay = "";
	}

	static final class Grab {
		String accountID, time, paidTime = "";
		JsonObject ad;
		boolean paid;
		int unlockNum;
	}

	static final class Entry {
		String accountID, kind, origin, time;
		int amount;
	}

	private final JsonObject seed;
	private final String baseUrl;
	private final int pageSize, goldPerYuan;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final List<JsonObject> ads = new ArrayList<JsonObject>();
	private final List<Grab> grabs = new ArrayList<Grab>();
	private final List<Entry> ledger = new ArrayList<Entry>();
	private final List<JsonObject> messages = new ArrayList<JsonObject>();
	private final List<JsonObject> exchanges = new ArrayList<JsonObject>();
	private final List<JsonObject> recommends = new ArrayList<JsonObject>();
	private final Map<String, List<JsonObject>> feedback = new HashMap<String, List<JsonObject>>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private int serial = 100;

	State(JsonObject seed, String baseUrl) {
		this.seed = seed;
		this.baseUrl = baseUrl;
		pageSize = seed.get("pageSize").getAsInt();
		goldPerYuan = seed.get("goldPerYuan").getAsInt();
		for (JsonElement e : seed.getAsJsonArray("accounts")) {
			JsonObject o = e.getAsJsonObject();
			Account a = newAccount(o.get("tel").getAsString(), o.get("pwd").getAsString());
			a.nicknm = o.get("nicknm").getAsString();
			a.invitedCode = o.get("invitedCode").getAsString();
			credit(a, MAKE, o.get("gold").getAsInt(), "历史收益");
			credit(a, SCORE, o.get("score").getAsInt(), "历史积分");
		}
		long now = System.currentTimeMillis();
		for (JsonElement e : seed.getAsJsonArray("ads")) {
			JsonObject ad = new JsonObject();
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				ad.addProperty(f.getKey(), f.getValue().getAsString());
			}
			long start = now + 60000L * Integer.parseInt(str(ad, "startInMinutes"));
			ad.addProperty("startTm2", time(new Date(start)));
			ad.addProperty("endDt", time(new Date(now + 86400000L * Integer.parseInt(str(ad, "endInDays")))).substring(0, 10));
			ad.remove("startInMinutes");
			ad.remove("endInDays");
			ad.addProperty("autoLink", absolute(str(ad, "autoLink")));
			if (!ad.has("adsGetType")) {
				ad.addProperty("adsGetType", "0");
			}
			ads.add(ad);
		}
		for (JsonElement e : seed.getAsJsonArray("messages")) {
			JsonObject m = e.getAsJsonObject().deepCopy();
			m.addProperty("receiver", "");
			m.addProperty("status", "0");
			messages.add(m);
		}
	}

	/** The answer to index.php/api/{route} (route lower-cased), or null for a path the server does not have. */
	synchronized String api(String route, Map<String, String> p, Map<String, byte[]> files) {
		Account me = accounts.get(p.get("accountID"));
		if (route.equals("application/updateversion")) {
			JsonObject v = seed.getAsJsonObject("version").deepCopy();
			v.addProperty("url", absolute(str(v, "url")));
			return ok("", v);
		} else if (route.equals("user/mobile")) {
			String tel = text(p, "tel");
			return tel.isEmpty() ? fail("请输入手机号") : accounts.containsKey(tel) ? fail("该手机号已注册") : ok("该手机号可以注册");
		} else if (route.equals("user/verifycode")) {
			String tel = text(p, "tel");
			if (tel.isEmpty()) {
				return fail("请输入手机号");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(tel, code);
			System.out.println("SMS to " + tel + ": 您的验证码是" + code);
			return ok("验证码已发送");
		} else if (route.equals("user/reg")) {
			return register(text(p, "tel"), text(p, "pwd"), text(p, "yzm"), text(p, "invitedcode").toUpperCase());
		} else if (route.equals("user/findpwd")) {
			if (me == null) {
				return fail("该手机号未注册");
			} else if (text(p, "passwd").isEmpty()) {
				return fail("请输入新密码");
			} else if (!text(p, "yzm").equals(codes.get(me.tel))) {
				return fail("验证码错误");
			}
			codes.remove(me.tel);
			me.pwd = p.get("passwd");
			return ok("密码已重置");
		} else if (route.equals("user/getsysmngdata")) {
			String value = param(text(p, "system"), text(p, "code"));
			if (value == null) {
				return fail("没有该参数");
			}
			JsonObject d = new JsonObject();
			d.addProperty("system", p.get("system"));
			d.addProperty("code", p.get("code"));
			d.addProperty("value", value);
			return ok("", d);
		} else if (route.equals("piggy/message")) {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject m : messages) {
				if (str(m, "receiver").isEmpty() || str(m, "receiver").equals(p.get("receiver"))) {
					mine.add(0, m);
				}
			}
			return ok("", page(mine, p));
		} else if (route.equals("piggy/question")) {
			return ok("", seed.getAsJsonArray("faq"));
		} else if (route.equals("activity/index")) {
			JsonArray events = seed.getAsJsonArray("events").deepCopy();
			for (JsonElement e : events) {
				e.getAsJsonObject().addProperty("url", absolute(str(e.getAsJsonObject(), "url")));
			}
			return ok("", events);
		} else if (route.equals("trade/cusadsmgmt")) {
			return listAds(text(p, "adstype"), "1".equals(p.get("searchtype")) ? "," + text(p, "adsIDs") + "," : "", p);
		}
		if (!route.matches("user/(login|editpwd|upgender|uptitlepagepic|save|myinviter|updateimg|exchange|tariffe|share|getscoreranklist)"
				+ "|center/intelligence|index/accountmgmt|application/personality|message/(view|add)|piggy/richlist"
				+ "|money/(incomecount|usehistory|recommend|award|recommendall)|trade/(adsidsave|getbigadsinfo|usedtimesave|usedadsinfoall)")) {
			return null;
		} else if (me == null) {
			return fail("账号不存在");
		} else if (route.equals("user/login")) {
			if (!me.pwd.equals(p.get("pwd"))) {
				return fail("密码错误");
			}
			me.userId = text(p, "userId");
			me.channel = text(p, "channel");
			String today = time(new Date()).substring(0, 10);
			if (!today.equals(me.startDay)) {
				me.startDay = today;
				credit(me, SCORE, Integer.parseInt(param("04", "02")), "每日启动");
			}
			return ok("登录成功");
		} else if (route.equals("user/editpwd")) {
			if (!me.pwd.equals(p.get("Pwd"))) {
				return fail("原密码错误");
			} else if (text(p, "NewPwd").isEmpty()) {
				return fail("请输入新密码");
			}
			me.pwd = p.get("NewPwd");
			return ok("密码修改成功");
		} else if (route.equals("user/upgender")) {
			me.gender = text(p, "gender");
			return ok("保存成功");
		} else if (route.equals("user/uptitlepagepic")) {
			if (!text(p, "titlePagePic").matches("[123]")) {
				return fail("请选择背景");
			}
			me.titlePagePic = p.get("titlePagePic");
			return ok("背景保存成功");
		} else if (route.equals("user/save")) {
			me.old = text(p, "old");
			me.profession = text(p, "profession");
			me.marry = text(p, "marry");
			return ok("资料保存成功");
		} else if (route.equals("center/intelligence")) {
			if (text(p, "nicknm").trim().isEmpty()) {
				return fail("昵称不能为空");
			}
			me.nicknm = p.get("nicknm").trim();
			return ok("昵称修改成功");
		} else if (route.equals("user/myinviter")) {
			Account inviter = byCode(text(p, "inviter").toUpperCase());
			if (!me.inviter.isEmpty()) {
				return fail("已经填写过邀请码");
			} else if (inviter == null) {
				return fail("邀请码不存在");
			} else if (inviter == me) {
				return fail("不能填写自己的邀请码");
			}
			link(me, inviter, param("02", "02"));
			credit(me, EXTRA, Integer.parseInt(param("02", "04")), "填写邀请码");
			return ok("邀请码填写成功");
		} else if (route.equals("user/updateimg")) {
			byte[] picture = files.get("uploadedfile");
			if (picture == null || picture.length == 0) {
				return fail("没有收到图片");
			}
			me.headPic = "upload/head/" + me.tel + "_" + (++serial) + ".jpg";
			uploads.put(me.headPic, picture);
			JsonObject d = new JsonObject();
			d.addProperty("headPic", me.headPic);
			return ok("头像上传成功", d);
		} else if (route.equals("index/accountmgmt")) {
			return ok("", account(me));
		} else if (route.equals("application/personality")) {
			JsonObject d = seed.getAsJsonObject("personality").deepCopy();
			d.addProperty("accountID", me.tel);
			return ok("", d);
		} else if (route.equals("message/view")) {
			JsonArray rows = new JsonArray();
			for (JsonObject row : thread(me)) {
				rows.add(row);
			}
			return ok("", rows);
		} else if (route.equals("message/add")) {
			if (text(p, "usrFeedback").trim().isEmpty()) {
				return fail("请输入反馈内容");
			}
			JsonObject row = new JsonObject();
			row.addProperty("usrFeedback", p.get("usrFeedback"));
			row.addProperty("usrFeedbackType", "1");
			row.addProperty("createDtTm", time(new Date()));
			thread(me).add(row);
			return ok("反馈已提交");
		} else if (route.equals("money/incomecount")) {
			JsonObject d = new JsonObject();
			for (String k : new String[] { "currentGold", "mmoney", "emoney", "omeony", "outmeony", "totalAccountGold", "score" }) {
				d.add(k, account(me).get(k));
			}
			return ok("", d);
		} else if (route.equals("piggy/richlist")) {
			return ranking(me, false);
		} else if (route.equals("user/getscoreranklist")) {
			return ranking(me, true);
		} else if (route.equals("user/exchange")) {
			return ok("", page(newestOf(exchanges, me), p));
		} else if (route.equals("user/tariffe")) {
			return tariffe(me, text(p, "tel"), text(p, "amount"));
		} else if (route.equals("user/share")) {
			int gold = Integer.parseInt(param("04", "03"));
			credit(me, EXTRA, gold, "分享");
			JsonObject d = new JsonObject();
			d.addProperty("gold", String.valueOf(gold));
			d.addProperty("currentGold", String.valueOf(gold(me, null)));
			return ok("分享成功，获得" + gold + "金币", d);
		} else if (route.equals("money/usehistory")) {
			return history(me, p);
		} else if (route.equals("money/recommend")) {
			String tel = text(p, "receiver").trim();
			if (tel.isEmpty()) {
				return fail("请输入好友手机号");
			} else if (accounts.containsKey(tel)) {
				return fail("该手机号已注册");
			}
			for (JsonObject r : recommends) {
				if (str(r, "receiver").equals(tel)) {
					return fail("该手机号已被推荐");
				}
			}
			JsonObject r = new JsonObject();
			r.addProperty("accountID", me.tel);
			r.addProperty("receiver", tel);
			r.addProperty("nicknm", text(p, "nicknm"));
			r.addProperty("recmdObjType", text(p, "recmdObjType"));
			r.addProperty("recmdMethodType", text(p, "recmdMethodType"));
			r.addProperty("status", "0");
			r.addProperty("createDtTm", time(new Date()));
			recommends.add(r);
			return ok("推荐成功");
		} else if (route.equals("money/recommendall")) {
			return ok("", page(newestOf(recommends, me), p));
		} else if (route.equals("money/award")) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (Account a : accounts.values()) {
				if (a.invitedBy.equals(me.tel)) {
					JsonObject row = new JsonObject();
					row.addProperty("receiver", a.tel);
					row.addProperty("nicknm", a.nicknm);
					row.addProperty("gold", a.inviteGold);
					row.addProperty("status", "1");
					row.addProperty("createDtTm", a.inviteTime);
					rows.add(0, row);
				}
			}
			return ok("", page(rows, p));
		} else if (route.equals("trade/adsidsave")) {
			return grab(me, ad(p.get("adsID")), "1".equals(p.get("adGetType")));
		} else if (route.equals("trade/getbigadsinfo")) {
			JsonObject ad = ad(p.get("adsId"));
			if (ad == null) {
				return fail("广告不存在");
			}
			JsonObject d = ad.deepCopy();
			d.addProperty("startTime", String.valueOf((parse(str(ad, "startTm2")) - System.currentTimeMillis()) / 1000));
			d.addProperty("currentCount", findGrab(me, ad) == null ? "0" : "1");
			d.addProperty("ads_Count", String.valueOf(left(ad)));
			return ok("", d);
		} else if (route.equals("trade/usedtimesave")) {
			JsonObject ad = ad(p.get("adsID"));
			String refused = settle(me, ad, text(p, "unlockNum"));
			return refused != null ? fail(refused) : ok("获得" + str(ad, "adsGold") + "金币");
		} else {
			int paid = 0;
			for (JsonElement e : JsonParser.parseString(text(p, "adsinfo")).getAsJsonArray()) {
				JsonObject used = e.getAsJsonObject();
				paid += settle(me, ad(str(used, "adsID")), str(used, "unlockNum")) == null ? 1 : 0;
			}
			return ok("结算了" + paid + "个广告");
		}
	}

	/** An uploaded avatar by its path, or null. */
	synchronized byte[] upload(String path) {
		return uploads.get(path);
	}

	/** The SMS code last sent to this number, or null. */
	synchronized String lastCode(String tel) {
		return codes.get(tel);
	}

	private String register(String tel, String pwd, String yzm, String invitedCode) {
		Account inviter = invitedCode.isEmpty() ? null : byCode(invitedCode);
		if (tel.isEmpty()) {
			return fail("请输入手机号");
		} else if (accounts.containsKey(tel)) {
			return fail("该手机号已注册");
		} else if (pwd.isEmpty()) {
			return fail("请输入密码");
		} else if (!yzm.equals(codes.get(tel))) {
			return fail("验证码错误");
		} else if (!invitedCode.isEmpty() && inviter == null) {
			return fail("邀请码不存在");
		}
		codes.remove(tel);
		Account a = newAccount(tel, pwd);
		a.nicknm = "用户" + tel.substring(Math.max(0, tel.length() - 4));
		do {
			a.invitedCode = Integer.toString(60466176 + random.nextInt(1000000000), 36).toUpperCase();
		} while (byCode(a.invitedCode) != a);
		credit(a, OTHER, Integer.parseInt(param("02", "01")), "注册奖励");
		for (JsonObject r : recommends) {
			if (str(r, "receiver").equals(tel)) {
				r.addProperty("status", "1");
				if (inviter == null) {
					link(a, accounts.get(str(r, "accountID")), param("02", "03"));
				}
			}
		}
		if (inviter != null) {
			link(a, inviter, param("02", "02"));
			credit(a, EXTRA, Integer.parseInt(param("02", "04")), "填写邀请码");
		}
		return ok("注册成功");
	}

	private Account newAccount(String tel, String pwd) {
		Account a = new Account();
		a.tel = tel;
		a.pwd = pwd;
		accounts.put(tel, a);
		return a;
	}

	/** Records who invited the account and pays the inviter. */
	private void link(Account a, Account inviter, String gold) {
		a.inviter = inviter.invitedCode;
		a.invitedBy = inviter.tel;
		a.inviteGold = gold;
		a.inviteTime = time(new Date());
		credit(inviter, EXTRA, Integer.parseInt(gold), "邀请好友" + a.tel);
	}

	private Account byCode(String code) {
		for (Account a : accounts.values()) {
			if (code.equals(a.invitedCode)) {
				return a;
			}
		}
		return null;
	}

	private List<JsonObject> thread(Account a) {
		if (!feedback.containsKey(a.tel)) {
			feedback.put(a.tel, new ArrayList<JsonObject>());
		}
		return feedback.get(a.tel);
	}

	private void credit(Account a, String kind, int amount, String origin) {
		Entry e = new Entry();
		e.accountID = a.tel;
		e.kind = kind;
		e.amount = amount;
		e.origin = origin;
		e.time = time(new Date());
		ledger.add(e);
	}

	/** Sum of the account's ledger of one kind; null kind = the gold balance (all gold earned less gold spent). */
	private int gold(Account a, String kind) {
		int sum = 0;
		for (Entry e : ledger) {
			if (e.accountID.equals(a.tel) && (kind == null ? !e.kind.equals(SCORE) : e.kind.equals(kind))) {
				sum += kind == null && e.kind.equals(SPENT) ? -e.amount : e.amount;
			}
		}
		return sum;
	}

	/** The account with UsrBaseInfo's names, its totals by kind and the system parameter table. */
	private JsonObject account(Account a) {
		JsonObject d = new JsonObject();
		int unlockNum = 0;
		for (Grab g : grabs) {
			unlockNum += g.accountID.equals(a.tel) ? g.unlockNum : 0;
		}
		String[][] fields = { { "accountID", a.tel }, { "tel", a.tel }, { "nicknm", a.nicknm }, { "headPic", a.headPic },
				{ "gender", a.gender }, { "old", a.old }, { "profession", a.profession }, { "marry", a.marry },
				{ "titlePagePic", a.titlePagePic }, { "invitedCode", a.invitedCode }, { "inviter", a.inviter },
				{ "unlockNum", String.valueOf(unlockNum) }, { "rank", String.valueOf(rank(a, false)) },
				{ "currentGold", String.valueOf(gold(a, null)) }, { "mmoney", String.valueOf(gold(a, MAKE)) },
				{ "emoney", String.valueOf(gold(a, EXTRA)) }, { "omeony", String.valueOf(gold(a, OTHER)) },
				{ "outmeony", String.valueOf(gold(a, SPENT)) },
				{ "totalAccountGold", String.valueOf(gold(a, MAKE) + gold(a, EXTRA) + gold(a, OTHER)) },
				{ "score", String.valueOf(gold(a, SCORE)) } };
		for (String[] f : fields) {
			d.addProperty(f[0], f[1]);
		}
		JsonArray params = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("system")) {
			JsonObject row = new JsonObject();
			for (String k : new String[] { "system", "code", "value" }) {
				row.add(k, e.getAsJsonObject().get(k));
			}
			params.add(row);
		}
		d.add("systemPa", params);
		return d;
	}

	private List<Account> ranked(final boolean byScore) {
		List<Account> all = new ArrayList<Account>(accounts.values());
		Collections.sort(all, new Comparator<Account>() {
			@Override
			public int compare(Account x, Account y) {
				return Integer.compare(value(y, byScore), value(x, byScore));
			}
		});
		return all;
	}

	private int value(Account a, boolean byScore) {
		return gold(a, byScore ? SCORE : null);
	}

	private int rank(Account a, boolean byScore) {
		return ranked(byScore).indexOf(a) + 1;
	}

	/** Up to 20 accounts by gold (or points), with the caller's rank, gap to the first and share of others beaten. */
	private String ranking(Account me, boolean byScore) {
		List<Account> all = ranked(byScore);
		JsonArray list = new JsonArray();
		for (int i = 0; i < all.size() && i < 20; i++) {
			Account a = all.get(i);
			JsonObject row = new JsonObject();
			row.addProperty("accountID", a.tel);
			row.addProperty("nicknm", a.nicknm);
			row.addProperty("headPic", a.headPic);
			row.addProperty("gold", String.valueOf(gold(a, null)));
			row.addProperty("score", String.valueOf(gold(a, SCORE)));
			row.addProperty("rank", String.valueOf(i + 1));
			list.add(row);
		}
		int mine = value(me, byScore), beaten = 0;
		for (Account a : all) {
			beaten += value(a, byScore) < mine ? 1 : 0;
		}
		JsonObject d = new JsonObject();
		d.addProperty("rank", String.valueOf(all.indexOf(me) + 1));
		d.addProperty("differen", String.valueOf(value(all.get(0), byScore) - mine));
		d.addProperty("ratio", String.valueOf(all.size() > 1 ? beaten * 100 / (all.size() - 1) : 0));
		d.add("list", list);
		return ok("", d);
	}

	private String tariffe(Account me, String tel, String amountText) {
		int amount = amountText.matches("\\d{1,6}") ? Integer.parseInt(amountText) : 0;
		int need = amount * goldPerYuan;
		if (tel.isEmpty()) {
			return fail("请输入手机号");
		} else if (amount <= 0) {
			return fail("请选择充值金额");
		} else if (gold(me, null) < need) {
			return fail("金币不足，需要" + need + "金币");
		}
		credit(me, SPENT, need, "话费充值" + tel);
		String now = time(new Date());
		JsonObject x = new JsonObject();
		String[][] fields = { { "id", String.valueOf(++serial) }, { "accountID", me.tel }, { "exchangeDtTm", now },
				{ "exchangeChannel", "tariffe" }, { "exchangeGold", String.valueOf(need) },
				{ "exchangeMoney", String.valueOf(amount) }, { "exchangeAccount", tel }, { "exchangeName", "话费充值" },
				{ "exchangeID", "T" + serial }, { "status", "0" }, { "isDel", "0" }, { "createDtTm", now } };
		for (String[] f : fields) {
			x.addProperty(f[0], f[1]);
		}
		exchanges.add(x);
		JsonObject m = new JsonObject();
		m.addProperty("id", String.valueOf(++serial));
		m.addProperty("title", "话费充值已受理");
		m.addProperty("content", "为" + tel + "充值" + amount + "元话费，扣除" + need + "金币。");
		m.addProperty("type", "2");
		m.addProperty("sender", "system");
		m.addProperty("receiver", me.tel);
		m.addProperty("createDtTm", now);
		m.addProperty("status", "0");
		messages.add(m);
		JsonObject d = new JsonObject();
		d.addProperty("exchangeGold", String.valueOf(need));
		d.addProperty("currentGold", String.valueOf(gold(me, null)));
		return ok("兑换成功，扣除" + need + "金币", d);
	}

	/**
	 * A page of the account's history as UseHistoryVO rows: type "1" (or none) the used-ad records, "0" points, "2"
	 * extra gains, "3" other gold.
	 */
	private String history(Account me, Map<String, String> p) {
		String type = text(p, "type").isEmpty() ? MAKE : p.get("type");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (type.equals(MAKE)) {
			for (Grab g : grabs) {
				if (g.accountID.equals(me.tel)) {
					rows.add(0, historyRow(str(g.ad, "title"), str(g.ad, "adsGold"), g.paid ? g.paidTime : g.time, g.paid));
				}
			}
		} else {
			for (Entry e : ledger) {
				if (e.accountID.equals(me.tel) && e.kind.equals(type)) {
					rows.add(0, historyRow(e.origin, String.valueOf(e.amount), e.time, true));
				}
			}
		}
		return ok("", page(rows, p));
	}

	private JsonObject historyRow(String origin, String gold, String time, boolean done) {
		JsonObject row = new JsonObject();
		row.addProperty("origin", origin);
		row.addProperty("gainGold", gold);
		row.addProperty("gainDtTm", time);
		row.addProperty("status", done ? "已到账" : "使用中");
		row.addProperty("statusflg", done ? "1" : "0");
		return row;
	}

	/** A page of current ads of a kind ("0" all, "1" small, "2" big), less those whose ids are in held (",1,2,"). */
	private String listAds(String kind, String held, Map<String, String> p) {
		String today = time(new Date()).substring(0, 10);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject ad : ads) {
			if ((kind.isEmpty() || kind.equals("0") || kind.equals(str(ad, "category")))
					&& str(ad, "endDt").compareTo(today) >= 0 && !held.contains("," + str(ad, "adsID") + ",")) {
				rows.add(ad);
			}
		}
		return ok("", page(rows, p));
	}

	private String grab(Account me, JsonObject ad, boolean byScore) {
		int consume = Integer.parseInt(param("05", "01"));
		if (ad == null) {
			return fail("广告不存在");
		} else if (findGrab(me, ad) != null) {
			return fail("您已经抢过这个广告了");
		} else if (left(ad) <= 0) {
			return fail("广告已经被抢完了");
		} else if (parse(str(ad, "startTm2")) > System.currentTimeMillis()) {
			return fail("广告还没有开抢");
		} else if (str(ad, "endDt").compareTo(time(new Date()).substring(0, 10)) < 0) {
			return fail("广告已过期");
		} else if (byScore && !"1".equals(str(ad, "adsGetType"))) {
			return fail("这个广告不能用积分抢");
		} else if (byScore && gold(me, SCORE) < consume) {
			return fail("积分不足，需要" + consume + "积分");
		}
		if (byScore) {
			credit(me, SCORE, -consume, "积分抢广告" + str(ad, "title"));
		}
		ad.addProperty("useQty", String.valueOf(Integer.parseInt(str(ad, "useQty")) + 1));
		Grab g = new Grab();
		g.accountID = me.tel;
		g.ad = ad;
		g.time = time(new Date());
		grabs.add(g);
		return ok("抢广告成功");
	}

	/**
	 * Pays the ad's gold once its time on the lock screen is served (the app reports that), once per grab; returns
	 * why it refused, or null.
	 */
	private String settle(Account me, JsonObject ad, String unlockNum) {
		Grab g = ad == null ? null : findGrab(me, ad);
		if (g == null) {
			return "没有这个广告的使用记录";
		} else if (g.paid) {
			return "这个广告已经结算过了";
		}
		g.paid = true;
		g.paidTime = time(new Date());
		g.unlockNum = unlockNum.matches("\\d{1,9}") ? Integer.parseInt(unlockNum) : 0;
		credit(me, MAKE, Integer.parseInt(str(ad, "adsGold")), str(ad, "title"));
		return null;
	}

	private Grab findGrab(Account me, JsonObject ad) {
		for (Grab g : grabs) {
			if (g.accountID.equals(me.tel) && g.ad == ad) {
				return g;
			}
		}
		return null;
	}

	private JsonObject ad(String id) {
		for (JsonObject ad : ads) {
			if (str(ad, "adsID").equals(id)) {
				return ad;
			}
		}
		return null;
	}

	private int left(JsonObject ad) {
		return Integer.parseInt(str(ad, "totleQty")) - Integer.parseInt(str(ad, "useQty"));
	}

	String param(String system, String code) {
		for (JsonElement e : seed.getAsJsonArray("system")) {
			JsonObject row = e.getAsJsonObject();
			if (str(row, "system").equals(system) && str(row, "code").equals(code)) {
				return str(row, "value");
			}
		}
		return null;
	}

	/** The ad page and the event pages (GET web/bigadver/index/{id}, web/activity/index/{id}), or null. */
	synchronized String webPage(String path) {
		String[] parts = path.split("/");
		JsonObject item = null;
		if (path.startsWith("web/bigadver/index/") && parts.length == 4) {
			item = ad(parts[3]);
		} else if (path.startsWith("web/activity/index/") && parts.length == 4) {
			for (JsonElement e : seed.getAsJsonArray("events")) {
				item = str(e.getAsJsonObject(), "id").equals(parts[3]) ? e.getAsJsonObject() : item;
			}
		}
		if (item == null) {
			return null;
		}
		String picture = item.has("picture") ? str(item, "picture") : str(item, "img");
		String body = item.has("summary") ? str(item, "summary") : str(item, "content");
		return "<html><head><meta charset=\"utf-8\"><title>" + html(str(item, "title")) + "</title></head><body>"
				+ "<h3>" + html(str(item, "title")) + "</h3><img src=\"/" + html(picture) + "\" width=\"100%\"><p>"
				+ html(body) + "</p></body></html>";
	}

	/** The account's rows (by their accountID), newest first. */
	private static List<JsonObject> newestOf(List<JsonObject> rows, Account a) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject row : rows) {
			if (str(row, "accountID").equals(a.tel)) {
				mine.add(0, row);
			}
		}
		return mine;
	}

	private JsonArray page(List<JsonObject> rows, Map<String, String> p) {
		int index = text(p, "pageindex").matches("\\d{1,6}") ? Integer.parseInt(p.get("pageindex")) : 1;
		JsonArray out = new JsonArray();
		for (int i = Math.max(0, (index - 1) * pageSize); i < rows.size() && i < index * pageSize; i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	private String absolute(String path) {
		return path.startsWith("http") ? path : baseUrl + path;
	}

	private static String text(Map<String, String> p, String key) {
		return p.get(key) == null ? "" : p.get(key);
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String time(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	private static long parse(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	private static String ok(String message) {
		return answer("1", message, null);
	}

	private static String ok(String message, JsonElement data) {
		return answer("1", message, data);
	}

	private static String fail(String message) {
		return answer("0", message, null);
	}

	/** flag as the string "1"/"0", and data as JSON text: the app parses it a second time. */
	private static String answer(String flag, String message, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", flag);
		o.addProperty("message", message);
		if (data != null) {
			o.addProperty("data", data.toString());
		}
		return o.toString();
	}
}
