/*
 * One listener serves three views. The alarm button opens the time dialog and registers this same
 * listener on its confirm and cancel buttons; confirm then schedules the reminder, and cancel only
 * closes the dialog.
 */
package com.zd.lckscr.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;

/**
 * The big ad's reminder: choose 2, 5 or 10 minutes before the grab start.
 */
class AlarmClickListener implements View.OnClickListener {
    final RubImgBigActivity activity;

    AlarmClickListener(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is rebuilt on every open and stored in activity.dialog, where the confirm
        // branch later reads the radio buttons.
        if (v.getId() == R.id.alarm) {
            activity.dialog = new Dialog(activity, R.style.MyDialog);
            activity.dialog.setContentView(R.layout.alarm_time_dialog);
            activity.dialog.findViewById(R.id.btn_alarm_warn_go).setOnClickListener(this);
            activity.dialog.findViewById(R.id.btn_alarm_warn_cancle).setOnClickListener(this);
            activity.dialog.show();
            return;
        }
        if (v.getId() == R.id.btn_alarm_warn_go) {
            // alarm_2 gives 2 and alarm_10 gives 10. Anything else, including alarm_5 or no choice
            // at all, gives 5.
            int minutes = ((RadioButton) activity.dialog.findViewById(R.id.alarm_2)).isChecked() ? 2
                    : ((RadioButton) activity.dialog.findViewById(R.id.alarm_10)).isChecked() ? 10 : 5;
            activity.scheduleAlarm(minutes);
            AppUtils.showToast(activity, "将在开抢前" + minutes + "分钟提醒您");
        }
        // Reached by both confirm and cancel. The alarm button returned earlier, so it does not
        // close the dialog it just opened.
        activity.dialog.dismiss();
    }
}
