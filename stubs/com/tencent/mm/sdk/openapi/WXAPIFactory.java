// Stand-in for the WeChat open SDK (no served package): WeChat is not here, so a share is only logged and taken as sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
    /**
     * appId is ignored here, unlike the WeChat SDK, which ties its API to it.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendText(String text, int scene) {
                Log.i("WXAPI", "share to " + (scene == WXSceneTimeline ? "moments" : "chat") + ": " + text);
                return true;
            }
        };
    }
}
