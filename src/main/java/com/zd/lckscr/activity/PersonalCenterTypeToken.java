/*
 * Gson TypeToken subclass carrying Map<String, Object>; it stores the PersonalCenterActivity
 * passed in and declares nothing else.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class PersonalCenterTypeToken extends TypeToken<Map<String, Object>> {
    final PersonalCenterActivity activity;
    PersonalCenterTypeToken(PersonalCenterActivity activity) {
        this.activity = activity;
    }
}
