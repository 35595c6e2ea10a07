/*
 * Gson TypeToken subclass carrying Map<String, Object>, used by ProfileUpdateCallback to parse the
 * invited-code response.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ProfileUpdateTypeToken extends TypeToken<Map<String, Object>> {
    final ProfileUpdateCallback callback;
    ProfileUpdateTypeToken(ProfileUpdateCallback callback) {
        this.callback = callback;
    }
}
