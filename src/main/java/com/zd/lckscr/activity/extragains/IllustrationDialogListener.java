/*
 * Button listener for the activity's dialogs whose only action, for any button, is to dismiss the
 * dialog.
 */
package com.zd.lckscr.activity.extragains;

import android.content.DialogInterface;

class IllustrationDialogListener implements DialogInterface.OnClickListener {
	final RecommendActivity activity;

	IllustrationDialogListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
