/*
 * Callback for the income request. It closes the loading dialog on either outcome and parses the
 * JSON reply. On flag 1 it stores the data map on the activity and fills five text views from it.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the account's income totals (money/IncomeCount): make money, extra gains, other, all, and what was spent.
 */
class IncomeCountTask extends ApiRequestTask {
	final InComeActivity activity;

	IncomeCountTask(InComeActivity activity, HashMap<String, Object> map, String url, Context context) {
		super(map, url, context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object result) {
		activity.loadingDialog.dismiss();
		Gson json = new Gson();
		Map<String, Object> data = json.fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
		// Any flag other than the text 1 shows the server's message and leaves the views as they
		// were.
		if (!"1".equals(String.valueOf(data.get("flag")))) {
			Toast.makeText(activity.getApplication(), String.valueOf(data.get("message")), Toast.LENGTH_LONG).show();
			return;
		}
		// data is turned back into text and parsed a second time as a String map, replacing
		// requestParams.
		activity.requestParams = json.fromJson(String.valueOf(data.get("data")), new TypeToken<Map<String, String>>() {}.getType());
		show(R.id.tv_income_1, "mmoney");
		show(R.id.tv_income_2, "emoney");
		show(R.id.tv_income_3, "omeony");
		show(R.id.tv_total_income, "totalAccountGold");
		show(R.id.tv_zhichu, "outmeony");
	}

	/**
	 * Each key is looked up in requestParams; a missing key is shown as the text null.
	 */
	private void show(int viewId, String key) {
		((TextView) activity.findViewById(viewId)).setText(String.valueOf(activity.requestParams.get(key)));
	}

	@Override
	protected void onFailure(Throwable error) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity.getApplication(), R.string.access_error, Toast.LENGTH_LONG).show();
	}
}
