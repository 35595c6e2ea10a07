/*
 * Callback for one record page. It parses the reply, grows activity.records, refreshes the adapter
 * and reapplies any pending tab query. Whatever the outcome, both pull indicators are reset
 * afterwards.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.model.ForRecordVO;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of exchange records, appended to the list the adapter holds (filtered again when a
 * tab is chosen). Only a page with rows moves on to the next page; no record at all shows the
 * no-data picture.
 */
class LoadRecordsTask extends ApiRequestTask {
	final ForRecordActivity activity;

	LoadRecordsTask(ForRecordActivity activity, HashMap<String, String> map, String url, Context context) {
		super(map, url, context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object result) {
		Gson gson = new Gson();
		Map<String, Object> map = gson.fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
		if ("1".equals(String.valueOf(map.get("flag")))) {
			List<ForRecordVO> page = gson.fromJson(String.valueOf(map.get("data")), new TypeToken<List<ForRecordVO>>() {}.getType());
			// records is created on first use, so the first page is appended the same way as any
			// later one.
			if (activity.records == null) {
				activity.records = new ArrayList<ForRecordVO>();
			}
			// A null or empty page leads to one of two results: the no-data picture when nothing
			// was ever loaded, otherwise a toast that there are no more rows.
			if (page != null && page.size() > 0) {
				activity.records.addAll(page);
				activity.noDataImage.setVisibility(View.GONE);
				activity.appendRecords();
				// After new rows arrive, a remembered tab query is applied again so the appended
				// rows are filtered too.
				if (activity.pendingQuery != null) {
					ExchangeTabClickListener.show(activity, activity.pendingQuery);
				}
			} else if (activity.records.isEmpty()) {
				activity.noDataImage.setVisibility(View.VISIBLE);
			} else {
				AppUtils.showToast(activity, activity.getString(R.string.pull_to_refresh_footer_not_data));
			}
		} else {
			AppUtils.showToast(activity, String.valueOf(map.get("message")));
		}
		complete();
	}

	@Override
	protected void onFailure(Throwable error) {
		AppUtils.showToast(activity, activity.getString(R.string.access_error));
		complete();
	}

	/**
	 * Both header and footer are completed because the same task serves the pull-down and the
	 * pull-up.
	 */
	private void complete() {
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
	}
}
