/*
 * Click handler for RegisterFourActivity's gender step. It checks the network, maps the checked
 * radio button to a gender code, shows the shared progressDialog and starts a GenderSubmitCallback
 * request with accountID and gender. The dialog stays open here; GenderSubmitCallback cancels it
 * on every outcome.
 */
package com.zd.lckscr.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.ui.LoadingDialog;

import java.util.HashMap;

/**
 * Submits the chosen gender to the API.
 */
class GenderSubmitClickListener implements View.OnClickListener {
    final RegisterFourActivity activity;

    GenderSubmitClickListener(RegisterFourActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity.getApplication(), R.string.message_noconnect, Toast.LENGTH_LONG).show();
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        String accountId = activity.userSession.getAccountId();
        RadioButton manRadio = (RadioButton)activity.findViewById(R.id.radio_btn_man);
        RadioButton womanRadio = (RadioButton)activity.findViewById(R.id.radio_btn_wman);
        String genderValue;
        // The man button is tested first and gives "1", and the woman button gives "2". With
        // neither checked, the method toasts and returns before any dialog appears.
        if(manRadio.isChecked()) {
            genderValue = "1";
        } else if(womanRadio.isChecked()) {
            genderValue = "2";
        } else {
            Toast.makeText(activity.getApplication(), "请选择性别！", Toast.LENGTH_LONG).show();
            return;
        }
        // The first tap creates the dialog through LoadingDialog.create; later taps reshow the
        // same instance.
        if(activity.progressDialog == null) {
            activity.progressDialog = LoadingDialog.create(activity);
        } else {
            activity.progressDialog.show();
        }
        params.put("accountID", accountId);
        params.put("gender", genderValue);
        String submitUrl = AppUtils.buildUrl("index.php/api/user/upGender");
        new GenderSubmitCallback(this, params, submitUrl,
                activity.getApplicationContext()).execute();
    }
}
