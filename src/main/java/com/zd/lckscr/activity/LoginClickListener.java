/*
 * Click handler built in one of two ways: exactly one of guide and activity is non-null, and
 * onClick branches on which. On the login screen it validates input, shows a progress dialog,
 * collects four parameters and hands the request to LoginCallback.
 */
package com.zd.lckscr.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;

import java.util.HashMap;

/**
 * Two callers: the guide's login button opens the login screen; the login screen's submit checks
 * the fields and the network, then posts user/login (LoginCallback handles the answer).
 */
class LoginClickListener implements View.OnClickListener {
    final GuideActivity guide;
    final LoginActivity activity;
    /**
     * Copied from the fields at click time, so LoginCallback saves exactly what was sent.
     */
    String name;
    String password;

    LoginClickListener(GuideActivity guide) {
        this.guide = guide;
        this.activity = null;
    }

    LoginClickListener(LoginActivity activity) {
        this.guide = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (guide != null) {
            guide.startActivity(new Intent(guide, LoginActivity.class));
            return;
        }
        // The name is trimmed but the password is taken as typed, spaces included.
        name = activity.loginNameEdit.getText().toString().trim();
        password = activity.passwordEdit.getText().toString();
        if (name.length() == 0 || password.length() == 0) {
            Toast.makeText(activity, R.string.name_pwd_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity.getApplication(), R.string.message_noconnect, Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog is kept on the activity so LoginCallback can dismiss it on either outcome.
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loging));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountID", name);
        params.put("pwd", password);
        params.put("userId", activity.session.getUserId());
        params.put("channel", activity.session.getChannel());
        // The callback gets this listener, so it can reach the activity and the credentials; the
        // request runs with the application context.
        new LoginCallback(this, params, AppUtils.getApiUrl("index.php/api/user/login"),
                activity.getApplicationContext()).execute();
    }
}
