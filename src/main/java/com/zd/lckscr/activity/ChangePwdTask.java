/*
 * Callbacks for the password change request of ChangePwdActivity. The loading dialog closes first
 * on every path, then the reply map's flag chooses between success and the server's message.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The user/Editpwd answer: accepted makes the saved password follow (the next start logs in with
 * it) and closes the screen; refused shows the server's message.
 */
class ChangePwdTask extends ApiRequestTask {
    final ChangePwdActivity activity;

    ChangePwdTask(ChangePwdActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        Map<String, Object> map = new Gson().fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        activity.loadingDialog.cancel();
        if (String.valueOf(map.get("flag")).equals("1")) {
            // The new password is read back from newPwdEdit and stored through activity.account
            // only after the server has accepted it.
            activity.account.setPasswd(activity.newPwdEdit.getText().toString());
            // The toast uses the application context because the activity finishes right after it.
            Toast.makeText(activity.getApplication(), R.string.change_success, Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            // On a refusal the screen stays open with its fields, so the user can correct them and
            // send again.
            Toast.makeText(activity.getApplication(), String.valueOf(map.get("message")), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onFailure(Throwable e) {
        // A failed request also leaves the screen open, so the user can retry.
        activity.loadingDialog.cancel();
        Toast.makeText(activity.getApplication(), activity.getString(R.string.access_error), Toast.LENGTH_LONG).show();
    }
}
