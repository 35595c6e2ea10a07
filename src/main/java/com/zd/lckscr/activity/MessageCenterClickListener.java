/*
 * One listener shared by several views and told apart by view id; ids other than the two handled
 * are ignored.
 */
package com.zd.lckscr.activity;

import android.view.View;

import com.zd.lckscr.R;

/**
 * Back closes the message center; the footer's "load more" asks for the next page.
 */
class MessageCenterClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    MessageCenterClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_btn_msg_center_left_back:
            activity.finish();
            break;
        case R.id.Load:
            // pageIndex grows before loadMessages is called, for example from 1 to 2.
            activity.pageIndex++;
            activity.loadMessages();
            break;
        default:
            break;
        }
    }
}
