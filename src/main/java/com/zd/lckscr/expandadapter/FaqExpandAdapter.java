/*
 * Fills the expandable rows of a question list from FaqVO items: the title view gets the question
 * and the content view the answer. The time and prompt views of the shared row layout are hidden.
 * setItems must be given the items in the wrapped adapter's order before rows carry any text.
 */
package com.zd.lckscr.expandadapter;

import java.util.List;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.model.FaqVO;

/**
 * 常见问题列表：行标题是问题，展开后是回答。
 */
public class FaqExpandAdapter extends ExpandAdapter {
	private List<FaqVO> items;

	public FaqExpandAdapter(ListAdapter wrapped, int toggleId, int expandableId) {
		super(wrapped, toggleId, expandableId);
	}

	public void setItems(List<FaqVO> items) {
		this.items = items;
	}

	@Override
	void bind(View row, int position) {
		// With no items yet, or a position past the list's end, the row is left as the wrapped
		// adapter made it.
		if (items == null || position >= items.size()) {
			return;
		}
		FaqVO item = items.get(position);
		((TextView) row.findViewById(R.id.item_message_title)).setText(item.getQuestion());
		((TextView) row.findViewById(R.id.item_message_content)).setText(item.getAnswer());
		row.findViewById(R.id.item_message_title_time).setVisibility(View.GONE);
		row.findViewById(R.id.item_message_time).setVisibility(View.GONE);
		row.findViewById(R.id.item_message_title_prompt).setVisibility(View.GONE);
	}
}
