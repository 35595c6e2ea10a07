/*
 * Drives ModifyPwdDialog end to end against the local ApiServer: a new number is registered over
 * plain HTTP, then the dialog's fields are filled and its button pressed. The result is read from
 * toasts, whether the dialog still shows, the stored password and later logins. Server replies
 * arrive on other threads, so await idles the main looper until a condition holds.
 */
package com.zd.lckscr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdDialogTest {
    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppUtils.buildUrl("index.php/api/" + path)).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole body.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private static void submit(ModifyPwdDialog dialog, String old, String pwd, String confirm) {
        ((TextView) dialog.findViewById(R.id.old_pwd)).setText(old);
        ((TextView) dialog.findViewById(R.id.new_pwd)).setText(pwd);
        ((TextView) dialog.findViewById(R.id.con_new_pwd)).setText(confirm);
        dialog.findViewById(R.id.btn_change_pwd).performClick();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void passwordChangesOnTheServerAndIsKeptForTheNextLogin() throws Exception {
        ApiServer.ensureStarted(AppUtils.buildUrl(""));
        // 137 plus the last eight digits of the microsecond clock: for example, 1,234,567,890,123
        // µs gives 13767890123. So each run registers a number that the JVM-wide server has not
        // seen.
        String tel = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
        post("user/verifyCode", "tel=" + tel);
        // Registration needs the code the server kept from verifyCode, which lastCode returns.
        post("user/reg", "tel=" + tel + "&pwd=123456&yzm=" + ApiServer.lastCode(tel));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserPreferences session = UserPreferences.getInstance(activity);
        session.setAccountID(tel);
        ModifyPwdDialog dialog = ModifyPwdDialog.createDialog(activity);

        // This toast is asserted with no waiting, so mismatched new passwords must be refused
        // before any request is sent.
        submit(dialog, "123456", "abcdef", "abcdeg");
        assertEquals("亲，两次输入的新密码不一致!", ShadowToast.getTextOfLatestToast());
        submit(dialog, "654321", "abcdef", "abcdef");
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password leaves the dialog open for another try.
        assertTrue(dialog.isShowing());

        submit(dialog, "123456", "abcdef", "abcdef");
        await(() -> !dialog.isShowing());
        assertEquals("abcdef", session.getPasswd());
        assertTrue(post("user/login", "accountID=" + tel + "&pwd=abcdef").contains("\"flag\":\"1\""));
        assertFalse(post("user/login", "accountID=" + tel + "&pwd=123456").contains("\"flag\":\"1\""));
    }
}
