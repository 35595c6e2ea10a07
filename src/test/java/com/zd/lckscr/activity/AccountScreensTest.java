/*
 * Drives the login, four-step registration, password reset, password change and agreement screens
 * through Robolectric against the local ApiServer. The tests check toasts, started activities,
 * finishing and the values saved in UserPreferences. Accounts are made directly over HTTP with
 * post and account, which read the code the server stored through ApiServer.lastCode, so each test
 * begins from a fresh random number. Answers arrive off the main thread, so await alternates
 * sleeping with idling the main looper until a condition holds. The static helpers are reused by
 * ExchangeTest.
 */
package com.zd.lckscr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** The account screens against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    static final Random RANDOM = new Random();

    @Before
    public void startServer() {
        // Runs before every test with the app's base URL, so each test's requests, whether made by
        // the app or by post, reach the same server.
        ApiServer.ensureStarted(AppUtils.buildUrl(""));
    }

    static String newPhone() {
        // Gives "138" plus eight zero-padded digits, for example nextInt returning 4521 gives
        // 13800004521, always eleven digits.
        return "138" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Lets the main looper run until the request's answer has been handled (at most 5 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked once before any sleep, so one that already holds returns at
        // once. Otherwise up to 250 rounds of 20 ms give the 5 s limit, and assertTrue fails the
        // test if it never held.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 250 && !ok; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** Straight to the server, not through the app. */
    static String post(String path, String form) throws Exception {
        // The path is appended under index.php/api/ of the same base URL the app builds its
        // requests from.
        HttpURLConnection c = (HttpURLConnection) new URL(AppUtils.buildUrl("index.php/api/" + path)).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // The \A delimiter makes next() return the whole response body as a single token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** An account on the server, made with the code the server kept. */
    static void account(String tel, String pwd) throws Exception {
        post("user/verifyCode", "tel=" + tel);
        // Must follow verifyCode, because lastCode returns the code the server stored for this
        // number during that call.
        post("user/reg", "tel=" + tel + "&pwd=" + pwd + "&yzm=" + ApiServer.lastCode(tel));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The next screen started, once the answer that starts it has come back. */
    static Intent awaitNext(Activity a) throws InterruptedException {
        // A one-element array lets the lambda keep the intent, because getNextStartedActivity
        // removes each intent it returns and a captured local must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static Class<?> screen(Intent i) {
        return shadowOf(i).getIntentClass();
    }

    @Test
    public void loginSavesAccountAndOpensMainOrStaysWhenRefused() throws Exception {
        String tel = newPhone();
        account(tel, "secret1");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.log_submit).performClick();
        // Empty fields are refused on the device, so the toast is there right after the click with
        // no await.
        assertEquals(a.getString(R.string.name_pwd_empty), ShadowToast.getTextOfLatestToast());

        type(a, R.id.loginName, tel);
        type(a, R.id.log_password, "wrong1");
        a.findViewById(R.id.log_submit).performClick();
        // A refused login leaves the screen open and starts nothing; only the later correct
        // password finishes it and saves both number and password.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        type(a, R.id.log_password, "secret1");
        a.findViewById(R.id.log_submit).performClick();
        assertEquals(MainActivity.class, screen(awaitNext(a)));
        assertTrue(a.isFinishing());
        assertEquals(tel, UserPreferences.getInstance(a).getAccountID());
        assertEquals("secret1", UserPreferences.getInstance(a).getPasswd());
    }

    @Test
    public void registerInFourStepsWithTheCodeTheServerSent() throws Exception {
        String tel = newPhone();
        RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        type(one, R.id.phone_no, tel);
        // Ticks the agreement box, then asks for a code; the next screen's intent must carry the
        // number as the "phonenumber" extra.
        one.findViewById(R.id.read_check).performClick();
        one.findViewById(R.id.get_auth_code).performClick();
        Intent toTwo = awaitNext(one);
        assertEquals(tel, toTwo.getStringExtra("phonenumber"));

        RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, toTwo).setup().get();
        type(two, R.id.password, "secret1");
        type(two, R.id.con_password, "secret2");
        two.findViewById(R.id.re_submit).performClick();
        // Mismatched passwords are caught locally, so this toast needs no server answer.
        assertEquals(two.getString(R.string.two_input_different), ShadowToast.getTextOfLatestToast());
        type(two, R.id.con_password, "secret1");
        // Prefixing "x" makes the code wrong while the right one stays available from lastCode for
        // the next attempt.
        type(two, R.id.auth_code, "x" + ApiServer.lastCode(tel));
        two.findViewById(R.id.re_submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(two).getNextStartedActivity());
        type(two, R.id.auth_code, ApiServer.lastCode(tel));
        two.findViewById(R.id.re_submit).performClick();
        assertEquals(RegisterThreeActivity.class, screen(awaitNext(two)));
        // The account number is already saved in UserPreferences when step two moves on to step
        // three.
        assertEquals(tel, UserPreferences.getInstance(two).getAccountID());

        RegisterThreeActivity three = Robolectric.buildActivity(RegisterThreeActivity.class).setup().get();
        // Steps three and four are built without an intent; step three is only waited on until
        // reGainText shows "100".
        await(() -> "100".equals(three.reGainText.getText().toString()));

        RegisterFourActivity four = Robolectric.buildActivity(RegisterFourActivity.class).setup().get();
        four.findViewById(R.id.radio_btn_man).performClick();
        four.findViewById(R.id.btn_go_right_now).performClick();
        assertEquals(MainActivity.class, screen(awaitNext(four)));
    }

    @Test
    public void resetPasswordWithAnSmsCode() throws Exception {
        String tel = newPhone();
        account(tel, "secret1");
        ForhetPswActivity a = Robolectric.buildActivity(ForhetPswActivity.class).setup().get();
        // A four-digit number is refused on the device before any request is sent.
        type(a, R.id.phone_num, "1234");
        a.findViewById(R.id.btn_get_code).performClick();
        assertEquals("亲，请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());

        type(a, R.id.phone_num, tel);
        a.findViewById(R.id.btn_get_code).performClick();
        // The server holds a code for the number once the request has reached it, and by then the
        // code button has been disabled.
        await(() -> ApiServer.lastCode(tel) != null);
        assertFalse(a.findViewById(R.id.btn_get_code).isEnabled());
        type(a, R.id.forget_code, ApiServer.lastCode(tel));
        type(a, R.id.forget_password, "newpass1");
        type(a, R.id.forget_con_password, "newpass1");
        a.findViewById(R.id.forget_submit).performClick();
        await(a::isFinishing);
        // The reset is checked at the server: logging in with the new password must answer with
        // "flag" set to "1".
        assertTrue(post("user/login", "accountID=" + tel + "&pwd=newpass1").contains("\"flag\":\"1\""));
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndSavesTheNewOne() throws Exception {
        String tel = newPhone();
        account(tel, "secret1");
        // The account is stored in UserPreferences before the screen is built, so the screen
        // starts with this number as the current account.
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setAccountID(tel);
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(a, R.id.old_pwd, "wrong1");
        type(a, R.id.new_pwd, "secret2");
        type(a, R.id.con_new_pwd, "secret2");
        // With all three fields filled the change button is enabled.
        assertTrue(a.findViewById(R.id.btn_change_pwd).isEnabled());
        a.findViewById(R.id.btn_change_pwd).performClick();
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        type(a, R.id.old_pwd, "secret1");
        a.findViewById(R.id.btn_change_pwd).performClick();
        await(a::isFinishing);
        // After the correct old password the screen finishes and the new password replaces the
        // stored one.
        assertEquals("secret2", UserPreferences.getInstance(a).getPasswd());
    }

    @Test
    public void agreementShowsTheClauseAndBackCloses() {
        AgreementActivity a = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // The agreement text is present right after setup, with no request to wait for.
        assertTrue(((TextView) a.findViewById(R.id.agereement_content)).getText().toString().startsWith("幸运锁屏用户协议"));
        a.findViewById(R.id.iv_btn_user_agreement_left_back).performClick();
        assertTrue(a.isFinishing());
    }
}
