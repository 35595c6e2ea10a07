/*
 * Fills the expandable rows of the message list from the MessageVO items given to setMessages, in
 * the wrapped adapter's order. Each row gets a type label, title, creation time (in both the
 * header and the expanded part), content and an unread prompt. Type and status are compared as
 * strings after number strips a trailing ".0".
 */
package com.zd.lckscr.expandadapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.model.MessageVO;

/**
 * 消息中心列表：行里是类型（type "1" 系统消息，其他个人消息）、标题、时间，未读（status "0"）时有提示；
 * 展开后是内容和时间。
 */
public class MessageExpandAdapter extends ExpandAdapter {
	private List<MessageVO> messages;

	public MessageExpandAdapter(Context context, ListAdapter wrapped, int toggleId, int expandableId) {
		super(wrapped, toggleId, expandableId);
	}

	public void setMessages(List<MessageVO> messages) {
		this.messages = messages;
	}

	@Override
	void bind(View row, int position) {
		if (messages == null || position >= messages.size()) {
			return;
		}
		MessageVO message = messages.get(position);
		// A type of "1" or "1.0" gives the system label; any other value, and null (which becomes
		// ""), gives the personal label.
		boolean system = "1".equals(number(message.getType()));
		((TextView) row.findViewById(R.id.item_message_title_type)).setText(system ? "[系统消息]" : "[个人消息]");
		((TextView) row.findViewById(R.id.item_message_title)).setText(message.getTitle());
		((TextView) row.findViewById(R.id.item_message_title_time)).setText(message.getCreateDtTm());
		((TextView) row.findViewById(R.id.item_message_time)).setText(message.getCreateDtTm());
		((TextView) row.findViewById(R.id.item_message_content)).setText(message.getContent());
		// Only a status of "0" or "0.0" shows the prompt; it is hidden otherwise, which also
		// clears it on a recycled row.
		row.findViewById(R.id.item_message_title_prompt)
				.setVisibility("0".equals(number(message.getStatus())) ? View.VISIBLE : View.GONE);
	}

	/** 数字经 Gson 可能读成 "1.0"。 */
	private static String number(String value) {
		// Only a ".0" at the very end is removed: "1.0" gives "1", while "10" and "1.05" stay
		// unchanged.
		return value == null ? "" : value.replaceFirst("\\.0$", "");
	}
}
