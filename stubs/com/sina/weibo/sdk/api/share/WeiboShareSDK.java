// Stand-in for the Sina Weibo share SDK (no served package). Weibo itself is not here: a share's answer comes back
// as the intent extra "_weibo_resp_errcode" (WBConstants.ErrorCode), which handleWeiboResponse hands to the caller.
// sendRequest only logs the share and answers ERR_OK at once, as the Weibo client does, by starting the app's answer
// activity again with that extra.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareSDK {
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

    /**
     * appKey is ignored here; the Weibo SDK ties its API to that key.
     */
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

            @Override
            public boolean sendRequest(Activity activity, String text, Class<? extends Activity> answerActivity) {
                Log.i("WeiboShareSDK", "share: " + text);
                activity.startActivity(new Intent(activity, answerActivity).putExtra(EXTRA_ERRCODE, WBConstants.ErrorCode.ERR_OK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                return true;
            }
        };
    }
}
