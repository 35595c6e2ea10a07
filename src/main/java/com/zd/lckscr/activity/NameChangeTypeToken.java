/*
 * Gson TypeToken subclass carrying Map<String, Object>, used by NameChangeCallback to parse the
 * nickname response.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class NameChangeTypeToken extends TypeToken<Map<String, Object>> {
    final NameChangeCallback callback;
    NameChangeTypeToken(NameChangeCallback callback) {
        this.callback = callback;
    }
}
