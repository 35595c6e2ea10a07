// Stand-in for the Sina Weibo share SDK (no served package): the answer of a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    /**
     * Only errCode here; the Weibo SDK's response also has errMsg.
     */
    public int errCode;
}
