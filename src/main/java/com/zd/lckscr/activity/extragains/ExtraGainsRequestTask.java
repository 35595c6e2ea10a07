/*
 * Handles the server's answer for the extra-gains screen. On success the JSON is parsed, and when
 * its flag is "1" the data array becomes the activity's events, with one row map per event
 * appended to listData. Success with another flag and failure both end in done(), which closes the
 * loading dialog and builds the list from whatever listData holds.
 */
package com.zd.lckscr.activity.extragains;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.model.EventVO;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The events: one row per event after the two fixed rows, in the order of activity.events. The
 * list is shown whatever the answer, so the fixed rows are always there.
 */
class ExtraGainsRequestTask extends ApiRequestTask {
	final ExtraGainsActivity activity;

	ExtraGainsRequestTask(ExtraGainsActivity activity, HashMap<String, String> map, String url, Context context) {
		super(map, url, context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object result) {
		Gson gson = new Gson();
		Map<String, Object> map = gson.fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
		// String.valueOf turns a missing flag into "null", so only the exact text "1" counts as
		// success.
		if ("1".equals(String.valueOf(map.get("flag")))) {
			// data is turned back into text and parsed again as a list of EventVO; a null result
			// is replaced by an empty list, so the loop and later readers of events never see
			// null.
			List<EventVO> events = gson.fromJson(String.valueOf(map.get("data")), new TypeToken<List<EventVO>>() {}.getType());
			activity.events = events == null ? new ArrayList<EventVO>() : events;
			for (EventVO event : activity.events) {
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("ivCommGain", event.getImg());
				row.put("tvCommTitle", event.getTitle());
				row.put("tvCommContent", event.getContent());
				// Rows are appended after whatever listData already holds; nothing here clears it
				// first.
				activity.listData.add(row);
			}
		}
		done();
	}

	@Override
	protected void onFailure(Throwable error) {
		AppUtils.showToast(activity, activity.getString(R.string.access_error));
		done();
	}

	private void done() {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		activity.setupListView();
	}
}
