/*
 * Chat-style adapter for the feedback thread. getItemViewType splits messages into the user's own
 * and replies. getView inflates the right or left bubble layout to match, then fills in the send
 * time and the text.
 */
package com.zd.lckscr.util.annotation;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.model.FeedbackVO;

/**
 * 意见反馈的对话列表：用户自己写的（usrFeedbackType "1"）在右边，客服的回复在左边，各带时间。
 */
public class FeedbackAdapter extends BaseAdapter {
	private final Context context;
	private final List<FeedbackVO> messages;

	public FeedbackAdapter(Context context, List<FeedbackVO> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public FeedbackVO getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types make the list recycle right-side rows only for right-side messages, so a
		// reused row never needs its layout swapped.
		return 2;
	}

	/** 1 为用户自己写的，0 为回复。 */
	@Override
	public int getItemViewType(int position) {
		String type = messages.get(position).getUsrFeedbackType();
		// Both "1" and "1.0" count as the user's own, which covers a type that arrived as a
		// decimal number. Anything else, including null, is a reply.
		return "1".equals(type) || "1.0".equals(type) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A row is inflated only when none is recycled. A recycled row already has the matching
		// side because of the view type.
		if (row == null) {
			int layout = getItemViewType(position) == 1 ? R.layout.chatting_item_msg_text_right
					: R.layout.chatting_item_msg_text_left;
			row = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		FeedbackVO message = messages.get(position);
		((TextView) row.findViewById(R.id.tv_sendtime)).setText(message.getCreateDtTm());
		((TextView) row.findViewById(R.id.tv_chatcontent)).setText(message.getUsrFeedback());
		return row;
	}
}
