/*
 * Answers every click with an alert dialog built from string resources. Its OK button has a null
 * listener, so pressing it only closes the dialog.
 */
package com.zd.lckscr.activity;

import android.app.AlertDialog;
import android.view.View;

import com.zd.lckscr.R;

/**
 * Cash withdrawal is not open: the button explains so in a dialog.
 */
class WithdrawClickListener implements View.OnClickListener {
	final ExchangeActivity activity;

	WithdrawClickListener(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity)
			.setTitle(R.string.wit_tit)
			.setMessage(R.string.wit_msg)
			.setPositiveButton(R.string.btn_ok, null).show();
	}
}
