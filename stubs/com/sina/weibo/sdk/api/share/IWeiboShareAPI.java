// Stand-in for the Sina Weibo share SDK (no served package).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);

    /**
     * The Weibo SDK's sendRequest takes a request object instead.
     */
    boolean sendRequest(Activity activity, String text, Class<? extends Activity> answerActivity);
}
