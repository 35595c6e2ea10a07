// Stand-in for the Baidu push SDK (no served package): push registration is a service that is not rebuilt here.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
        // This only logs; the Baidu SDK starts push registration here.
        Log.i("PushManager", "push not available here; startWork(" + loginType + ")");
    }
}
