/*
 * Shared watcher for the reset screen's inputs. The two earlier callbacks are empty, and
 * afterTextChanged leaves all checking to updateSubmitState, so the rule lives in one place.
 */
package com.zd.lckscr.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the reset screen's submit button after each edit.
 */
class InputWatcher implements TextWatcher {
    final ForhetPswActivity activity;

    InputWatcher(ForhetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitState();
    }
}
