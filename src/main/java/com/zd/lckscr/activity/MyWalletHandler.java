/*
 * A Handler bound to the Looper of the thread that creates it; each message it receives advances
 * the wallet's ticker by one text.
 */
package com.zd.lckscr.activity;

import android.os.Handler;
import android.os.Message;

import com.zd.lckscr.R;
import com.zd.lckscr.ui.AutoTextView;

/**
 * Turns the wallet's message ticker: each message shows the next text of tickerList, round and round.
 */
class MyWalletHandler extends Handler {
	final MyWalletActivity activity;

	MyWalletHandler(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.tickerList.isEmpty()) {
			return;
		}
		AutoTextView ticker = (AutoTextView) activity.findViewById(R.id.app_message);
		// pendingCount only grows and is reduced modulo the list size. With 3 titles, counts 0, 1,
		// 2, 3 show titles 0, 1, 2, 0. The empty check above keeps the modulo from dividing by
		// zero.
		ticker.setText(activity.tickerList.get(activity.pendingCount % activity.tickerList.size()));
		activity.pendingCount++;
	}
}
