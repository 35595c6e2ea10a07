/*
 * Response handler for the nickname request. It cancels loadingDialog first, so the dialog closes
 * on every response. On flag "1" it dismisses changeNameDialog and stores the text of its
 * change_name field as the session nickname; otherwise it shows the server's message. A request
 * failure also cancels the dialog and shows access_error.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles nickname update from the profile screen.
 */
class NameChangeCallback extends ApiRequestTask {
    final PersonalCenterActivity activity;
    NameChangeCallback(PersonalCenterActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }
    @Override
    protected void onSuccess(Object result) {
        Gson json = new Gson();
        Map<String, Object> data = json.fromJson(result.toString(), new NameChangeTypeToken(this).getType());
        String code = String.valueOf(data.get("flag"));
        String msg = String.valueOf(data.get("message"));
        activity.loadingDialog.cancel();
        if(!code.equals("1")) {
            Toast.makeText(activity.getApplication(), msg, Toast.LENGTH_LONG).show();
        } else {
            activity.changeNameDialog.dismiss();
            // The name is read from the dialog field when the response arrives, not taken from the
            // request parameters, so the stored value is whatever the field holds at that moment.
            EditText inputView = (EditText)activity.changeNameDialog.findViewById(R.id.change_name);
            activity.userSession.setNickname(inputView.getText().toString());
        }
    }
    @Override
    protected void onFailure(Throwable e) {
        activity.loadingDialog.cancel();
        Toast.makeText(activity.getApplication(), activity.getString(R.string.access_error), Toast.LENGTH_LONG).show();
    }
}
