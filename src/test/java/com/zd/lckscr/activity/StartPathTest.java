/*
 * Checks where AppStartActivity sends the user, the update prompt it shows, and the guide and
 * intro screens. startServer clears the saved account before each test, so a launch without
 * routeWithSavedAccount counts as a first start. start builds the splash, and awaitNext waits for
 * the Intent it starts. prompt waits for that routing and then feeds UpdateVersionTask an answer
 * built by newer, so the dialog read afterwards is the update prompt.
 */
package com.zd.lckscr.activity;

import static com.zd.lckscr.activity.AccountScreensTest.await;
import static com.zd.lckscr.activity.AccountScreensTest.awaitNext;
import static com.zd.lckscr.activity.AccountScreensTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.database.AdsDao;
import com.zd.lckscr.model.AdsVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/** The launcher's routing, its update prompt and the guide's buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * The application context, used for the preferences, the alarm service and the ad DAO.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        ApiServer.ensureStarted(AppUtils.buildUrl(""));
        UserPreferences.getInstance(app).setAccountID("");
    }

    AppStartActivity start() {
        return Robolectric.buildActivity(AppStartActivity.class).setup().get();
    }

    @Test
    public void firstStartOpensTheGuideAndSetsTheWeeklyReminderWithinAWeek() throws Exception {
        // now is taken before the splash starts, so the alarm must fall between 1 second before
        // now and 7 × 86400000 ms (one week) after it.
        long now = System.currentTimeMillis();
        assertEquals(GuideActivity.class, screen(awaitNext(start())));
        long next = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
        assertTrue(next >= now - 1000 && next - now <= 7 * 86400000L);
    }

    /**
     * Stores the account and password, and sets isfirst to false in pswLock so the route depends
     * only on the saved login. Returns the screen the splash routes to.
     */
    Class<?> routeWithSavedAccount(String tel, String pwd) throws Exception {
        UserPreferences.getInstance(app).setAccountID(tel);
        UserPreferences.getInstance(app).setPasswd(pwd);
        app.getSharedPreferences("pswLock", 0).edit().putBoolean("isfirst", false).commit();
        return screen(awaitNext(start()));
    }

    @Test
    public void savedAccountLogsInUploadsUsedAdsAndOpensMain() throws Exception {
        String tel = AccountScreensTest.newPhone();
        AccountScreensTest.account(tel, "secret1");
        // An ad row for the account is stored locally; after the login succeeds, the splash
        // uploads it, and the account's list of unlocked ads becomes empty.
        AdsVO used = new AdsVO();
        used.setAccountID(tel);
        used.setAdsID(1);
        used.setAdsFlg(2);
        AdsDao.getInstance(app).insertAds(used);
        assertEquals(MainActivity.class, routeWithSavedAccount(tel, "secret1"));
        await(() -> AdsDao.getInstance(app).getUnlockedAds(tel).isEmpty());
    }

    @Test
    public void refusedSavedAccountOpensTheGuide() throws Exception {
        // A fresh number that was never registered is refused, so the splash falls back to the
        // guide.
        assertEquals(GuideActivity.class, routeWithSavedAccount(AccountScreensTest.newPhone(), "secret1"));
    }

    /** The update answer as the server gives it, for a version newer than the app's. */
    static String newer(String version, String necessary) {
        // The data field is a JSON string inside the outer object, so its quotes are escaped
        // twice.
        return "{\"flag\":\"1\",\"data\":\"{\\\"version\\\":\\\"" + version + "\\\",\\\"necessary\\\":\\\"" + necessary
                + "\\\",\\\"Updates\\\":\\\"新版本\\\",\\\"url\\\":\\\"http://127.0.0.1:8765/app.apk\\\"}\"}";
    }

    /** The splash, once routed on after the server's answer (same version), is told of a newer one. */
    AlertDialog prompt(AppStartActivity a, String version, String necessary) throws Exception {
        awaitNext(a);
        // onSuccess is called directly, so no request is made, and the dialog is read right after
        // it returns.
        new UpdateVersionTask(a, null, "", app).onSuccess(newer(version, necessary));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerForcedVersionShowsAPromptThatCannotBeDismissed() throws Exception {
        AppStartActivity a = start();
        // necessary 1 marks the update as forced: the dialog cannot be cancelled, and its neutral
        // button opens the download url.
        AlertDialog d = prompt(a, "1.0.1", "1");
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://127.0.0.1:8765/app.apk", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void newerOptionalVersionCanBePostponedAndRoutingGoesOn() throws Exception {
        AppStartActivity a = start();
        // necessary 0 makes the update optional: the dialog is cancelable, and its positive button
        // lets routing go on to the guide.
        AlertDialog d = prompt(a, "9.0", "0");
        assertTrue(shadowOf(d).isCancelable());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(GuideActivity.class, screen(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void guideButtonsOpenLoginAndRegisterAndItsScrollingStopsWithIt() throws Exception {
        ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity g = c.get();
        g.findViewById(R.id.btn_guide_login).performClick();
        assertEquals(LoginActivity.class, screen(shadowOf(g).getNextStartedActivity()));
        g.findViewById(R.id.btn_guide_reg).performClick();
        assertEquals(RegisterOneActivity.class, screen(shadowOf(g).getNextStartedActivity()));
        // After destroy, any pending scroll message is removed; the sleep then gives a
        // still-running timer time to queue message 1 again, and none must appear.
        c.pause().stop().destroy();
        g.messageHandler.removeMessages(1);
        Thread.sleep(2200);
        assertFalse(g.messageHandler.hasMessages(1));
    }

    @Test
    public void introDotsFollowThePage() {
        IntroduceActivity i = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        // Moving the pager to page 2 updates pageIndex, turns dot 2 white and leaves dot 0 black.
        i.viewPager.setCurrentItem(2);
        assertEquals(2, i.pageIndex);
        assertEquals(R.drawable.guide_dot_white, shadowOf(i.dotViews.get(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.guide_dot_black, shadowOf(i.dotViews.get(0).getBackground()).getCreatedFromResId());
    }
}
