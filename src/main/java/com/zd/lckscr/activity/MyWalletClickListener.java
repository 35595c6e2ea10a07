/*
 * Routes clicks from the wallet's avatar, undo and share channel buttons. The avatar and undo
 * buttons only flip the menu. Channel buttons hand the activity to SharActivity.share with their
 * channel, then break out to the shared toggleMenu call after the switch.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.zd.lckscr.R;

/**
 * The wallet's share menu: the avatar opens it, the undo button closes it; a channel button shares and closes it,
 * SMS first picks a contact (onActivityResult then writes the message).
 */
class MyWalletClickListener implements View.OnClickListener {
	final MyWalletActivity activity;

	MyWalletClickListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_img:
		case R.id.shar_undo_btn:
			activity.toggleMenu();
			return;
		case R.id.sms:
			// Returns without toggling, so the menu stays open while the contact picker runs; the
			// activity's result handling must match request code 1001.
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1001);
			return;
		case R.id.qzone:
			SharActivity.share(activity, SharActivity.QZONE);
			break;
		case R.id.sina:
			SharActivity.share(activity, SharActivity.WEIBO);
			break;
		case R.id.wechat:
			SharActivity.share(activity, SharActivity.WECHAT);
			break;
		case R.id.we_mo:
			SharActivity.share(activity, SharActivity.MOMENTS);
			break;
		}
		activity.toggleMenu();
	}
}
