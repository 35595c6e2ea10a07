package com.zd.lckscr.activity;

import android.view.View;

class BackClickListener4 implements View.OnClickListener {
	final ForRecordActivity activity;

	BackClickListener4(ForRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
