/*
 * Exercises ad grabbing, the running ad's countdown and the lock screen against the local
 * ApiServer. Each test gets a fresh registered account whose number comes from the clock. That
 * account is set in UserPreferences with the ad state cleared. Ads are either grabbed through
 * RubImgActivity's dialog or placed directly with hold and run, which write the AdsDao store and
 * the preferences the way a grab does. Server data is read with post and ad, which parse JSON
 * answers, the latter with Gson. The timing checks depend on TimeService taking time off the
 * remaining time once it is started by a screen, a boot broadcast or buildService.
 */
package com.zd.lckscr.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zd.lckscr.R;
import com.zd.lckscr.cache.BitmapCache;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.database.AdsDao;
import com.zd.lckscr.database.UserInfoDao;
import com.zd.lckscr.model.AdsVO;
import com.zd.lckscr.model.UsrBaseInfo;
import com.zd.lckscr.service.StarLockService;
import com.zd.lckscr.service.TimeService;
import com.zd.lckscr.task.ImageLoadTask;
import com.zd.lckscr.ui.SliderRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AdsAndLockTest {
	/**
	 * These four fields are set afresh by newAccount before every test.
	 */
	private Application app;
	private String tel;
	private UserPreferences prefs;
	private AdsDao store;

	@Before
	public void newAccount() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Granted up front so that any check of this permission passes during these tests.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ApiServer.ensureStarted(AppUtils.buildUrl(""));
		// nanoTime/1000 gives microseconds, and the last eight digits are zero-padded after "137".
		// For example 12345678901234 ns gives 12345678901 µs, % 100000000 gives 45678901, so the
		// number is 13745678901.
		tel = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
		post("user/verifycode", "tel", tel);
		// Uses the code the server stored for this number in the previous request.
		post("user/reg", "tel", tel, "pwd", "123456", "yzm", ApiServer.lastCode(tel));
		prefs = UserPreferences.getInstance(app);
		prefs.setAccountID(tel);
		// No ad runs at the start, so each test decides itself whether one does.
		prefs.setAdsState(false);
		store = AdsDao.getInstance(app);
	}

	@Test
	public void grabbedSmallAdRunsWithItsPictureCached() throws Exception {
		RubImgActivity a = Robolectric.setupActivity(RubImgActivity.class);
		GridView grid = a.findViewById(R.id.grid_view);
		await(() -> grid.getCount() > 0);
		AdsVO ad = (AdsVO) grid.getAdapter().getItem(0);
		grid.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.i_want_rub).performClick();
		// The grab must have downloaded the ad's picture into BitmapCache under the key made from
		// its full URL.
		String key = AppUtils.toCacheKey(AppUtils.buildUrl(ad.getPicture()));
		await(() -> new BitmapCache(app).getBitmap(key) != null);
		assertNotNull(store.getAds(tel, ad.getAdsID()));
		assertEquals(ad.getAdsID(), prefs.getAdsId());
		// requiredTm counts hours: a value of 2 would give 2 × 3600000 = 7200000 ms remaining.
		assertEquals(ad.getRequiredTm() * 3600000L, prefs.getRemainingTime().longValue());
		assertEquals(TimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void adsOfEachKindListAndPullingUpLoadsTheNextPage() throws Exception {
		RubImgActivity a = Robolectric.setupActivity(RubImgActivity.class);
		GridView grid = a.findViewById(R.id.grid_view);
		// The first page holds five ads; rub_btn_2 then switches the grid to small ads only, kind
		// "1".
		await(() -> grid.getAdapter().getCount() == 5);
		a.findViewById(R.id.rub_btn_2).performClick();
		await(() -> grid.getAdapter().getCount() == 5 && kinds(grid).equals("1"));
		long t = 0;
		View pull = a.findViewById(R.id.pulldown_refreshview);
		// Event times are all zero. The finger goes down at y 370 and moves up in 20 px steps to y
		// 10, then lifts at 0, a 370 px upward drag that the pull view takes as a request for the
		// next page.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 370, 0));
		for (int y = 350; y >= 0; y -= 20) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
		// The next page is appended after the first five and keeps the same kind.
		await(() -> grid.getAdapter().getCount() > 5);
		assertEquals("1", kinds(grid));
		a.findViewById(R.id.rub_btn_3).performClick();
		await(() -> grid.getAdapter().getCount() > 0 && kinds(grid).equals("2"));
	}

	/** The kinds (1 small, 2 big) of the ads the grid shows, each once. */
	private static String kinds(GridView grid) {
		// A TreeSet sorts and drops duplicates, and toString then stripped of non-digits turns
		// "[1, 2]" into "12"; a grid of small ads only gives "1".
		java.util.TreeSet<Integer> kinds = new java.util.TreeSet<Integer>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			kinds.add(((AdsVO) grid.getAdapter().getItem(i)).getCategory());
		}
		return kinds.toString().replaceAll("\\D", "");
	}

	@Test
	public void soldOutAndEighthGrabsAreRefused() throws Exception {
		// With seven ads, ids 101 to 107, already held for this account, the dialog's grab button
		// shows rub_warn and cannot be clicked.
		for (int id = 101; id <= 107; id++) {
			hold(new AdsVO(), id);
		}
		RubImgActivity a = Robolectric.setupActivity(RubImgActivity.class);
		GridView grid = a.findViewById(R.id.grid_view);
		await(() -> grid.getCount() > 0);
		grid.performItemClick(null, 0, 0);
		Button grab = ShadowDialog.getLatestDialog().findViewById(R.id.i_want_rub);
		assertEquals(a.getString(R.string.rub_warn), grab.getText().toString());
		assertFalse(grab.isClickable());
		// saveAdId is called directly with small ad 9 to get past the disabled button; the
		// server's refusal toast is expected and the store keeps nothing for ad 9.
		a.currentAd = ad(1, 9);
		a.saveAdId(a);
		await(() -> "广告已经被抢完了".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(store.getAds(tel, 9));
	}

	@Test
	public void startedBigAdIsGrabbedAndItsPageShown() throws Exception {
		// The big ad travels to the screen as the "adsVo" extra.
		RubImgBigActivity a = Robolectric.buildActivity(RubImgBigActivity.class,
				new Intent(app, RubImgBigActivity.class).putExtra("adsVo", ad(2, 22))).setup().get();
		await(() -> ((TextView) a.adPartView.findViewById(R.id.tv_ad_describe)).length() > 0);
		assertTrue(a.getAdsButton.isEnabled());
		// The page loaded is "web/bigadver/index/" followed by the ad's id.
		assertEquals(AppUtils.buildUrl("web/bigadver/index/22"), shadowOf(a.webView).getLastLoadedUrl());
		// Robolectric's WebView does not finish loading by itself, so onPageFinished is called by
		// hand with the loaded URL; afterwards adbig_layout holds two children.
		shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, shadowOf(a.webView).getLastLoadedUrl());
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.adbig_layout)).getChildCount());
		a.getAdsButton.performClick();
		// The grab makes ad 22 the running one and relabels the button.
		await(() -> prefs.getAdsId() == 22);
		assertEquals("已使用广告", a.getAdsButton.getText().toString());
		assertNotNull(store.getAds(tel, 22));
	}

	@Test
	public void comingBigAdCountsDownAndSchedulesAReminder() throws Exception {
		AdsVO ad = ad(2, 23);
		RubImgBigActivity a = Robolectric.buildActivity(RubImgBigActivity.class,
				new Intent(app, RubImgBigActivity.class).putExtra("adsVo", ad)).setup().get();
		// Ad 23 is only coming, so the button counts down and stays disabled.
		await(() -> a.getAdsButton.getText().toString().startsWith("剩余"));
		assertFalse(a.getAdsButton.isEnabled());
		a.adPartView.findViewById(R.id.alarm).performClick();
		Dialog choice = ShadowDialog.getLatestDialog();
		choice.findViewById(R.id.alarm_10).performClick();
		choice.findViewById(R.id.btn_alarm_warn_go).performClick();
		// The reminder fires ten minutes before the start, parsed in the default time zone: a
		// start of 12:00:00 gives an alarm at 11:50:00, start minus 600000 ms.
		long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ad.getStartTm2()).getTime();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(start - 10 * 60000L, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void chosenHeldAdBecomesTheRunningOne() throws Exception {
		// Ads 2 and 3 are held and ad 2 runs with an hour left; the row at position 1 is then
		// chosen and confirmed.
		hold(ad(1, 2), 2);
		hold(ad(1, 3), 3);
		prefs.setAdsId(2);
		prefs.setAdsState(true);
		prefs.setRemainingTime(3600000L);
		MakeMoneyActivity a = Robolectric.setupActivity(MakeMoneyActivity.class);
		((ListView) a.findViewById(R.id.local_img_list)).performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the dialog's confirm button posted before the running ad is
		// checked.
		ShadowLooper.idleMainLooper();
		assertEquals(3, prefs.getAdsId());
		assertEquals(TimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Created, resumed and chosen: one countdown, 1000 ms off every 600 ms at most.
		long left = prefs.getRemainingTime(), start = System.nanoTime();
		Thread.sleep(1900);
		// Elapsed time divided by 600 ms, rounded down, plus one: 1.9 s gives 3 + 1 = 4 ticks, so
		// at most 4000 ms may have come off.
		long ticks = (System.nanoTime() - start) / 600000000L + 1;
		assertTrue(left - prefs.getRemainingTime() <= 1000 * ticks);
	}

	@Test
	public void afterBootTheRunningAdsCountdownGoesOnAndWithNoAdNoneStarts() throws Exception {
		// With no ad held, a boot starts no TimeService.
		assertFalse(startedAfterBoot().contains(TimeService.class.getName()));
		RubImgActivity a = Robolectric.setupActivity(RubImgActivity.class);
		GridView grid = a.findViewById(R.id.grid_view);
		await(() -> grid.getCount() > 1);
		// Grabs the first two listed ads in turn, waiting until each is stored before grabbing the
		// next.
		for (int i = 0; i < 2; i++) {
			AdsVO ad = (AdsVO) grid.getAdapter().getItem(i);
			grid.performItemClick(null, i, i);
			ShadowDialog.getLatestDialog().findViewById(R.id.i_want_rub).performClick();
			await(() -> store.getAds(tel, ad.getAdsID()) != null);
		}
		assertTrue(startedAfterBoot().contains(TimeService.class.getName()));
		ActivityController<MakeMoneyActivity> myAds = Robolectric.buildActivity(MakeMoneyActivity.class).setup();
		((ListView) myAds.get().findViewById(R.id.local_img_list)).performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		// The screen is torn down after choosing an ad; 700 ms later a boot must still start
		// TimeService.
		myAds.pause().stop().destroy();
		Thread.sleep(700);
		assertTrue(startedAfterBoot().contains(TimeService.class.getName()));
		long left = prefs.getRemainingTime();
		Robolectric.buildService(TimeService.class).create().startCommand(0, 1);
		// Idling the main looper for 3 s of looper time runs the countdown's posted steps, so at
		// least 2000 ms must have come off.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(prefs.getRemainingTime() <= left - 2000);
	}

	/** The services that a boot broadcast starts, by class name. */
	private java.util.List<String> startedAfterBoot() {
		// Cleared first so the list holds only the services this broadcast starts.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (Intent started : shadowOf(app).getAllStartedServices()) {
			names.add(started.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void afterBootScreenOffShowsTheAdWallpaperAndASlideUnlockCounts() throws Exception {
		AdsVO ad = run(5);
		String url = AppUtils.buildUrl(ad.getPicture());
		// ImageLoadTask is run directly to put the picture into BitmapCache under its URL's key,
		// where the lock screen finds its wallpaper.
		new ImageLoadTask(app, new TextView(app), new Handler()).execute(url);
		await(() -> new BitmapCache(app).getBitmap(AppUtils.toCacheKey(url)) != null);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertEquals(StarLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// StarLockService is created before SCREEN_OFF is sent, and that broadcast must then start
		// LockScreenActivity.
		Robolectric.buildService(StarLockService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		LockScreenActivity a = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
		SliderRelativeLayout slider = a.lockView.findViewById(R.id.slider_layout);
		assertTrue(slider.getBackground() instanceof BitmapDrawable);
		// Clearing the time text and waiting for it to fill again shows the clock updates itself.
		a.timeView.setText("");
		await(() -> a.timeView.length() > 0);
		// The weather screen's first content child must show the address stored under "pswLock".
		app.getSharedPreferences("pswLock", 0).edit().putString("address", "杭州").commit();
		a.lockView.findViewById(R.id.float_view).performClick();
		Activity weather = Robolectric.buildActivity(WeatheActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("杭州", ((TextView) ((ViewGroup) weather.findViewById(android.R.id.content)).getChildAt(0)).getText());
		// Sliding to the right icon finishes the screen, and with the ad's wallpaper shown the
		// unlock is counted once.
		slide(slider, R.id.right_icon);
		assertTrue(a.isFinishing());
		assertEquals(1, prefs.getAppLockNumber());
	}

	@Test
	public void leftEndShowsTheRunningAdAndUnlockWithoutWallpaperIsNotCounted() throws Exception {
		AdsVO ad = run(8);
		// Points the wallpaper at a picture never loaded into the cache, so the unlock below is
		// not counted.
		prefs.setPicturePath("upload/none.png");
		LockScreen1Activity a = Robolectric.setupActivity(LockScreen1Activity.class);
		SliderRelativeLayout slider = a.findViewById(R.id.slider_layout);
		slide(slider, R.id.left_icon);
		// Sliding to the left end opens a dialog showing the running ad's title.
		assertEquals(ad.getTitle(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ad_brand_info)).getText().toString());
		// Dropping the knob back on itself leaves the screen open.
		slide(slider, R.id.slider_icon);
		assertFalse(a.isFinishing());
		slide(slider, R.id.right_icon);
		assertTrue(a.isFinishing());
		assertEquals(0, prefs.getAppLockNumber());
	}

	@Test
	public void servedTimeCreditsTheGoldAndTheNextHeldAdRuns() throws Exception {
		AdsVO first = run(6);
		// Ad 7 is grabbed on the server as well as held locally, so it is the next ad once ad 6's
		// time is served.
		post("trade/AdsIDSave", "accountID", tel, "adsID", "7");
		AdsVO next = hold(ad(1, 7), 7);
		store.setStartTime(tel, "6");
		UsrBaseInfo me = new UsrBaseInfo();
		me.setAccountID(tel);
		me.setCurrentGold(100);
		UserInfoDao.getInstance(app).saveUserInfo(me);
		// Local gold starts at 100 and ad 6 has only 2000 ms left, so 3 s of looper time serve it
		// out.
		prefs.setRemainingTime(2000L);
		Robolectric.buildService(TimeService.class).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		await(() -> prefs.getAdsId() == 7);
		// Serving the time credits the ad's gold locally, removes ad 6 from the store and gives ad
		// 7 its full time.
		assertEquals(100 + first.getAdsGold(), UserInfoDao.getInstance(app).getUserGoldInfo(tel).getCurrentGold());
		assertNull(store.getAds(tel, 6));
		assertEquals(next.getRequiredTm() * 3600000L, prefs.getRemainingTime().longValue());
		// The answer's "data" field is itself a JSON string, so it is parsed again before reading
		// "mmoney".
		String account = post("index/AccountMgmt", "accountID", tel).get("data").getAsString();
		assertEquals(first.getAdsGold(), JsonParser.parseString(account).getAsJsonObject().get("mmoney").getAsInt());
	}

	/**
	 * Stamps the ad with this account and the given id, stores it and returns the same object.
	 */
	private AdsVO hold(AdsVO ad, int id) {
		ad.setAccountID(tel);
		ad.setAdsID(id);
		store.insertAds(ad);
		return ad;
	}

	/** Grabs the small ad on the server and makes it the running one, as a grab does. */
	private AdsVO run(int id) throws Exception {
		post("trade/AdsIDSave", "accountID", tel, "adsID", "" + id);
		AdsVO ad = hold(ad(1, id), id);
		prefs.setAdsState(true);
		prefs.setAdsId(id);
		prefs.setPicturePath(ad.getPicture());
		// One hour remaining, and the unlock count starts again at zero.
		prefs.setRemainingTime(3600000L);
		prefs.resetAppLockNumber();
		return ad;
	}

	/** Drags the slider's knob onto the given part of the slider and lets it go. */
	private static void slide(SliderRelativeLayout slider, int target) {
		// Measuring and laying out at 480×800 gives the children real positions; unlaid, every
		// child sits at 0,0 with zero size.
		slider.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		slider.layout(0, 0, 480, 800);
		View knob = slider.findViewById(R.id.slider_icon);
		View to = slider.findViewById(target);
		// The finger goes down at the knob's centre and moves sideways to the target's centre at
		// the same height. The final idle runs whatever the release posted.
		float y = knob.getTop() + knob.getHeight() / 2f;
		float x = to.getLeft() + to.getWidth() / 2f;
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, knob.getLeft() + knob.getWidth() / 2f, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** The server's ad of that kind (1 small, 2 big) and id. */
	private AdsVO ad(int kind, int id) throws Exception {
		// Pages on until the id turns up; assertTrue on an empty page fails the test instead of
		// looping forever when the id is absent.
		for (int page = 1;; page++) {
			JsonObject answer = post("trade/CusAdsMgmt", "accountID", tel, "adstype", "" + kind, "pageindex", "" + page,
					"searchtype", "2", "adsIDs", "");
			AdsVO[] ads = new Gson().fromJson(answer.get("data").getAsString(), AdsVO[].class);
			assertTrue(ads.length > 0);
			for (AdsVO ad : ads) {
				if (ad.getAdsID() == id) {
					return ad;
				}
			}
		}
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// The condition is called once more for the final assertion, so it must give the same
		// answer when asked twice.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	private static JsonObject post(String path, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			// Arguments alternate name and value. Values are URL-encoded and names are not:
			// ("pwd", "1 2") gives pwd=1+2. An odd count throws ArrayIndexOutOfBoundsException on
			// the last name.
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(AppUtils.buildUrl("index.php/api/" + path)).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The whole body is read as one token and parsed as a JSON object; try-with-resources
			// closes the scanner.
			return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
		}
	}
}
