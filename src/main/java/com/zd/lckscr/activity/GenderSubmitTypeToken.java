/*
 * Gson TypeToken subclass carrying Map<String, Object>, used by GenderSubmitCallback to parse the
 * gender response.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class GenderSubmitTypeToken extends TypeToken<Map<String, Object>> {
    final GenderSubmitCallback callback;
    GenderSubmitTypeToken(GenderSubmitCallback callback) {
        this.callback = callback;
    }
}
