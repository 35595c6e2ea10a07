/*
 * Finishes a recommendation request. done() runs first on both paths: it dismisses the loading
 * dialog and re-enables the submit button with its red background. On success the JSON flag
 * decides which dialog is shown; on failure only a toast appears.
 */
package com.zd.lckscr.activity.extragains;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer to a recommendation: a dialog says whether it was taken (the server's reason when not),
 * and the button the form disabled comes back.
 */
class RecommendRequestTask extends ApiRequestTask {
	final RecommendActivity activity;

	RecommendRequestTask(RecommendActivity activity, HashMap<String, String> map, String url, Context context) {
		super(map, url, context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object result) {
		done();
		Map<String, Object> map = new Gson().fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
		String ok = activity.getString(R.string.btn_ok);
		// Only the exact text "1" counts as accepted; in that case the phone field is cleared
		// before the success dialog opens.
		if ("1".equals(String.valueOf(map.get("flag")))) {
			activity.phoneInput.setText("");
			activity.showIllustration(activity.getString(R.string.recommend_success_title),
					activity.getString(R.string.recommend_success_message), ok);
		} else {
			// A null message falls back to the generic failure text; any other value, even a
			// number Gson parsed, is shown through String.valueOf.
			Object message = map.get("message");
			activity.showIllustration(activity.getString(R.string.recommend_failure_title),
					message == null ? activity.getString(R.string.recommend_failure_message) : String.valueOf(message), ok);
		}
	}

	@Override
	protected void onFailure(Throwable error) {
		done();
		AppUtils.showToast(activity, activity.getString(R.string.access_error));
	}

	private void done() {
		// The dialog is dismissed without an isShowing check; the button is restored whether or
		// not a dialog existed.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.recommendButton.setEnabled(true);
		activity.recommendButton.setBackgroundResource(R.drawable.button_red_selector);
	}
}
