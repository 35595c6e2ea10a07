/*
 * Activity with no layout of its own that only hosts a confirm dialog. It is the listener for both
 * buttons and for dismissal, and dismissal finishes it.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;

/**
 * 客服热线：offers to call the help line; either answer closes the screen.
 */
public class HelpLineActivity extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.help_line)
				.setMessage(getString(R.string.call_helpline) + getString(R.string.help_phone))
				.setPositiveButton(R.string.btn_ok, this)
				.setNegativeButton(R.string.btn_cancel, this)
				.create();
		// Dismissal follows either button and also back or a cancel, so every way out of the
		// dialog also closes the activity.
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// ACTION_DIAL only fills the dialer with the number; the user still places the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.help_phone))));
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}
}
