/*
 * Text watcher that calls updateAuthButton after every change to the phone text, so the button
 * state follows each keystroke, paste or deletion. The before-change and on-change callbacks do
 * nothing.
 */
package com.zd.lckscr.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the button state whenever the phone number text changes.
 */
class PhoneTextWatcher implements TextWatcher {
    final RegisterOneActivity activity;
    PhoneTextWatcher(RegisterOneActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void afterTextChanged(Editable s) {
        activity.updateAuthButton();
    }
}
