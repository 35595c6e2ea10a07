/*
 * Exercises the personal center's dialogs, and the wallet and login screens that show their
 * results, against the local ApiServer. signIn registers a new account and saves it both as the
 * preference account and as a stored UsrBaseInfo row. Only then does it build
 * PersonalCenterActivity, so every test starts on a screen for that account. Dialog input goes
 * through enter, and each change is checked both in UserPreferences and in the raw answer onServer
 * reads from index/AccountMgmt.
 */
package com.zd.lckscr.activity;

import static com.zd.lckscr.activity.AccountScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import server.ApiServer;

/** The personal center, signed in with a new account on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    /**
     * tel is the account's number, session the preferences the screens write to, and a the
     * personal center built last in signIn.
     */
    String tel;
    UserPreferences session;
    PersonalCenterActivity a;

    @Before
    public void signIn() throws Exception {
        ApiServer.ensureStarted(AppUtils.buildUrl(""));
        tel = newPhone();
        account(tel, "123456");
        session = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        session.setAccountID(tel);
        UsrBaseInfo info = new UsrBaseInfo();
        info.setAccountID(tel);
        // The local user row is saved before the screen is set up on the next line.
        UserInfoDao.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(info);
        a = Robolectric.setupActivity(PersonalCenterActivity.class);
    }

    /**
     * Returns the raw response text unparsed, so checks use contains on it; checked exceptions are
     * wrapped in an unchecked one so callers need no throws clause.
     */
    String onServer() {
        try {
            return post("index/AccountMgmt", "accountID=" + tel);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A field id of 0 means there is no text field to fill: only the button is clicked, and text
     * is ignored.
     */
    static void enter(Dialog d, int field, String text, int button) {
        if (field != 0) {
            ((TextView) d.findViewById(field)).setText(text);
        }
        d.findViewById(button).performClick();
    }

    @Test
    public void nicknameOfTwoToTwelveIsSaved() throws Exception {
        // The dialog-opening handlers take a View, but null is passed.
        a.ChangeUname(null);
        // A one-character nickname is outside the two-to-twelve range, so it is refused with a
        // toast and nothing is saved.
        enter(a.changeNameDialog, R.id.change_name, "a", R.id.change_name_button);
        assertEquals("亲，昵称输入长度不正确，请重新输入!", ShadowToast.getTextOfLatestToast());
        enter(a.changeNameDialog, R.id.change_name, "锁屏达人", R.id.change_name_button);
        await(() -> "锁屏达人".equals(session.getNickName()));
        assertTrue(onServer().contains("锁屏达人"));
    }

    @Test
    public void profileWithAPromptEntryIsRefusedAndAFullOneSaved() throws Exception {
        a.myPer(null);
        // With every spinner still on its prompt entry, confirming only toasts the age prompt and
        // keeps the dialog.
        enter(a.personalDataDialog, 0, null, R.id.per_dat_cancel);
        assertEquals("亲，请选择您的年龄", ShadowToast.getTextOfLatestToast());
        // Position 2 is a real entry in each spinner; the saved choices appear as the marriage
        // text in the preferences and as the age text on the server.
        for (int id : new int[] {R.id.per_age, R.id.per_pro, R.id.per_mar}) {
            ((Spinner) a.personalDataDialog.findViewById(id)).setSelection(2);
        }
        enter(a.personalDataDialog, 0, null, R.id.per_dat_cancel);
        await(() -> !a.personalDataDialog.isShowing());
        assertEquals("已婚", session.getMarry());
        assertTrue(onServer().contains("18-24岁"));
        // Reopening the dialog must preselect the stored profession at position 2.
        a.myPer(null);
        assertEquals(2, ((Spinner) a.personalDataDialog.findViewById(R.id.per_pro)).getSelectedItemPosition());
    }

    @Test
    public void newNicknameAndBackgroundAreStoredAndShownAgainInTheWallet() throws Exception {
        ActivityController<MyWalletActivity> tab = Robolectric.buildActivity(MyWalletActivity.class).setup();
        TextView name = tab.get().findViewById(R.id.title_txt);
        await(() -> name.getText().length() > 0);
        a.ChangeUname(null);
        enter(a.changeNameDialog, R.id.change_name, "换肤达人", R.id.change_name_button);
        await(() -> "换肤达人".equals(session.getNickName()));
        // Each row holds a background option's view id, the number stored as titlePagePic, and the
        // drawable the wallet must then show.
        int[][] choices = {{R.id.change_bg_rl2, 2, R.drawable.bg2}, {R.id.change_bg_rl3, 3, R.drawable.bg3}};
        for (int[] choice : choices) {
            a.SetMainBg(null);
            enter(a.mainBgDialog, 0, null, choice[0]);
            assertEquals("" + choice[1], session.getTitlePagePic());
            assertFalse(a.mainBgDialog.isShowing());
            // The account data comes back as a JSON string inside the JSON answer, so the expected
            // text has escaped quotes around the key and value.
            await(() -> choice[2] == background(tab.get()) && onServer().contains("titlePagePic\\\":\\\"" + choice[1]));
            // The title is cleared before pause and resume, so the wait below only ends after the
            // wallet reloads, and the background checked is the one applied on resume.
            name.setText("");
            tab.pause().resume();
            await(() -> name.length() > 0);
            assertEquals(choice[2], background(tab.get()));
        }
        // The local background is reset to 1 before logging in again, so the wallet showing bg3
        // afterwards shows the value came back from the server at login.
        session.setTitlePagePic("1");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.loginName, tel);
        type(login, R.id.log_password, "123456");
        login.findViewById(R.id.log_submit).performClick();
        awaitNext(login);
        MyWalletActivity wallet = Robolectric.setupActivity(MyWalletActivity.class);
        await(() -> ((TextView) wallet.findViewById(R.id.title_txt)).length() > 0);
        assertEquals(R.drawable.bg3, background(wallet));
    }

    /**
     * Returns the resource id the wallet layout's background drawable was created from, read
     * through its Robolectric shadow.
     */
    static int background(MyWalletActivity wallet) {
        return shadowOf(wallet.findViewById(R.id.my_wallet_layout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void croppedAvatarIsUploadedAndShown() throws Exception {
        // The screen reads the cropped picture from tempFile, so a real image from the app
        // resources is copied there first; mkdirs creates the parent directory in case it is
        // missing.
        File picture = new File(a.tempFile);
        picture.getParentFile().mkdirs();
        Files.copy(a.getResources().openRawResource(R.drawable.reg_sex_w_select), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // before is compared by identity, so any new drawable set on faceView ends the wait.
        Object before = a.faceView.getDrawable();
        a.onActivityResult(3022, Activity.RESULT_OK, null);
        await(() -> a.faceView.getDrawable() != before);
        assertTrue(onServer().contains("upload/head/" + tel));
        // An upload that reaches no server ends in the error toast, not a crash of its thread.
        a.showLoading();
        // uploadFile runs on its own thread and is joined; idling the main looper afterwards lets
        // the toast it posts show.
        Thread upload = new Thread(() -> a.uploadFile("http://127.0.0.1:1/index.php/api/user/UpdateImg", a.tempFile));
        upload.start();
        upload.join();
        ShadowLooper.idleMainLooper();
        assertEquals("上传文件失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviterCodeIsTakenOnceThenItsRowHidden() throws Exception {
        // The invitation row is visible while the account has no inviter.
        assertEquals(View.VISIBLE, a.invitedCodeLayout.getVisibility());
        a.Invitedcode(null);
        enter(a.invitedCodeDialog, R.id.invitedcode_ed, "aaa111", R.id.invitedcode_button);
        // The code entered in lower case is stored in upper case: aaa111 becomes AAA111.
        await(() -> "AAA111".equals(session.getInviter()));
        // A freshly built personal center hides the row once an inviter is stored.
        assertEquals(View.GONE, Robolectric.setupActivity(PersonalCenterActivity.class).invitedCodeLayout.getVisibility());
    }

    @Test
    public void personalDataFormSavesOnlyWithoutPromptEntries() throws Exception {
        PerDatActivity form = Robolectric.setupActivity(PerDatActivity.class);
        // With all spinners on their prompt entries, the form is refused with a toast.
        form.findViewById(R.id.per_next).performClick();
        assertEquals("亲，请完善您的资料", ShadowToast.getTextOfLatestToast());
        // Position 1 is a real entry in each spinner, so the next click saves the form and
        // finishes the screen.
        for (Spinner s : new Spinner[] {form.ageSpinner, form.proSpinner, form.marSpinner}) {
            s.setSelection(1);
        }
        form.findViewById(R.id.per_next).performClick();
        await(form::isFinishing);
        assertEquals("学生", session.getProfession());
    }
}
