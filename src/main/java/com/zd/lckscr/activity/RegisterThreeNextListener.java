package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Advances from the code verification screen to the gender entry
 * screen by starting the next activity.
 */
class RegisterThreeNextListener implements View.OnClickListener {
    /**
     * Moves from step three to the gender step; step three stays in the back stack.
     */
    final RegisterThreeActivity activity;
    RegisterThreeNextListener(RegisterThreeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterFourActivity.class);
        activity.startActivity(intent);
    }
}
