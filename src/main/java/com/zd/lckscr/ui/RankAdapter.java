/*
 * Shared list adapter for the ranking screens. Subclasses choose the row layout and supply the
 * number shown through valueOf. This class fills in the avatar, nickname, value and rank, and
 * tints the row whose account matches setAccountId. Avatars load through one ImageBinder created
 * with this adapter, and release hands its cleanup on to that binder.
 */
package com.zd.lckscr.ui;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.model.RichListVO;

/**
 * 排行榜的共同部分（财富榜、积分榜）：头像、昵称、数值、名次；setAccountId 给出的账号那一行高亮。
 */
abstract class RankAdapter extends BaseAdapter {
	private final Context context;
	private final List<RichListVO> rows;
	private final int layout;
	private final ImageBinder images;
	private String accountId;

	RankAdapter(Context context, List<RichListVO> rows, int layout) {
		this.context = context;
		this.rows = rows;
		this.layout = layout;
		this.images = new ImageBinder(context, this);
	}

	/** 行里显示的数值：金币或积分。 */
	abstract String valueOf(RichListVO row);

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	@Override
	public int getCount() {
		// A null list shows as empty. getItem and getView assume the position is within the list.
		return rows == null ? 0 : rows.size();
	}

	@Override
	public RichListVO getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so every field, including the background, is set
		// on every call.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
		RichListVO row = rows.get(position);
		images.bind((ImageView) view.findViewById(R.id.iv_rich_list), row.getHeadPic(), R.drawable.default_user_img);
		((TextView) view.findViewById(R.id.tv_rich_name)).setText(row.getNicknm());
		((TextView) view.findViewById(R.id.tv_rich)).setText(valueOf(row));
		((TextView) view.findViewById(R.id.tv_rich_rank)).setText(row.getRank());
		// An unset or empty account id never matches, so no row is highlighted before
		// setAccountId. Background 0 clears the tint left on a recycled row.
		boolean own = accountId != null && accountId.length() > 0 && accountId.equals(row.getAccountID());
		view.setBackgroundResource(own ? R.color.list_row_selected : 0);
		return view;
	}

	/** 界面关闭时调用：丢掉头像，之后到达的下载结果不再使用。 */
	public void release() {
		images.release();
	}
}
