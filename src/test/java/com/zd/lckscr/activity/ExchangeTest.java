/*
 * Covers the exchange screen, phone-credit exchange on TariffeActivity and the record list on
 * ForRecordActivity against the local ApiServer. It reuses AccountScreensTest's account, post and
 * await helpers. Each test registers a new number and makes it the current account. Gold is added
 * on the server with share calls, and the local gold record is sometimes overwritten through
 * UserInfoDao so the screen sees the same amount.
 */
package com.zd.lckscr.activity;

import static com.zd.lckscr.activity.AccountScreensTest.account;
import static com.zd.lckscr.activity.AccountScreensTest.await;
import static com.zd.lckscr.activity.AccountScreensTest.newPhone;
import static com.zd.lckscr.activity.AccountScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.database.UserInfoDao;
import com.zd.lckscr.model.UsrBaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.ApiServer;

/** The exchange tab, phone-credit exchange and the exchange records against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
	private String tel;

	/** A new account of 100 gold (the register reward), plus 10 gold per share. */
	@Before
	public void newAccount() throws Exception {
		ApiServer.ensureStarted(AppUtils.buildUrl(""));
		tel = newPhone();
		account(tel, "123456");
		// Set before any screen is built, so every screen starts with this account.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setAccountID(tel);
	}

	private void share(int times) throws Exception {
		for (int i = 0; i < times; i++) {
			// One request per share; the answers are ignored.
			post("user/share", "accountID=" + tel);
		}
	}

	@Test
	public void withdrawAndMarketSayNotOpenAndPhoneCreditOpens() {
		ActivityController<ExchangeActivity> c = Robolectric.buildActivity(ExchangeActivity.class).setup();
		ExchangeActivity a = c.get();
		a.findViewById(R.id.ButtonTixian).performClick();
		assertEquals(a.getString(R.string.wit_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		a.findViewById(R.id.ButtonMarket).performClick();
		assertEquals("敬请期待~", ShadowToast.getTextOfLatestToast());
		// The click handler is called directly with no view and must start TariffeActivity.
		a.tariffe(null);
		assertEquals(TariffeActivity.class, AccountScreensTest.screen(shadowOf(a).getNextStartedActivity()));
		c.destroy();
	}

	@Test
	public void phoneCreditTakesGoldAndIsListedOrIsRefusedWithoutEnoughGold() throws Exception {
		ForRecordActivity none = Robolectric.buildActivity(ForRecordActivity.class).setup().get();
		// records becoming non-null marks the first answer; with no records the no-data image
		// shows.
		await(() -> none.records != null);
		assertEquals(View.VISIBLE, none.noDataImage.getVisibility());

		TariffeActivity t = Robolectric.buildActivity(TariffeActivity.class).setup().get();
		((TextView) t.findViewById(R.id.phone_num_tar)).setText("13912345678");
		t.findViewById(R.id.next_btn_tar).performClick();
		// The button is enabled again once the refusal has come back, since 100 gold is below the
		// 300 needed.
		await(() -> t.nextButton.isEnabled());
		assertEquals("金币不足，需要300金币", ShadowToast.getTextOfLatestToast());
		assertFalse(t.isFinishing());

		// Twenty shares bring the server's gold to 100 + 20 × 10 = 300, and the local record is
		// set to the same 300.
		share(20);
		UsrBaseInfo mine = new UsrBaseInfo();
		mine.setAccountID(tel);
		mine.setCurrentGold(300);
		UserInfoDao.getInstance(t).saveUserInfo(mine);
		t.findViewById(R.id.tar_50).performClick();
		// With 300 gold, choosing 50 shows a surplus of -500; choosing 30 then spends all 300.
		assertEquals(String.valueOf(-500), ((TextView) t.findViewById(R.id.SurplusGold_text_tar)).getText().toString());
		t.findViewById(R.id.tar_30).performClick();
		t.findViewById(R.id.next_btn_tar).performClick();
		await(t::isFinishing);
		// The data field holds JSON as a string, so its quotes appear escaped in the raw body.
		assertTrue(post("money/IncomeCount", "accountID=" + tel).contains("currentGold\\\":\\\"0\\\""));
		TariffeActivity again = Robolectric.setupActivity(TariffeActivity.class);
		assertEquals("0", ((TextView) again.findViewById(R.id.CurveGold_text_tar)).getText().toString());

		ForRecordActivity r = Robolectric.buildActivity(ForRecordActivity.class).setup().get();
		await(() -> r.recordAdapter != null);
		// The single record shows the number and the amount 30.
		assertEquals(1, r.recordList.getAdapter().getCount());
		assertEquals("13912345678", r.records.get(0).getExchangeAccount());
		assertEquals("30", r.records.get(0).getExchangeMoney());
	}

	@Test
	public void pullingUpLoadsTheNextPageAndTabsFilterByChannel() throws Exception {
		// 170 shares give 100 + 1700 = 1800 gold, exactly six exchanges of 30 at 300 gold each.
		share(170);
		for (int i = 0; i < 6; i++) {
			// The six exchanges go to the numbers 13912345670 to 13912345675.
			post("user/Tariffe", "accountID=" + tel + "&tel=1391234567" + i + "&amount=30");
		}
		ForRecordActivity r = Robolectric.buildActivity(ForRecordActivity.class).setup().get();
		await(() -> r.records != null);
		// The first page holds five records; one pull-up loads the sixth, and the next answers
		// with the no-more-data toast.
		assertEquals(5, r.records.size());
		pullUp(r);
		await(() -> r.records.size() == 6);
		assertEquals(6, r.recordList.getAdapter().getCount());
		pullUp(r);
		await(() -> r.getString(R.string.pull_to_refresh_footer_not_data).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(6, r.records.size());

		// The withdraw tab lists none of these records; the exchange tab and the filter button
		// both show all six.
		r.withdrawTab.performClick();
		assertEquals(0, r.recordList.getAdapter().getCount());
		r.exchangeTab.performClick();
		assertEquals(6, r.recordList.getAdapter().getCount());
		r.filterButton.performClick();
		assertEquals(6, r.recordList.getAdapter().getCount());
	}

	/** Scrolls to the last row, then drags the pull view up past its footer. */
	private static void pullUp(ForRecordActivity r) {
		// Selecting the last row and idling 100 ms lets the list settle at its end before the
		// drag.
		r.recordList.setSelection(r.recordList.getCount() - 1);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// One timestamp serves every event of the drag, which runs upward from y 370 to y 0 in 20
		// px steps.
		long t = SystemClock.uptimeMillis();
		r.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 370, 0));
		for (int y = 350; y >= 0; y -= 20) {
			r.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		r.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
	}

}
