/*
 * Checks UserPreferences against the raw SharedPreferences file user_info that it is expected to
 * write, reading that file directly to pin the key names. The SMS counter is tied to a stored day
 * under smsDate, and the account, profile and update fields are plain string keys.
 */
package com.zd.lckscr.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {
    @Test
    public void smsCountStartsAgainOnANewDay() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences file = app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        UserPreferences session = UserPreferences.getInstance(app);
        session.setSmsCountToday(session.getSmsCountToday() + 1);
        session.setSmsCountToday(session.getSmsCountToday() + 1);
        assertEquals(2, session.getSmsCountToday());
        // A past day written straight into the file no longer matches today, so the next read must
        // give 0 instead of 2.
        file.edit().putString("smsDate", "2000-01-01").commit();
        assertEquals(0, session.getSmsCountToday());
    }

    @Test
    public void eachDoubledNameIsOneKeyAndUpdateKeysAreThoseAppStartReads() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences file = app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        UserPreferences session = UserPreferences.getInstance(app);
        // With nothing stored, the getters are expected to fall back to an empty account id and
        // position 99.
        assertEquals("", session.getAccountId());
        assertEquals(99, session.getCurrentPosition());
        session.setAccountID("13800000000");
        session.setNickname("小明");
        session.setAge("30");
        session.setMarriage("1");
        assertEquals("13800000000", session.getAccountId());
        assertEquals("小明", session.getNickName());
        assertEquals("30", session.getOld());
        assertEquals("1", session.getMarry());
        session.setVersion("2.0");
        session.setNecessary("0");
        session.setUpdates("新功能");
        // These are read from the file by name, Updates with its capital U included, so renaming a
        // key breaks this check.
        assertEquals("2.0", file.getString("version", null));
        assertEquals("0", file.getString("necessary", null));
        assertEquals("新功能", file.getString("Updates", null));
    }
}
