/*
 * Dispatches the recommend form's clicks by view id. The rules button opens a dialog, the submit
 * button calls submitRecommend, and the contact button starts the system contact picker with
 * request code 1; any other id is ignored.
 */
package com.zd.lckscr.activity.extragains;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.zd.lckscr.R;
import com.zd.lckscr.common.UserPreferences;

/**
 * The rules dialog, the submit button and the contact pick of the recommend form.
 */
class RecommendClickListener implements View.OnClickListener {
	final RecommendActivity activity;

	RecommendClickListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_illustration_detail:
				// Every occurrence of "20" in the message text is replaced with the server's
				// invite parameter from UserPreferences, which is "" when it has never been
				// stored.
				activity.showIllustration(activity.getString(R.string.recommend_illustration_tit),
						activity.getString(R.string.recommend_illustration_msg).replace("20", UserPreferences.getInstance(activity).getInvite()),
						activity.getString(R.string.recommend_button));
				break;
			case R.id.btn_recommend:
				activity.submitRecommend();
				break;
			case R.id.btn_contact1:
				// onActivityResult reads the picked contact's number into the phone field.
				activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
				break;
			default:
				break;
		}
	}
}
