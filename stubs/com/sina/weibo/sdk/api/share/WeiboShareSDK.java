// Stand-in for the Sina Weibo share SDK (no served package). Weibo itself is not here: a share's answer comes back
// as the intent extra "_weibo_resp_errcode" (WBConstants.ErrorCode), which handleWeiboResponse hands to the caller.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                    return false;
                }
                BaseResponse answer = new BaseResponse();
                answer.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
                response.onResponse(answer);
                return true;
            }
        };
    }
}
