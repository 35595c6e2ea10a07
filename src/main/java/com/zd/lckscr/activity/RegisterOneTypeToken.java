/*
 * Gson TypeToken subclass carrying Map<String, Object>, used by RegisterOneCallback to parse its
 * response.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class RegisterOneTypeToken extends TypeToken<Map<String, Object>> {
    final RegisterOneCallback callback;
    RegisterOneTypeToken(RegisterOneCallback callback) {
        this.callback = callback;
    }
}
