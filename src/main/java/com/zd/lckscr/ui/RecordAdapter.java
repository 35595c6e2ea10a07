/*
 * Adapter that turns each exchange record into one record_list row. It picks money or gold for the
 * amount and maps the status code to a text resource. It holds the caller's list rather than a
 * copy, which is why appending to that list and notifying is enough to show a new page.
 */
package com.zd.lckscr.ui;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.model.ForRecordVO;

/**
 * 兑换记录列表：账号、金额（没有金额时为金币）、时间、状态（"0" 审核中，"1" 成功，"2" 失败，其他原样显示）。
 * 显示调用者的列表，新的一页追加到同一个列表后调用 notifyDataSetChanged。
 */
public class RecordAdapter extends BaseAdapter {
	/**
	 * Indexed by status code: 0, 1 and 2 map in order to reviewing, success and failure.
	 */
	private static final int[] STATUS_TEXT = { R.string.status_reviewing, R.string.withdrawals_success,
			R.string.withdrawals_failure };

	private final Context context;
	private final List<ForRecordVO> records;

	public RecordAdapter(Context context, List<ForRecordVO> records, String query) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		// A null list shows as empty. getItem and getView assume the position is within the list.
		return records == null ? 0 : records.size();
	}

	@Override
	public ForRecordVO getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.record_list, parent, false);
		ForRecordVO record = records.get(position);
		String amount = record.getExchangeMoney();
		((TextView) row.findViewById(R.id.list_account)).setText(record.getExchangeAccount());
		((TextView) row.findViewById(R.id.list_amount)).setText(
				amount == null || amount.length() == 0 ? record.getExchangeGold() : amount);
		((TextView) row.findViewById(R.id.list_time)).setText(record.getExchangeDtTm());
		// A trailing ".0" is removed first, so a status that arrived as a decimal such as "1.0"
		// matches like "1". A null status becomes an empty string and shows as blank.
		String status = record.getStatus() == null ? "" : record.getStatus().replaceFirst("\\.0$", "");
		// -1 marks an unknown code. Such a code is shown as its raw text instead of being looked
		// up, which keeps the array index within 0 to 2.
		int index = "0".equals(status) ? 0 : "1".equals(status) ? 1 : "2".equals(status) ? 2 : -1;
		TextView state = (TextView) row.findViewById(R.id.list_state);
		if (index < 0) {
			state.setText(status);
		} else {
			state.setText(STATUS_TEXT[index]);
		}
		return row;
	}
}
