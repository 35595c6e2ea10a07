/*
 * Drives the extra-gains screens under Robolectric against the local ApiServer, with every test
 * starting from a freshly registered account set as the current one. Lists are read through row,
 * which waits for an adapter and then reads one map entry of one item. Screens opened from another
 * are built from the Intent the first one started, so a click must come before the build. pullDown
 * fakes a drag on the pull-to-refresh view, and one test sleeps after destroy to check that no
 * banner message is queued again.
 */
package com.zd.lckscr.activity;

import static com.zd.lckscr.activity.AccountScreensTest.account;
import static com.zd.lckscr.activity.AccountScreensTest.await;
import static com.zd.lckscr.activity.AccountScreensTest.newPhone;
import static com.zd.lckscr.activity.AccountScreensTest.post;
import static com.zd.lckscr.activity.AccountScreensTest.screen;
import static com.zd.lckscr.activity.AccountScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.activity.extragains.ExtraGainsActivity;
import com.zd.lckscr.activity.extragains.MyRewardActivity;
import com.zd.lckscr.activity.extragains.RecommendActivity;
import com.zd.lckscr.activity.extragains.RecommendAllActivity;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import server.ApiServer;

/** The extra-gains tab, events, invite a friend, rewards and all recommendations against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ExtraGainsTest {
	/**
	 * Phone number of the account created in newAccount, a new one per test from newPhone, so
	 * recommendations and rewards written by other tests do not show up in this one's lists.
	 */
	private String tel;

	@Before
	public void newAccount() throws Exception {
		// ApiServer is started at the app's own base URL, so the requests the screens send reach
		// it.
		ApiServer.ensureStarted(AppUtils.buildUrl(""));
		tel = newPhone();
		// The account is registered on the server and then set in UserPreferences before any
		// screen is built, because the screens built later in each test read the account from
		// there.
		account(tel, "123456");
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setAccountID(tel);
	}

	/**
	 * Waits until the list has an adapter, which may be installed only after the screen's request
	 * answers, then casts the item at position to a Map and returns the value for key. For
	 * example, row(a, R.id.extra_gain_list, 2, "tvCommTitle") returns the title of the third row.
	 */
	private static Object row(Activity a, int listId, int position, String key) throws Exception {
		ListView list = (ListView) a.findViewById(listId);
		await(() -> list.getAdapter() != null);
		return ((Map<?, ?>) list.getAdapter().getItem(position)).get(key);
	}

	@Test
	public void eventsFollowTheTwoFixedRowsAndOpenInTheWebScreen() throws Exception {
		// setup runs create, start and resume, so the screen has already sent its events request.
		ActivityController<ExtraGainsActivity> c = Robolectric.buildActivity(ExtraGainsActivity.class).setup();
		ExtraGainsActivity a = c.get();
		// Positions 0 and 1 hold the two fixed rows, so the first server event lands at position
		// 2.
		assertEquals("新春签到", row(a, R.id.extra_gain_list, 2, "tvCommTitle"));
		ListView list = (ListView) a.findViewById(R.id.extra_gain_list);
		// Two fixed rows plus two events make a count of 4.
		assertEquals(4, list.getAdapter().getCount());
		// Position 3 is the second event; the view passed to the click is null.
		list.performItemClick(null, 3, 3);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class, screen(page));
		assertEquals("晒壁纸赢好礼", page.getStringExtra("title"));
		c.destroy();

		WebActivity w = Robolectric.buildActivity(WebActivity.class, page).setup().get();
		assertEquals("晒壁纸赢好礼", ((TextView) w.findViewById(R.id.tv_activityname)).getText().toString());
		// The web screen loads the event page, built from the base URL and the event's index path.
		assertEquals(AppUtils.buildUrl("web/activity/index/2"), shadowOf(w.webView).getLastLoadedUrl());
		// A load error reported through the installed WebViewClient must show the error view;
		// refresh hides it again, and back finishes the screen.
		shadowOf(w.webView).getWebViewClient().onReceivedError(w.webView, -2, "", "");
		assertEquals(View.VISIBLE, w.errorView.getVisibility());
		w.findViewById(R.id.iv_btn_web_refresh).performClick();
		assertEquals(View.GONE, w.errorView.getVisibility());
		w.findViewById(R.id.iv_btn_web_left_back).performClick();
		assertTrue(w.isFinishing());
	}

	@Test
	public void leftBeforeTheEventsAnswerTheScreenClosesAndItsBannerStops() throws Exception {
		// Only create is run before destroy, so the screen is destroyed before the events response
		// can be handled.
		ActivityController<ExtraGainsActivity> c = Robolectric.buildActivity(ExtraGainsActivity.class).create();
		c.destroy();
		// bannerHandler is private and is read by reflection.
		Field banner = ExtraGainsActivity.class.getDeclaredField("bannerHandler");
		banner.setAccessible(true);
		// The sleep leaves time for a banner that was still scheduled to queue message 0 again.
		Thread.sleep(4300);
		assertFalse(((Handler) banner.get(c.get())).hasMessages(0));
	}

	@Test
	public void messageAndBrowserScreensOpenByTheirIntents() throws Exception {
		Activity from = Robolectric.setupActivity(ExtraGainsActivity.class);
		// With checkActivities on, startActivity throws for an activity missing from the manifest,
		// so both starts below also check the manifest.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String event = AppUtils.buildUrl("web/activity/index/1");
		from.startActivity(new Intent(from, CustomActivity.class));
		Activity message = Robolectric.buildActivity(CustomActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		// The message screen counts as shown once its content view has at least one child.
		assertTrue(((ViewGroup) message.findViewById(android.R.id.content)).getChildCount() > 0);
		from.startActivity(new Intent(from, CustomBrowserActivity.class).setData(Uri.parse(event)));
		CustomBrowserActivity browser = Robolectric.buildActivity(CustomBrowserActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		assertEquals(event, shadowOf(browser.webView).getLastLoadedUrl());
		// The event page is also fetched directly from the server and read whole, using the
		// start-of-input delimiter, to check that its body contains the first event's title.
		assertTrue(new Scanner(new URL(event).openStream(), "UTF-8").useDelimiter("\\A").next().contains("新春签到"));
	}

	@Test
	public void aRecommendedFriendIsListedAndRewardedOnRegistering() throws Exception {
		// friend is a fresh, unregistered number, so the first recommendation is accepted.
		String friend = newPhone();
		RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		Button send = (Button) a.findViewById(R.id.btn_recommend);
		type(a, R.id.friend_phone_input, friend);
		send.performClick();
		// With a number but no name, the send only toasts the name prompt.
		assertEquals(a.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast());

		type(a, R.id.my_name_input, "小明");
		send.performClick();
		// The button is disabled while the request runs, so waiting for it to be enabled again
		// waits for the answer.
		await(send::isEnabled);
		assertEquals(a.getString(R.string.recommend_success_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Recommending the same friend again, and then the signed-in number itself, both end in
		// the failure dialog. The message checked after the loop belongs to the last case, the
		// already registered own number.
		for (String refused : new String[] { friend, tel }) {
			type(a, R.id.friend_phone_input, refused);
			send.performClick();
			await(send::isEnabled);
			assertEquals(a.getString(R.string.recommend_failure_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		}
		assertEquals("该手机号已注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		RecommendAllActivity all = Robolectric.buildActivity(RecommendAllActivity.class).setup().get();
		assertEquals(friend, row(all, R.id.recommendall_list, 0, "receiver"));

		MyRewardActivity none = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
		// Before the friend registers there is no reward and the empty view shows; after account
		// registers the friend, a newly built rewards screen lists the friend and hides that view.
		await(() -> none.findViewById(R.id.recommendall_no_data).getVisibility() == View.VISIBLE);
		account(friend, "123456");
		MyRewardActivity rewards = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
		assertEquals(friend, row(rewards, R.id.recommendall_list, 0, "receiver"));
		assertEquals(View.GONE, rewards.findViewById(R.id.recommendall_no_data).getVisibility());
	}

	@Test
	public void rewardsPulledPastTheLastPageAskForThatPageAgain() throws Exception {
		// Six recommendations are posted but only five friends register, so the reward list first
		// holds 5 rows.
		String[] friends = new String[6];
		for (int i = 0; i < 6; i++) {
			friends[i] = newPhone();
			post("money/recommend", "accountID=" + tel + "&receiver=" + friends[i]);
		}
		for (int i = 0; i < 5; i++) {
			account(friends[i], "123456");
		}
		MyRewardActivity rewards = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
		ListView list = (ListView) rewards.findViewById(R.id.recommendall_list);
		await(() -> list.getAdapter() != null && list.getCount() == 5);
		// A pull past the end finds no more rows and toasts the no-data footer text. Once the
		// sixth friend registers, the same pull must ask for that page again and bring the count
		// to 6.
		pullDown(rewards);
		await(() -> rewards.getString(R.string.pull_to_refresh_footer_not_data).equals(ShadowToast.getTextOfLatestToast()));
		account(friends[5], "123456");
		pullDown(rewards);
		await(() -> list.getCount() == 6);
	}

	/**
	 * Dispatches down, move, move and up with y at 0, 1000, 2000 and 2000 and x at 0, all at time
	 * 0: one long downward drag on the refresh view.
	 */
	private static void pullDown(Activity a) {
		View pull = a.findViewById(R.id.pulldown_refreshview);
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1000 },
				{ MotionEvent.ACTION_MOVE, 2000 }, { MotionEvent.ACTION_UP, 2000 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
		}
	}
}
