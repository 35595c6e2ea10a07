/*
 * Response handler for the profile save started by ProfileSaveClickListener. It cancels
 * loadingDialog before parsing, so the dialog closes on every response. On flag "1" it dismisses
 * personalDataDialog and copies the activity's staged age, pro and mar values into userSession;
 * any other flag shows the server's message. A request failure cancels the dialog and shows
 * access_error.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles profile save responses, updating local data and closing the
 * dialog on success.
 */
class ProfileSaveCallback extends ApiRequestTask {
    /**
     * Holds the click listener, not the activity; the activity is reached as listener.activity.
     */
    final ProfileSaveClickListener listener;
    ProfileSaveCallback(ProfileSaveClickListener listener, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.listener = listener;
    }
    @Override
    protected void onSuccess(Object result) {
        listener.activity.loadingDialog.cancel();
        Gson json = new Gson();
        Map<String, Object> data = json.fromJson(result.toString(), new ProfileSaveTypeToken(this).getType());
        String code = String.valueOf(data.get("flag"));
        String msg = String.valueOf(data.get("message"));
        if(code.equals("1")) {
            listener.activity.personalDataDialog.dismiss();
            // The staged fields are written by the most recent save tap, so if two requests
            // overlap, each success stores the later tap's choices.
            listener.activity.userSession.setAge(listener.activity.age);
            listener.activity.userSession.setProfession(listener.activity.pro);
            listener.activity.userSession.setMarriage(listener.activity.mar);
        } else {
            Toast.makeText(listener.activity, msg, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onFailure(Throwable e) {
        listener.activity.loadingDialog.cancel();
        Toast.makeText(listener.activity.getApplication(), listener.activity.getString(R.string.access_error), Toast.LENGTH_LONG).show();
    }
}
