/*
 * Listener for the exchange tab of ForRecordActivity. The static show helper colors the tabs and
 * filters the activity's records by exchangeChannel into a new RecordAdapter.
 */
package com.zd.lckscr.activity;

import android.view.View;

import com.zd.lckscr.R;
import com.zd.lckscr.model.ForRecordVO;
import com.zd.lckscr.ui.RecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The "exchange" tab: lists the phone-credit exchanges only.
 */
class ExchangeTabClickListener implements View.OnClickListener {
	/** exchangeChannel of a phone-credit exchange and of a cash withdrawal. */
	static final String CHANNEL_EXCHANGE = "tariffe";
	static final String CHANNEL_WITHDRAW = "withdraw";

	final ForRecordActivity activity;

	ExchangeTabClickListener(ForRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		show(activity, CHANNEL_EXCHANGE);
	}

	/**
	 * Marks the tab of the channel and lists that channel's records; null lists them all. Before
	 * the first page only the query is kept: LoadRecordsTask shows it once records come.
	 */
	static void show(ForRecordActivity activity, String query) {
		// Colors are resolved on every call. A null query leaves both tabs in the normal color.
		int on = activity.getResources().getColor(R.color.tab_select_color);
		int off = activity.getResources().getColor(R.color.tab_normal_color);
		activity.withdrawTab.setTextColor(CHANNEL_WITHDRAW.equals(query) ? on : off);
		activity.exchangeTab.setTextColor(CHANNEL_EXCHANGE.equals(query) ? on : off);
		activity.pendingQuery = query;
		// The adapter is cleared first, so until records arrive recordAdapter stays null and
		// pendingQuery is all that is kept.
		activity.recordAdapter = null;
		if (activity.records != null) {
			List<ForRecordVO> shown = activity.records;
			if (query != null) {
				// A filtered copy is built so activity.records keeps every record for the next tab
				// switch. A null query shows the full list itself.
				shown = new ArrayList<ForRecordVO>();
				for (ForRecordVO record : activity.records) {
					// The call is made on the query, so a record with a null channel matches no
					// tab instead of throwing.
					if (query.equals(record.getExchangeChannel())) {
						shown.add(record);
					}
				}
			}
			activity.recordAdapter = new RecordAdapter(activity, shown, query);
			activity.recordList.setAdapter(activity.recordAdapter);
		}
	}
}
