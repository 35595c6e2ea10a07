/*
 * The dialog must be set before a click arrives, because onClick dismisses it. The index is stored
 * as text in the session and sent to the server. The activity then switches its display mode, and
 * a broadcast tells the wallet view to refresh.
 */
package com.zd.lckscr.util.annotation.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zd.lckscr.activity.PersonalCenterActivity;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;

/**
 * One option of the background dialog (1 to 3): stores the choice here and on the server, closes
 * the dialog and tells the wallet to show the new background.
 */
public class BgOptionListener implements View.OnClickListener {
	private final PersonalCenterActivity activity;
	private Dialog dialog;
	private int index;

	public BgOptionListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The index is turned into its decimal text, for example 2 becomes "2". The same text goes
		// to the session, the request and controlMode.
		String choice = String.valueOf(index);
		activity.getUserSession().setTitlePagePic(choice);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountID", activity.getAccountId());
		params.put("titlePagePic", choice);
		// Nothing here reads the request's result. The local choice is already saved whatever the
		// server answers.
		new ApiRequestTask(params, AppUtils.buildUrl("index.php/api/user/upTitlePagePic"), activity.getApplicationContext()).execute();
		activity.controlMode(choice);
		dialog.dismiss();
		// Receivers hear this only if they register for exactly this action string.
		activity.sendBroadcast(new Intent("Refrush_MyWallet_View"));
	}
}
