/*
 * Grid adapter over the caller's AdsVO list. getView reuses or inflates a cell and binds the small
 * picture through ImageBinder with a placeholder. It then fills in the end date via
 * AdsListAdapter.monthDay, the gold and a size mark. When a picture arrives, ImageBinder calls
 * notifyDataSetChanged here, and the rebind shows the held bitmap.
 */
package com.zd.lckscr.ui;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.model.AdsVO;

/**
 * 抢广告页的广告网格：小图、有效期、金币，角标区分小广告（类别 1）和大广告（类别 2）。
 * 显示调用者的列表，翻页追加到同一个列表后调用 notifyDataSetChanged；切换类型前调用 reset。
 */
public class AdsGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<AdsVO> adsList;
	private final ImageBinder images;

	public AdsGridAdapter(Context context, GridView gridView, List<AdsVO> adsList) {
		this.context = context;
		this.adsList = adsList;
		this.images = new ImageBinder(context, this);
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid; getItem and getView would throw on it, but with a count
		// of 0 the grid does not call them.
		return adsList == null ? 0 : adsList.size();
	}

	@Override
	public AdsVO getItem(int position) {
		return adsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted ahead of a cell.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.common_img_items, parent, false);
		AdsVO ad = adsList.get(position);
		images.bind((ImageView) cell.findViewById(R.id.bizhi), ad.getSmallPicture(), R.drawable.img_tu);
		((TextView) cell.findViewById(R.id.indate_txt)).setText(AdsListAdapter.monthDay(ad.getEndDt()));
		((TextView) cell.findViewById(R.id.count)).setText(String.valueOf(ad.getAdsGold()));
		((ImageView) cell.findViewById(R.id.adtype__mark))
				.setImageResource(ad.getCategory() == 2 ? R.drawable.adbig : R.drawable.adsmall);
		return cell;
	}

	/** 换广告类型前：丢掉已下载的图片，重新显示。 */
	public void reset() {
		// Clearing before notifying makes the rebind request every picture again instead of
		// showing the old bitmaps.
		images.clear();
		notifyDataSetChanged();
	}
}
