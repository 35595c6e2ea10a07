/*
 * The click handler shared by the three ad type filter buttons; the subclasses only pick the type.
 */
package com.zd.lckscr.activity;

import android.view.View;
import android.widget.Button;

import com.zd.lckscr.R;

/**
 * Ad type filter 全部 (0); RubButton2Listener and RubButton3Listener give 小广告 (1) and 大广告 (2).
 * The chosen button turns red, the others grey.
 */
class RubButton1Listener implements View.OnClickListener {
    final RubImgActivity activity;
    private final int type;

    RubButton1Listener(RubImgActivity activity) {
        this(activity, 0);
    }

    RubButton1Listener(RubImgActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The array order matches the type numbers, so index i == type picks the clicked button.
        // For example, type 2 turns rubButton3 red and the other two gray.
        Button[] buttons = { activity.rubButton1, activity.rubButton2, activity.rubButton3 };
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setBackgroundResource(i == type ? R.drawable.button_red_selector : R.drawable.button_gray_selector);
        }
        // The colors change before the reload for the new type starts.
        activity.switchAdType(type);
    }
}
