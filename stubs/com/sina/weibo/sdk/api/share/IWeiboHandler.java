// Stand-in for the Sina Weibo share SDK (no served package).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    /**
     * Only Response here; the Weibo SDK also declares a Request callback.
     */
    interface Response {
        void onResponse(BaseResponse response);
    }
}
