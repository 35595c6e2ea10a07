/*
 * Row adapter over the caller's AdsVO list. getView reuses or inflates a row and binds the small
 * picture through ImageBinder, then fills in the title, gold and end date. It also sets the
 * required time, passed through AppUtils.parseTime and then formatTime, and a remaining-time view.
 * monthDay is shared with AdsGridAdapter.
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
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.model.AdsVO;

/**
 * 已抢到的广告列表（赚钱页）：小图、标题、金币、有效期、所需时长；正在计时的广告另显示剩余时间。
 * 直接显示调用者的列表，列表变化后调用 notifyDataSetChanged。
 */
public class AdsListAdapter extends BaseAdapter {
	private final Context context;
	private final List<AdsVO> ads;
	private final ImageBinder images;

	public AdsListAdapter(Context context, List<AdsVO> ads) {
		this.context = context;
		this.ads = ads;
		this.images = new ImageBinder(context, this);
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView are not called then.
		return ads == null ? 0 : ads.size();
	}

	@Override
	public AdsVO getItem(int position) {
		return ads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.img_listview_item, parent, false);
		AdsVO ad = ads.get(position);
		images.bind((ImageView) row.findViewById(R.id.local_img), ad.getSmallPicture(), R.drawable.img_tu);
		((TextView) row.findViewById(R.id.img_brand)).setText(ad.getTitle());
		((TextView) row.findViewById(R.id.price)).setText(String.valueOf(ad.getAdsGold()));
		((TextView) row.findViewById(R.id.indate)).setText(monthDay(ad.getEndDt()));
		((TextView) row.findViewById(R.id.gain_time)).setText(AppUtils.formatTime(AppUtils.parseTime(ad.getRequiredTm())));
		TextView remaining = (TextView) row.findViewById(R.id.count_time_txt);
		String remainingTm = ad.getRemainingTm();
		// A null or empty remaining time hides the view; it is set on every bind because a
		// recycled row may have shown another ad's countdown.
		remaining.setVisibility(remainingTm == null || remainingTm.length() == 0 ? View.GONE : View.VISIBLE);
		remaining.setText(remainingTm);
		return row;
	}

	/** "yyyy-MM-dd..." → "MM月dd日"；更短的原样显示。 */
	static String monthDay(String date) {
		// Assumes the year fills characters 0-3 and takes the month from 5-6 and the day from 8-9,
		// whatever the separators are. Anything after character 10, such as a time, is dropped; a
		// 9-character string comes back unchanged and null gives "".
		if (date == null || date.length() < 10) {
			return date == null ? "" : date;
		}
		return date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
	}
}
