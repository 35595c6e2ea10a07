/*
 * Gson TypeToken subclass carrying Map<String, Object>, used by CodeFetchCallback to parse the
 * nested data payload.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class CodeDataTypeToken extends TypeToken<Map<String, Object>> {
    final CodeFetchCallback callback;
    CodeDataTypeToken(CodeFetchCallback callback) {
        this.callback = callback;
    }
}
