/*
 * Handler of ExchangeActivity, running on its UI thread.
 */
package com.zd.lckscr.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * what=1 selects the gallery item in "pos"; nothing happens while there is no gallery.
 */
@SuppressLint("HandlerLeak")
class ExchangeHandler extends Handler {
	final ExchangeActivity activity;

	ExchangeHandler(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && activity.gallery != null) {
			// pos arrives in the message's Bundle. If it is missing, getInt returns 0 and the
			// first item is selected.
			activity.gallery.setSelection(msg.getData().getInt("pos"));
		}
	}
}
