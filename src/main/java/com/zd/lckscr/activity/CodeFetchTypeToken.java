/*
 * Gson TypeToken subclass carrying Map<String, Object>, used by CodeFetchCallback to parse the
 * top-level response.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class CodeFetchTypeToken extends TypeToken<Map<String, Object>> {
    final CodeFetchCallback callback;
    CodeFetchTypeToken(CodeFetchCallback callback) {
        this.callback = callback;
    }
}
