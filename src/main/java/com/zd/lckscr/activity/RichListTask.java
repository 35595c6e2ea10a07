/*
 * Handles the riches ranking answer by parsing it into RankAnswer, then hands the list and rank
 * details to the activity to show. ScoreRankRequest parses its answer with the same nested class,
 * so a change to the answer's shape affects both screens.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.model.RichListVO;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the riches ranking (Piggy/RichList): the list and the account's own rank, gap to the first and share beaten.
 */
class RichListTask extends ApiRequestTask {
	final RichListActivity activity;

	RichListTask(RichListActivity activity, HashMap<String, Object> map, String url, Context context) {
		super(map, url, context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object result) {
		activity.loadingDialog.dismiss();
		RankAnswer answer = new RankAnswer(result);
		if (answer.ok(activity)) {
			activity.richList = answer.list;
			activity.rankInfo = answer.rankInfo;
			activity.showRankInfo();
		}
	}

	@Override
	protected void onFailure(Throwable error) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity.getApplication(), R.string.access_error, Toast.LENGTH_LONG).show();
	}

	/**
	 * A ranking answer, shared with ScoreRankRequest: "data" holds "list" and the own "rank", "differen", "ratio".
	 */
	static class RankAnswer {
		List<RichListVO> list;
		/**
		 * Filled only for an accepted answer and null otherwise, like list.
		 */
		Map<String, Object> rankInfo;
		private final Map<String, Object> answer;

		RankAnswer(Object result) {
			Gson json = new Gson();
			answer = json.fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
			if ("1".equals(String.valueOf(answer.get("flag")))) {
				JsonObject data = json.fromJson(String.valueOf(answer.get("data")), JsonObject.class);
				// remove takes "list" out of data, so what is left holds only the own rank fields,
				// which become rankInfo. For example, data with list, rank, differen and ratio
				// gives a rankInfo of three entries.
				list = json.fromJson(data.remove("list"), new TypeToken<List<RichListVO>>() {}.getType());
				rankInfo = json.fromJson(data, new TypeToken<Map<String, String>>() {}.getType());
			}
		}

		boolean ok(Context context) {
			// list stays null when the flag isn't "1" or the list is absent. ok then shows the
			// server's message and tells the caller to skip the update.
			if (list == null) {
				Toast.makeText(context.getApplicationContext(), String.valueOf(answer.get("message")), Toast.LENGTH_LONG).show();
			}
			return list != null;
		}
	}
}
