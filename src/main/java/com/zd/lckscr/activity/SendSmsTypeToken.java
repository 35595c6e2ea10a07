/*
 * Gson TypeToken subclass carrying Map<String, Object>, used by SendSmsCallback to parse its
 * response.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class SendSmsTypeToken extends TypeToken<Map<String, Object>> {
    final SendSmsCallback callback;
    SendSmsTypeToken(SendSmsCallback callback) {
        this.callback = callback;
    }
}
