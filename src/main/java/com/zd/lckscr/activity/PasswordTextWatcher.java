/*
 * One watcher can serve all three password fields. Whichever field changes, it rechecks every
 * field, so the order of typing doesn't matter.
 */
package com.zd.lckscr.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zd.lckscr.R;

/**
 * Submit is usable (red) once the old, new and confirm fields all hold text, else gray.
 */
class PasswordTextWatcher implements TextWatcher {
    final ChangePwdActivity activity;

    PasswordTextWatcher(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Only lengths are checked. For example, old "a", new "b" and an empty confirm field keep
        // the button disabled and gray until confirm gets a character.
        boolean filled = activity.oldPwdEdit.getText().length() > 0 && activity.newPwdEdit.getText().length() > 0
                && activity.confirmPwdEdit.getText().length() > 0;
        activity.submitButton.setEnabled(filled);
        activity.submitButton.setBackgroundResource(filled ? R.drawable.button_red_selector : R.drawable.button_gray_selector);
    }
}
