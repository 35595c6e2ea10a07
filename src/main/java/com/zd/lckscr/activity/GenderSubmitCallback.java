/*
 * Response handler for the gender request started by GenderSubmitClickListener; it reaches the
 * activity through listener.activity. A flag of "1" starts Baidu push work with the api_key read
 * by BaiduConfig.getMetaData, cancels progressDialog, opens MainActivity and finishes
 * RegisterFourActivity. Any other flag cancels the dialog and shows the server's message, and a
 * request failure cancels it and shows access_error.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.zd.lckscr.R;
import com.zd.lckscr.baidu.BaiduConfig;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

class GenderSubmitCallback extends ApiRequestTask {
    final GenderSubmitClickListener listener;
    GenderSubmitCallback(GenderSubmitClickListener listener, HashMap<String, String> map,
                         String url, Context context) {
        super(map, url, context);
        this.listener = listener;
    }
    @Override
    protected void onSuccess(Object result) {
        Gson json = new Gson();
        Map<String, Object> data = json.fromJson(result.toString(), new GenderSubmitTypeToken(this).getType());
        String code = String.valueOf(data.get("flag"));
        String msg = String.valueOf(data.get("message"));
        // Gson reads a bare JSON number into a Map<String, Object> as a Double, so a numeric flag
        // of 1 becomes "1.0" here and takes this branch; only the string "1" reaches the success
        // path.
        if(!code.equals("1")) {
            listener.activity.progressDialog.cancel();
            Toast.makeText(listener.activity.getApplication(), msg, Toast.LENGTH_LONG).show();
        } else {
            PushManager.startWork(listener.activity.getApplicationContext(),
                    0, BaiduConfig.getMetaData
                                (listener.activity, "api_key"));
            listener.activity.progressDialog.cancel();
            Intent intent = new Intent(listener.activity, MainActivity.class);
            listener.activity.startActivity(intent);
            listener.activity.finish();
        }
    }
    @Override
    protected void onFailure(Throwable e) {
        listener.activity.progressDialog.cancel();
        Toast.makeText(listener.activity.getApplication(), listener.activity.getString(R.string.access_error), Toast.LENGTH_LONG).show();
    }
}
