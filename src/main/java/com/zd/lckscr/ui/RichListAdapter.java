/*
 * Ranking adapter for the wealth list. It uses rich_list_item rows and shows each entry's gold
 * value, while the rest of the binding comes from RankAdapter.
 */
package com.zd.lckscr.ui;

import java.util.List;

import android.content.Context;
import android.widget.ListView;

import com.zd.lckscr.R;
import com.zd.lckscr.model.RichListVO;

/**
 * 财富榜：每行显示金币。
 */
public class RichListAdapter extends RankAdapter {
	public RichListAdapter(Context context, ListView listView, List<RichListVO> rows) {
		super(context, rows, R.layout.rich_list_item);
	}

	@Override
	String valueOf(RichListVO row) {
		return row.getGold();
	}
}
