/*
 * Validates the three spinners of the personal details form and posts the chosen texts to the
 * server. Only after the server accepts them are they copied into UserPreferences and the form
 * closed. The values are captured in final locals before the request starts, so later spinner
 * changes don't alter what gets stored on success.
 */
package com.zd.lckscr.activity;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves age, profession and marriage (user/save) once none is left on its prompt entry (index 0);
 * name, mail and sex have no field on the server.
 */
class PerDatNextListener implements View.OnClickListener {
    final PerDatActivity activity;

    PerDatNextListener(PerDatActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Position 0 of each spinner is its prompt entry; any spinner left there stops the save
        // with a toast, and no request is sent.
        if (activity.ageSpinner.getSelectedItemPosition() == 0 || activity.proSpinner.getSelectedItemPosition() == 0
                || activity.marSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(activity, "亲，请完善您的资料", Toast.LENGTH_LONG).show();
            return;
        }
        final String age = activity.ageSpinner.getSelectedItem().toString();
        final String pro = activity.proSpinner.getSelectedItem().toString();
        final String mar = activity.marSpinner.getSelectedItem().toString();
        final UserPreferences session = UserPreferences.getInstance(activity);
        HashMap<String, String> params = new HashMap<String, String>();
        // The server's field names differ from the local ones: age is sent as "old" and marriage
        // as "marry", alongside the session's account ID.
        params.put("accountID", session.getAccountID());
        params.put("old", age);
        params.put("profession", pro);
        params.put("marry", mar);
        // The request gets the application context, while its callbacks still use the activity for
        // toasts and finish.
        new ApiRequestTask(params, AppUtils.buildUrl("index.php/api/user/save"), activity.getApplicationContext()) {
            @Override
            protected void onSuccess(Object result) {
                Map<String, Object> map = new Gson().fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
                if (!String.valueOf(map.get("flag")).equals("1")) {
                    Toast.makeText(activity, String.valueOf(map.get("message")), Toast.LENGTH_LONG).show();
                    return;
                }
                // Local preferences change only after flag "1". A refused or failed save leaves
                // the stored profile as it was and the form open.
                session.setOld(age);
                session.setProfession(pro);
                session.setMarry(mar);
                activity.finish();
            }
            @Override
            protected void onFailure(Throwable e) {
                Toast.makeText(activity, R.string.access_error, Toast.LENGTH_LONG).show();
            }
        }.execute();
    }
}
