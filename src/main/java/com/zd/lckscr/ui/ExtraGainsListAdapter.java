/*
 * Row adapter over a list of maps, one per row. getView reuses or inflates a row and reads the
 * icon path, title and content, turning missing keys into "". The icon comes from a drawable whose
 * name matches the path's file name without extension; failing that, ImageBinder downloads it with
 * a placeholder until it arrives.
 */
package com.zd.lckscr.ui;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zd.lckscr.R;

/**
 * 额外收益列表：每行是一个 Map，键 "ivCommGain"（图标路径）、"tvCommTitle"、"tvCommContent"。
 * 图标的文件名是本应用的图片（如 "img/tuijian1.png"）时用它，否则从服务器下载。
 */
public class ExtraGainsListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Map<String, Object>> rows;
	private final ImageBinder images;

	public ExtraGainsListAdapter(Context context, List<Map<String, Object>> rows, ListView listView) {
		this.context = context;
		this.rows = rows;
		this.images = new ImageBinder(context, this);
	}

	@Override
	public int getCount() {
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
				: LayoutInflater.from(context).inflate(R.layout.extra_gain_list_item, parent, false);
		Map<String, Object> item = rows.get(position);
		ImageView icon = (ImageView) row.findViewById(R.id.iv_comm_gain);
		String path = text(item.get("ivCommGain"));
		// With no slash, lastIndexOf gives -1 and the whole path is kept; "img/tuijian1.png" gives
		// "tuijian1.png".
		String name = path.substring(path.lastIndexOf('/') + 1);
		// The extension is cut to find a drawable of that name, e.g. "tuijian1". An empty name
		// skips the lookup, and getIdentifier returns 0 when nothing matches.
		int local = name.length() == 0 ? 0 : context.getResources().getIdentifier(
				name.replaceFirst("\\.[^.]*$", ""), "drawable", context.getPackageName());
		if (local != 0) {
			icon.setImageResource(local);
		} else {
			// An empty path only sets the placeholder; ImageBinder starts no download for it.
			images.bind(icon, path, R.drawable.tuijian);
		}
		((TextView) row.findViewById(R.id.tv_comm_title)).setText(text(item.get("tvCommTitle")));
		((TextView) row.findViewById(R.id.tv_comm_content)).setText(text(item.get("tvCommContent")));
		return row;
	}

	private static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	/** 界面关闭时调用：丢掉图片，之后到达的下载结果不再使用。 */
	public void release() {
		// After this, downloads still arriving are dropped and no new ones start.
		images.release();
	}
}
