// Stand-in for the WeChat open SDK (no served package): the share call, to a chat or to moments.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    int WXSceneSession = 0;
    int WXSceneTimeline = 1;

    /**
     * The WeChat SDK has no sendText; shares go through sendReq.
     */
    boolean sendText(String text, int scene);
}
