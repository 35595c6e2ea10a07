/*
 * Covers the feedback, FAQ, message center, personalization, settings, lock, about, help line and
 * rules screens, each built with Robolectric after signIn registers a new account and makes it
 * current. Switch and lock settings are checked in the pswLock preferences, the file the screens
 * write, held in lock. Screens that load from the server are checked by polling with await until
 * their lists, dialogs or toasts settle.
 */
package com.zd.lckscr.activity;

import static com.zd.lckscr.activity.AccountScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.ui.SlideSwitch;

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

import server.ApiServer;

/** Info and settings screens, signed in with a new account on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The pswLock preferences, opened in private mode (0).
     */
    SharedPreferences lock;

    @Before
    public void signIn() throws Exception {
        ApiServer.ensureStarted(AppUtils.buildUrl(""));
        String tel = newPhone();
        account(tel, "123456");
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setAccountID(tel);
        lock = RuntimeEnvironment.getApplication().getSharedPreferences("pswLock", 0);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsSentAndComesBackInTheThreadButEmptyTextIsRefused() throws Exception {
        FeedbackActivity a = Robolectric.setupActivity(FeedbackActivity.class);
        // The screen shows its loading dialog while it fetches the thread, and each send waits for
        // that dialog to close before the next one.
        await(() -> !a.loadingDialog.isShowing());
        for (String message : new String[] {"锁屏很好用", "希望多些广告"}) {
            type(a, R.id.et_sendmessage, message);
            a.findViewById(R.id.btn_send).performClick();
            await(() -> !a.loadingDialog.isShowing());
        }
        // A third send, with no new text typed, is refused with the empty-feedback toast, so the
        // thread still holds only two messages.
        a.findViewById(R.id.btn_send).performClick();
        await(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        FeedbackActivity again = Robolectric.setupActivity(FeedbackActivity.class);
        // A new screen reloads the thread from the server; the later message is at position 1, so
        // the list runs oldest first.
        await(() -> again.messageList.getAdapter() != null && again.messageList.getAdapter().getCount() == 2);
        assertEquals("希望多些广告", again.messages.get(1).getUsrFeedback());
    }

    @Test
    public void faqLoadsIntoTheList() throws Exception {
        FaqActivity a = Robolectric.setupActivity(FaqActivity.class);
        await(() -> a.faqItems.size() > 0);
        // The list adapter must hold exactly as many rows as faqItems.
        assertEquals(a.faqItems.size(), ((ListView) a.findViewById(R.id.faq_lv)).getAdapter().getCount());
    }

    @Test
    public void messageCenterPagesUntilThereIsNoMore() throws Exception {
        MessageCenterActivity a = Robolectric.setupActivity(MessageCenterActivity.class);
        // The first page brings 5 messages and one Load adds the remaining 2. A further Load finds
        // none, toasts the no-data text and leaves the count at 7.
        await(() -> a.messages.size() == 5);
        a.findViewById(R.id.Load).performClick();
        await(() -> a.messages.size() == 7);
        a.findViewById(R.id.Load).performClick();
        await(() -> a.getString(R.string.pull_to_refresh_footer_not_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, a.messages.size());
    }

    @Test
    public void chosenCityAndSwitchesAreStoredAndShownInPersonalization() {
        ActivityController<IndividualityActivity> c = Robolectric.buildActivity(IndividualityActivity.class).setup();
        IndividualityActivity a = c.get();
        a.findViewById(R.id.weather_lay).performClick();
        // The city picker is built from the Intent the weather row started.
        ExpandableListActivity picker = Robolectric.buildActivity(ExpandableListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ExpandableListView list = picker.findViewById(R.id.list_ex);
        // With groups 0 to 3 collapsed and group 4 expanded, flat position 5 is the first child of
        // group 4.
        list.expandGroup(4);
        list.performItemClick(null, 5, 0);
        assertTrue(picker.isFinishing());
        // Pause and resume make the screen read the stored city again.
        c.pause().resume();
        assertEquals("石家庄", text(a, R.id.tv_weather_city));

        // Each switch is flipped from its current state. The checks after the loop use the
        // opposite value as the default, so each one passes only if the flipped value was actually
        // written.
        for (int id : new int[] {R.id.system_lock_onoff_img, R.id.push_msg_onoff_img, R.id.volice_onoff_img, R.id.statusbar_onoff_img}) {
            SlideSwitch s = a.findViewById(id);
            s.setOn(!s.isOn());
        }
        assertTrue(lock.getBoolean("onoff_psw_sys", false));
        assertFalse(lock.getBoolean("push_msg", true) || lock.getBoolean("volice", true) || lock.getBoolean("statusbar", true));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndServerValuesOnlyFillUnsetSwitches() throws Exception {
        // volice is stored as false before the screen opens. Server values may fill only unset
        // keys, so volice stays false while push_msg takes the server's true.
        lock.edit().putBoolean("volice", false).commit();
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        // statusbar appearing in the preferences marks that the server values have been written.
        await(() -> lock.contains("statusbar"));
        assertFalse(lock.getBoolean("volice", true));
        assertTrue(lock.getBoolean("push_msg", false));
        int[] rows = {R.id.feedback_hint_lay, R.id.faq_lay, R.id.second_setting_lay, R.id.about_lay, R.id.help_line_lay};
        Class<?>[] screens = {FeedbackActivity.class, FaqActivity.class, IndividualityActivity.class, AboutActivity.class, HelpLineActivity.class};
        // Each row must start the screen at the same index in screens.
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i], screen(shadowOf(a).getNextStartedActivity()));
        }
    }

    @Test
    public void lockPasswordSwitchAndDelayAreStoredAndShown() {
        ActivityController<PasswordLockActivity> c = Robolectric.buildActivity(PasswordLockActivity.class).setup();
        PasswordLockActivity a = c.get();
        // Turning the password lock on stores onoff_psw and changes the row's label to the
        // turn-off text.
        a.findViewById(R.id.PasswordLockOnOff_lay).performClick();
        assertTrue(lock.getBoolean("onoff_psw", false));
        assertEquals("关闭密码", text(a, R.id.turn_on_password));
        a.findViewById(R.id.NeedPasswordLock_lay).performClick();
        // The delay picker is built from the Intent the row started. Picking five minutes finishes
        // it, and resuming the lock screen shows the new delay.
        SetPswLockActivity delay = Robolectric.buildActivity(SetPswLockActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        delay.findViewById(R.id.fivemin_lay).performClick();
        assertTrue(delay.isFinishing());
        c.pause().resume();
        assertEquals("5分钟后", text(a, R.id.tv_need_password_time));
    }

    @Test
    public void aboutAndHelpLineDialTheNumbersTheStringsHold() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        about.findViewById(R.id.AdDealCall_lay).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Intent's data is the tel scheme followed by the number from the string
        // resource.
        assertEquals("tel:" + about.getString(R.string.ad_call_phone), dial.getDataString());

        HelpLineActivity help = Robolectric.setupActivity(HelpLineActivity.class);
        // The help line shows a confirm dialog on start; idling the main looper after the positive
        // click lets it dial and finish the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("tel:" + help.getString(R.string.help_phone), shadowOf(help).getNextStartedActivity().getDataString());
        assertTrue(help.isFinishing());
    }

    @Test
    public void rulesShowTheStoredAmounts() {
        // The stored amounts are put into the rules text: register 100 appears in the fifth rule,
        // and consume 300 in the twelfth line.
        UserPreferences session = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        session.setRegister("100");
        session.setConsume("300");
        assertEquals("5. 注册成功奖励100金币", text(Robolectric.setupActivity(MoneyRulesActivity.class), R.id.text_5));
        assertEquals("用积分抢大广告，每次消耗300积分", text(Robolectric.setupActivity(IntegralActivity.class), R.id.text_12));
    }
}
