/*
 * Fetches server-side settings for the settings screen and copies each into the activity's
 * SharedPreferences, but only for keys not already present, so a local choice always wins over the
 * server value. All writes go through one editor and are committed together. The activity then
 * reloads its password state, after the merged values are stored.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.net.ApiRequestTask;
import com.zd.lckscr.model.SettingsVO;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the account's stored personalization (Application/Personality). No path saves the
 * switches to the server, so its values only fill "pswLock" keys that were never set here.
 */
class PersonalityRequest extends ApiRequestTask {
    final SettingsActivity activity;

    PersonalityRequest(SettingsActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }
    @Override
    protected void onSuccess(Object result) {
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        if (!String.valueOf(map.get("flag")).equals("1")) {
            return;
        }
        // The "data" member is rendered back to a string and parsed a second time into SettingsVO.
        SettingsVO settings = gson.fromJson(String.valueOf(map.get("data")), SettingsVO.class);
        SharedPreferences.Editor editor = activity.prefs.edit();
        putFlag(editor, "LockScreenOnoff", settings.getAppLckScrFlg());
        putFlag(editor, "onoff_psw_sys", settings.getSysLckScrFlg());
        putFlag(editor, "push_msg", settings.getNoticeFlg());
        putFlag(editor, "volice", settings.getSoundFlg());
        putFlag(editor, "statusbar", settings.getStatShowFlg());
        putFlag(editor, "onoff_psw", settings.getPwdOpnFlg());
        putText(editor, "NeedPswLock", settings.getNeedPwdTm());
        putText(editor, "address", settings.getWeatherCity());
        editor.commit();
        activity.loadPswState();
    }
    /** "1" is on. */
    private void putFlag(SharedPreferences.Editor editor, String key, String flag) {
        // A null flag leaves the key absent, so a later request can still fill it. Any flag other
        // than "1", such as "0", stores false.
        if (flag != null && !activity.prefs.contains(key)) {
            editor.putBoolean(key, flag.equals("1"));
        }
    }
    private void putText(SharedPreferences.Editor editor, String key, String text) {
        // Empty strings are treated like null, so a blank city or delay is never written and never
        // blocks a later server value.
        if (text != null && text.length() > 0 && !activity.prefs.contains(key)) {
            editor.putString(key, text);
        }
    }
}
