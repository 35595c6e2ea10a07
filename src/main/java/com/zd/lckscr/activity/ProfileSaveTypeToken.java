/*
 * Gson TypeToken subclass carrying Map<String, Object>, used by ProfileSaveCallback to parse the
 * save response.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ProfileSaveTypeToken extends TypeToken<Map<String, Object>> {
    final ProfileSaveCallback callback;
    ProfileSaveTypeToken(ProfileSaveCallback callback) {
        this.callback = callback;
    }
}
