/*
 * Request task for the authorization code, whose onSuccess parses the response as a JSON map. Only
 * when its flag reads "1" does it parse the data field again as a map and send that map's value
 * entry to activity.handler in a Bundle under "value". Any other flag leaves the screen unchanged,
 * and a request failure shows the access_error toast.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the authorization code from the API and dispatches it to the
 * UI thread handler.
 */
class CodeFetchCallback extends ApiRequestTask {
    final RegisterThreeActivity activity;
    CodeFetchCallback(RegisterThreeActivity activity, HashMap<String, Object> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }
    @Override
    protected void onSuccess(Object result) {
        Gson json = new Gson();
        Map<String, Object> data = json.fromJson(result.toString(), new CodeFetchTypeToken(this).getType());
        String code = String.valueOf(data.get("flag"));
        String payload = String.valueOf(data.get("data"));
        // A missing flag becomes the text "null" through String.valueOf, so that response falls
        // through with no message sent.
        if(code.equals("1")) {
            Message msg = activity.handler.obtainMessage();
            Map<String, Object> codeData = json.fromJson(payload, new CodeDataTypeToken(this).getType());
            Bundle bundle = new Bundle();
            bundle.putString("value", String.valueOf(codeData.get("value")));
            msg.setData(bundle);
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    protected void onFailure(Throwable e) {
        Toast.makeText(activity.getApplication(), activity.getString(R.string.access_error), Toast.LENGTH_LONG).show();
    }
}
