/*
 * Click handler for the personal data form. It checks the three spinners in the order age,
 * profession, marriage and stops with a toast at the first one still on its prompt entry.
 * Otherwise it sends all three choices with accountID to the save endpoint through
 * ProfileSaveCallback.
 */
package com.zd.lckscr.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.zd.lckscr.common.AppUtils;

import java.util.HashMap;

/**
 * Validates the personal data fields and submits profile updates to the API.
 */
class ProfileSaveClickListener implements View.OnClickListener {
    final PersonalCenterActivity activity;
    /**
     * Spinner for the age range; its selected text is sent as the "old" parameter.
     */
    private final Spinner ageSpinner;
    private final Spinner professionSpinner;
    private final Spinner marriageSpinner;

    ProfileSaveClickListener(PersonalCenterActivity activity
            , Spinner ageSpinner, Spinner professionSpinner, Spinner marriageSpinner) {
        this.activity = activity;
        this.ageSpinner = ageSpinner;
        this.professionSpinner = professionSpinner;
        this.marriageSpinner = marriageSpinner;
    }
    @Override
    public void onClick(View v) {
        String selectedAge = ageSpinner.getSelectedItem().toString();
        // Only an exact text match with this prompt blocks the save; any other entry is accepted
        // and sent as is.
        if(selectedAge.equals("请选择年龄段")) {
            Toast.makeText(activity, "亲，请选择您的年龄", Toast.LENGTH_LONG).show();
            return;
        }
        String selectedProfession = professionSpinner.getSelectedItem().toString();
        if(selectedProfession.equals("请选择职业")) {
            Toast.makeText(activity, "亲，请选择职业", Toast.LENGTH_LONG).show();
            return;
        }
        String selectedMarriage = marriageSpinner.getSelectedItem().toString();
        if(selectedMarriage.equals("请选择您的婚姻状况")) {
            Toast.makeText(activity, "亲，请选择您的婚姻状况", Toast.LENGTH_LONG).show();
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountID", activity.userSession.getAccountId());
        params.put("old", selectedAge);
        params.put("profession", selectedProfession);
        params.put("marry", selectedMarriage);
        // The choices are staged on the activity before the request, so ProfileSaveCallback copies
        // them into userSession only when the server answers with flag "1".
        activity.age = selectedAge;
        activity.pro = selectedProfession;
        activity.mar = selectedMarriage;
        activity.showLoading();
        String saveUrl = AppUtils.buildUrl("index.php/api/user/save");
        new ProfileSaveCallback(this, params, saveUrl, activity.getApplicationContext()).execute();
    }
}
