/*
 * Opens a screen for a tapped row of the extra gains list: row 0 opens the recommend tabs, row 1
 * the share screen, and any later row a web page for an event.
 */
package com.zd.lckscr.activity.extragains;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zd.lckscr.activity.SharActivity;
import com.zd.lckscr.activity.WebActivity;

class ExtraGainsItemClickListener implements AdapterView.OnItemClickListener {
	final ExtraGainsActivity activity;
	
	ExtraGainsItemClickListener(ExtraGainsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		// 邀请好友
		if (position == 0) {
			Intent intent = new Intent();
			intent.setClass(activity, RecommendMainActivity.class);
			activity.startActivity(intent);
		} else if (1 == position) {// 分享游戏
			Intent intent = new Intent();
			intent.setClass(activity, SharActivity.class);
			activity.startActivity(intent);
		} else {// 活动页面
			// Rows after the two fixed ones map to events shifted by two, so position 3 reads
			// events.get(1) and passes its url, id and title to WebActivity.
			Intent intent = new Intent();
			intent.setClass(activity, WebActivity.class);
			Bundle bundle = new Bundle();
			// 传url
			bundle.putString("url", activity.events.get(position - 2).getUrl());
			// 传id
			bundle.putString("activityId", activity.events.get(position - 2).getId());
			// 传title
			bundle.putString("title", activity.events.get(position - 2).getTitle());

			intent.putExtras(bundle);
			activity.startActivity(intent);// 带着数据跳转到下一个页面
		}

	}
}
