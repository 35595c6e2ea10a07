/*
 * A broadcast receiver that runs refreshAvatar on the wallet activity for every intent it gets.
 * The intent's extras are not read, so the broadcast only signals.
 */
package com.zd.lckscr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "Refrush_MyWallet_View": the name, avatar or background changed elsewhere; the wallet redraws them.
 */
class RefreshWalletReceiver extends BroadcastReceiver {
	final MyWalletActivity activity;

	RefreshWalletReceiver(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshAvatar();
	}
}
