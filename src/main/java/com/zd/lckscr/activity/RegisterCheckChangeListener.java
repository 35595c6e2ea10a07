/*
 * Checkbox listener that calls updateAuthButton on every change, checked or unchecked, so the
 * button shares its state logic with PhoneTextWatcher's text updates.
 */
package com.zd.lckscr.activity;

import android.widget.CompoundButton;

/**
 * Refreshes button state when the checkbox changes.
 */
class RegisterCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterOneActivity activity;
    RegisterCheckChangeListener(RegisterOneActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateAuthButton();
    }
}
