// Stand-in for the Tencent analytics SDK (no served package): the calls the app makes, recording nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomEvent(Context context, String event, String... args) {
    }
}
