/*
 * Response handler for the invited-code request. It cancels loadingDialog and always toasts the
 * server's message. On flag "1" it also stores newName as the session inviter, hides
 * invitedCodeLayout and invitedCodeView, and dismisses invitedCodeDialog. A request failure
 * cancels the dialog and shows access_error.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the update API response by updating the UI or showing
 * an error message.
 */
class ProfileUpdateCallback extends ApiRequestTask {
    final PersonalCenterActivity activity;
    /**
     * The value passed in by the caller, written as the inviter only on a "1" flag and never on an
     * error response or failure.
     */
    private final String newName;
    ProfileUpdateCallback(PersonalCenterActivity activity, HashMap<String, String> map
            , String url, Context context, String newName) {
        super(map, url, context);
        this.activity = activity;
        this.newName = newName;
    }
    @Override
    protected void onSuccess(Object result) {
        Gson json = new Gson();
        Map<String, Object> data = json.fromJson(result.toString(), new ProfileUpdateTypeToken(this).getType());
        String code = String.valueOf(data.get("flag"));
        String msg = String.valueOf(data.get("message"));
        activity.loadingDialog.cancel();
        // Both branches show the same message toast; they differ only in the success updates that
        // follow it.
        if(!code.equals("1")) {
            Toast.makeText(activity.getApplication(), msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getApplication(), msg, Toast.LENGTH_LONG).show();
            activity.userSession.setInviter(newName);
            activity.invitedCodeLayout.setVisibility(View.GONE);
            activity.invitedCodeView.setVisibility(View.GONE);
            activity.invitedCodeDialog.dismiss();
        }
    }
    @Override
    protected void onFailure(Throwable e) {
        activity.loadingDialog.cancel();
        Toast.makeText(activity.getApplication(), activity.getString(R.string.access_error), Toast.LENGTH_LONG).show();
    }
}
