/*
 * Adapter that binds each server row, a map from field names to values, to a tab_recommendall_item
 * view. It shows the receiver, nickname and a status label, and turns every value into text
 * through one null-tolerant helper.
 */
package com.zd.lckscr.ui;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.lckscr.R;

/**
 * 推荐（奖励）列表：每行是服务器数据里的一个 Map，显示被推荐的手机号 "receiver"、昵称 "nicknm"
 * 和状态 "status"（"0" 待注册，"1" 已注册，其他原样显示）。
 */
public class RewardListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Map<String, Object>> rows;

	public RewardListAdapter(Context context, List<Map<String, Object>> rows) {
		this.context = context;
		this.rows = rows;
	}

	@Override
	public int getCount() {
		// A null list shows as empty. getItem and getView assume the position is within the list.
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.tab_recommendall_item, parent, false);
		Map<String, Object> item = rows.get(position);
		((TextView) row.findViewById(R.id.recommendall_item_phone)).setText(text(item.get("receiver")));
		((TextView) row.findViewById(R.id.recommendall_item_nicknm)).setText(text(item.get("nicknm")));
		// A missing key reads as an empty string. A trailing ".0" is dropped so a numeric status
		// such as 1.0 matches "1" and shows the registered label. Any other status is shown as it
		// is.
		String status = text(item.get("status")).replaceFirst("\\.0$", "");
		((TextView) row.findViewById(R.id.recommendall_item_status))
				.setText("0".equals(status) ? "待注册" : "1".equals(status) ? "已注册" : status);
		return row;
	}

	/**
	 * Null becomes an empty string and anything else uses String.valueOf. For example, a Double
	 * 0.0 becomes "0.0", which the status code then trims.
	 */
	private static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
}
