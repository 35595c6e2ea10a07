/*
 * Watches the step-two password fields; only afterTextChanged acts, and it recomputes from both
 * fields rather than from the edited text alone.
 */
package com.zd.lckscr.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zd.lckscr.R;

/**
 * Submit on step two is usable (red) once both password fields hold text, else gray.
 */
class InputTextWatcher implements TextWatcher {
    final RegisterTwoActivity activity;

    InputTextWatcher(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read on every change, so one instance can serve both edits; clearing
        // either field turns the button gray and disables it again.
        boolean filled = activity.passwordEdit.getText().length() > 0
                && activity.confirmPasswordEdit.getText().length() > 0;
        activity.resubmitButton.setEnabled(filled);
        activity.resubmitButton.setBackgroundResource(filled ? R.drawable.button_red_selector : R.drawable.button_gray_selector);
    }
}
