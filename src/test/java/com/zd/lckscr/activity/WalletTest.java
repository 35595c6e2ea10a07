/*
 * Tests the wallet, income, history and ranking screens against the local ApiServer, using this
 * class's own HTTP and polling helpers. newAccount sends a fresh number through the verify-code
 * and register endpoints, reads the code back from ApiServer, and makes the account current. post
 * sends name-value pairs as a form and returns the outer JSON answer, and data parses its data
 * field, which is itself a JSON string. await polls a condition while idling the main looper, so
 * answers posted there get handled.
 */
package com.zd.lckscr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.database.UserInfoDao;
import com.zd.lckscr.model.UsrBaseInfo;
import com.zd.lckscr.ui.AutoTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	private String tel;
	private UserPreferences prefs;

	@Before
	public void newAccount() throws Exception {
		ApiServer.ensureStarted(AppUtils.buildUrl(""));
		// The number is 139 followed by eight digits of the microsecond clock: 12345678901234 µs %
		// 100000000 = 78901234 gives 13978901234, so runs are unlikely to reuse a number.
		tel = String.format("139%08d", System.nanoTime() / 1000 % 100000000);
		post("user/verifycode", "tel", tel);
		// The code is read back with lastCode, which depends on the verifycode call just before.
		post("user/reg", "tel", tel, "pwd", "123456", "yzm", ApiServer.lastCode(tel));
		prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setAccountID(tel);
	}

	@Test
	public void walletShowsBalanceRankAndRulesAndSwitchesToYuan() throws Exception {
		String rankBefore = data(post("index/AccountMgmt", "accountID", tel)).getAsJsonObject().get("rank").getAsString();
		MyWalletActivity a = Robolectric.setupActivity(MyWalletActivity.class);
		TextView money = a.findViewById(R.id.all_money);
		// A new account shows 100 coins once the wallet's account request has answered.
		await(() -> "100".equals(money.getText().toString()));
		JsonObject account = data(post("index/AccountMgmt", "accountID", tel)).getAsJsonObject();
		// other accounts may move meanwhile: the rank shown is the server's from then or from now
		assertTrue(Arrays.asList(rankBefore, account.get("rank").getAsString()).contains(text(a, R.id.rich_list)));
		// The same answer stores the share amount and the account's invite code in the
		// preferences.
		assertEquals("10", prefs.getShar());
		assertEquals(account.get("invitedCode").getAsString(), prefs.getInvitedCode());
		// The home image toggles the unit: 100 coins display as 10.0 yuan, which is 10 coins per
		// yuan, and a second click returns to coins.
		a.findViewById(R.id.home_img).performClick();
		assertEquals("10.0 元", money.getText() + " " + text(a, R.id.money_unit));
		a.findViewById(R.id.home_img).performClick();
		assertEquals("100 金币", money.getText() + " " + text(a, R.id.money_unit));
	}

	@Test
	public void tickerTurnsThroughTheAccountsMessagesUntilTheWalletCloses() throws Exception {
		ActivityController<MyWalletActivity> c = Robolectric.buildActivity(MyWalletActivity.class).setup();
		MyWalletActivity a = c.get();
		AutoTextView ticker = a.findViewById(R.id.app_message);
		String[] titles = new String[2];
		// The account's first two message titles are read straight from page 1 on the server, in
		// the order the ticker shows them.
		for (int i = 0; i < 2; i++) {
			titles[i] = data(post("piggy/Message", "receiver", tel, "pageindex", "1")).getAsJsonArray().get(i)
					.getAsJsonObject().get("title").getAsString();
		}
		await(() -> shows(ticker, titles[0]));
		// Sending message 0 by hand advances the ticker one step without waiting for its timer.
		a.handler.sendEmptyMessage(0);
		ShadowLooper.idleMainLooper();
		assertTrue(shows(ticker, titles[1]));
		// After destroy the queued message is removed; the sleep then gives a still-running timer
		// time to queue it again, and none must appear.
		c.pause().stop().destroy();
		a.handler.removeMessages(0);
		Thread.sleep(3200);
		assertFalse(a.handler.hasMessages(0));
	}

	@Test
	public void smsShareSendsTheInviteCodeToThePickedContact() throws Exception {
		MyWalletActivity a = Robolectric.setupActivity(MyWalletActivity.class);
		await(() -> !prefs.getInvitedCode().isEmpty());
		a.findViewById(R.id.user_img).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.menu).getVisibility());
		a.findViewById(R.id.sms).performClick();
		// The SMS share asks for a contact with ACTION_PICK and waits for a result.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Contacts is registered under the contacts authority before the result arrives, so the
		// wallet's lookup of contact 7 reads the fixed row.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		Intent sms = shadowOf(a).getNextStartedActivity();
		// The SMS Intent carries the contact's number, and its body ends with the invite code.
		assertEquals("13912345678", sms.getStringExtra("address"));
		assertTrue(sms.getStringExtra("sms_body").endsWith("我的邀请码是：" + prefs.getInvitedCode()));
	}

	@Test
	public void weiboShareAnswerIsToastedAndCredited() throws Exception {
		MyWalletActivity a = Robolectric.setupActivity(MyWalletActivity.class);
		a.findViewById(R.id.user_img).performClick();
		a.findViewById(R.id.sina).performClick();
		// Choosing a share target hides the menu again.
		assertEquals(View.GONE, a.findViewById(R.id.menu).getVisibility());
		Intent answer = shadowOf(a).getNextStartedActivity();
		// The answer Intent is delivered to MainActivity through newIntent, which toasts the
		// success message; the wait then ends when the server's emoney reaches 10.
		Robolectric.buildActivity(MainActivity.class).setup().newIntent(answer);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		await(() -> data(post("index/AccountMgmt", "accountID", tel)).getAsJsonObject().get("emoney").getAsInt() == 10);
	}

	@Test
	public void incomeShowsTotalsAndEachKindsHistory() throws Exception {
		// One share brings 10, and one tariffe of amount 1 counts as 10 spent. The total 110 is 0
		// + 10 + 100, with 10 spent shown separately.
		post("user/Share", "accountID", tel);
		post("user/tariffe", "accountID", tel, "tel", tel, "amount", "1");
		InComeActivity a = Robolectric.setupActivity(InComeActivity.class);
		await(() -> "110".equals(text(a, R.id.tv_total_income)));
		assertEquals("0 10 100 10", text(a, R.id.tv_income_1) + " " + text(a, R.id.tv_income_2) + " "
				+ text(a, R.id.tv_income_3) + " " + text(a, R.id.tv_zhichu));
		// ExtraGains opens the history of extra gains, whose only row is the share worth 10.
		a.ExtraGains(null);
		UseHistoryActivity h = Robolectric.buildActivity(UseHistoryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView list = h.findViewById(R.id.use_history_listview);
		await(() -> list.getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("分享 10", ((TextView) row.findViewById(R.id.item_history_title)).getText() + " "
				+ ((TextView) row.findViewById(R.id.item_history_gold)).getText());
	}

	@Test
	public void historyLoadsPageAfterPageUntilAnEmptyOne() throws Exception {
		// Seven shares make seven history rows, and the list must reach 7 as pages load until an
		// empty one ends loading.
		for (int i = 0; i < 7; i++) {
			post("user/Share", "accountID", tel);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseHistoryActivity.class).putExtra("historyType", "额外收益明细");
		ListView list = Robolectric.buildActivity(UseHistoryActivity.class, intent).setup().get().findViewById(R.id.use_history_listview);
		await(() -> list.getCount() == 7);
	}

	@Test
	public void rankingsShowMyRankAndMarkMyRow() throws Exception {
		// Shares are posted until the account ranks first, so its own row is position 0 in the
		// rich list; the loop only ends once that rank is reached.
		while (!"1".equals(data(post("Piggy/RichList", "accountID", tel)).getAsJsonObject().get("rank").getAsString())) {
			post("user/Share", "accountID", tel);
		}
		RichListActivity rich = Robolectric.setupActivity(RichListActivity.class);
		ScorerankListActivity score = Robolectric.setupActivity(ScorerankListActivity.class);
		await(() -> rich.richList != null && score.richList != null);
		assertEquals("1", text(rich, R.id.tv_my_ranking));
		assertEquals(data(post("user/getscoreranklist", "accountID", tel)).getAsJsonObject().get("rank").getAsString(), text(score, R.id.tv_my_ranking));
		ListView list = rich.findViewById(R.id.rich_list_view);
		// Only the user's own row gets a ColorDrawable background; the row after it has none.
		assertTrue(list.getAdapter().getView(0, null, list).getBackground() instanceof ColorDrawable);
		assertNull(list.getAdapter().getView(1, null, list).getBackground());
	}

	@Test
	public void unknownAccountFallsBackToTheStoredOne() throws Exception {
		// The current account is a number the server does not know, with 42 coins stored locally.
		// The wallet toasts the account error and shows the stored 42.
		prefs.setAccountID("13000000000");
		UsrBaseInfo stored = new UsrBaseInfo();
		stored.setAccountID("13000000000");
		stored.setCurrentGold(42);
		UserInfoDao.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(stored);
		MyWalletActivity a = Robolectric.setupActivity(MyWalletActivity.class);
		await(() -> "42".equals(text(a, R.id.all_money)));
		assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Answers every query with the same single row, _id 7 and a phone number in data1, whatever
	 * the Uri or selection; the other operations change nothing.
	 */
	public static class Contacts extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "data1" });
			c.addRow(new Object[] { "7", "13912345678" });
			return c;
		}
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * A title counts as shown if either of the ticker's first two children holds it.
	 */
	private static boolean shows(AutoTextView ticker, String text) {
		return text.equals(((TextView) ticker.getChildAt(0)).getText().toString())
				|| text.equals(((TextView) ticker.getChildAt(1)).getText().toString());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The data field is a JSON string, not an object, so it is parsed a second time.
	 */
	private static com.google.gson.JsonElement data(JsonObject answer) {
		return JsonParser.parseString(answer.get("data").getAsString());
	}

	/**
	 * pairs alternate name and value, so an odd count fails on pairs[i + 1]. Only values are
	 * URL-encoded, and the path goes after index.php/api/ under the app's base URL.
	 */
	private static JsonObject post(String path, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(AppUtils.buildUrl("index.php/api/" + path)).openConnection();
		// Turning output on makes HttpURLConnection send a POST with the form as its body.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The start-of-input delimiter makes next return the whole response body at once.
			return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
		}
	}

	/**
	 * Polls up to 250 times, 20 ms apart (about 5 seconds), idling the main looper each time; the
	 * final assertTrue fails the test if the condition never held.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}
}
