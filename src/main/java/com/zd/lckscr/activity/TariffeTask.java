/*
 * Completes a request started by TariffeActivity.submit. Every outcome first dismisses the loading
 * dialog and re-enables the next button, so the screen is usable again whatever the answer.
 */
package com.zd.lckscr.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.database.UserInfoDao;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer to a phone-credit exchange: its message is shown either way; on flag "1" the new balance
 * is stored in the local user row and the screen closes.
 */
class TariffeTask extends ApiRequestTask {
	final TariffeActivity activity;

	TariffeTask(TariffeActivity activity, HashMap<String, String> map, String url, Context context) {
		super(map, url, context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object result) {
		activity.loadingDialog.dismiss();
		activity.nextButton.setEnabled(true);
		Map<String, Object> map = new Gson().fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
		AppUtils.showToast(activity, String.valueOf(map.get("message")));
		if ("1".equals(String.valueOf(map.get("flag")))) {
			// data comes back nested inside the map, so it is turned back into a string and parsed
			// again to read currentGold as an int.
			JsonObject data = JsonParser.parseString(String.valueOf(map.get("data"))).getAsJsonObject();
			// Stored before finish, so a screen that later reads the local gold row gets the
			// server's new balance, not the one TariffeActivity showed.
			UserInfoDao.getInstance(activity).updateCurrentGold(UserPreferences.getInstance(activity).getAccountID(),
					data.get("currentGold").getAsInt());
			activity.finish();
		}
	}

	@Override
	protected void onFailure(Throwable error) {
		// A failed request keeps the screen open with the same inputs for another try.
		activity.loadingDialog.dismiss();
		activity.nextButton.setEnabled(true);
		AppUtils.showToast(activity, activity.getString(R.string.access_error));
	}
}
