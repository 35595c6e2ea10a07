/*
 * Response handler for the registration step-one request. On flag "1" it opens RegisterTwoActivity
 * with the phone_no field's current text under the "phonenumber" extra, adds one to the day's SMS
 * count in userSession, and then cancels progressDialog. Any other flag cancels the dialog and
 * shows the server's message, and a request failure cancels it and shows access_error.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;
import com.zd.lckscr.ui.MyEditText;

import java.util.HashMap;
import java.util.Map;

class RegisterOneCallback extends ApiRequestTask {
    final RegisterOneActivity activity;

    RegisterOneCallback(RegisterOneActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        Gson json = new Gson();
        Map<String, Object> data = json.fromJson(result.toString(), new RegisterOneTypeToken(this).getType());
        String code = String.valueOf(data.get("flag"));
        String msg = String.valueOf(data.get("message"));
        if(!code.equals("1")) {
            activity.progressDialog.cancel();
            Toast.makeText(activity.getApplication(), msg, Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(activity, RegisterTwoActivity.class);
            Bundle extra = new Bundle();
            // The number is read from the screen at response time, not from the request
            // parameters.
            MyEditText phoneField = (MyEditText)activity.findViewById(R.id.phone_no);
            extra.putString("phonenumber", phoneField.getText().toString());
            intent.putExtras(extra);
            // Example: a stored count of 5 becomes 6, and SendSmsClickListener's greater-than-5
            // check then refuses further taps.
            int smsCount = activity.userSession.getSmsCountToday();
            activity.userSession.setSmsCountToday(smsCount + 1);
            activity.startActivity(intent);
            activity.progressDialog.cancel();
        }
    }

    @Override
    protected void onFailure(Throwable e) {
        activity.progressDialog.cancel();
        Toast.makeText(activity.getApplication(), activity.getString(R.string.access_error), Toast.LENGTH_LONG).show();
    }
}
