// Stand-in for the Tencent QQ open SDK (no served package): QQ is not here, so a QZone share is only logged and taken as sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The QQ SDK reports through a listener argument; here true comes back at once.
     */
    public boolean shareToQzone(Activity activity, Bundle params) {
        Log.i("Tencent", "shareToQzone: " + params.getString("summary"));
        return true;
    }
}
