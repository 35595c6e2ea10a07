package com.zd.lckscr.ui;

import java.util.List;

import android.content.Context;
import android.widget.ListView;

import com.zd.lckscr.R;
import com.zd.lckscr.model.RichListVO;

/**
 * 积分榜：每行显示积分。
 */
public class ScoreRankAdapter extends RankAdapter {
	/**
	 * Ranking adapter for the score list. It uses sc_rich_list_item rows and shows each entry's
	 * score, while the rest of the binding comes from RankAdapter.
	 */
	public ScoreRankAdapter(Context context, ListView listView, List<RichListVO> rows) {
		super(context, rows, R.layout.sc_rich_list_item);
	}

	@Override
	String valueOf(RichListVO row) {
		return row.getScore();
	}
}
