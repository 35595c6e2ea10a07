/*
 * A shared submit handler: the constructor used decides which one of register and reset is
 * non-null, and onClick branches on that. Both paths run the same checked test for network,
 * password length and a matching confirmation. They then show a loading dialog and call the
 * activity's submit method.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;

/**
 * Two callers: registration step two (password and SMS code) and the password reset (phone, new
 * password and SMS code). Each checks its fields, then sends.
 */
class SubmitClickListener implements View.OnClickListener {
    /**
     * The reset constructor leaves this null, and that null is what sends onClick down the reset
     * path.
     */
    final RegisterTwoActivity register;
    final ForhetPswActivity reset;

    SubmitClickListener(RegisterTwoActivity activity) {
        this.register = activity;
        this.reset = null;
    }

    SubmitClickListener(ForhetPswActivity activity) {
        this.register = null;
        this.reset = activity;
    }

    @Override
    public void onClick(View v) {
        if (register != null) {
            String pwd = register.passwordEdit.getText().toString();
            String code = ((EditText) register.findViewById(R.id.auth_code)).getText().toString();
            if (checked(register, pwd, register.confirmPasswordEdit.getText().toString())) {
                // The code is checked only after the passwords pass, so a missing code is reported
                // last; a code of only spaces counts as empty.
                if (code.trim().length() == 0) {
                    Toast.makeText(register, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                register.showLoading();
                register.submitRegister();
            }
        } else {
            // The phone number is checked before checked runs, so an invalid number is reported
            // even when there is no network.
            if (!ForhetPswActivity.isPhoneValid(reset.phoneInput.getText().toString())) {
                Toast.makeText(reset, "亲，请输入正确的手机号码!", Toast.LENGTH_LONG).show();
                return;
            }
            if (checked(reset, reset.passwordInput.getText().toString(), reset.confirmInput.getText().toString())) {
                reset.showLoading();
                reset.submitReset();
            }
        }
    }

    /** Network, then a password of 6 to 16 characters, then the confirmation equal to it. */
    private static boolean checked(Activity activity, String pwd, String confirm) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity.getApplication(), R.string.message_noconnect, Toast.LENGTH_LONG).show();
            return false;
        }
        // Only the length in chars is tested: 6 and 16 pass, 5 and 17 fail.
        if (pwd.length() < 6 || pwd.length() > 16) {
            Toast.makeText(activity, "正确的密码为(6-16位字母和数字)", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!pwd.equals(confirm)) {
            Toast.makeText(activity, R.string.two_input_different, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
