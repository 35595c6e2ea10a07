/*
 * Handles clicks for ExtraGainsActivity: the use-history button opens UseHistoryActivity with a
 * history type taken from the extra_gains_history string.
 */
package com.zd.lckscr.activity.extragains;

import android.content.Intent;
import android.view.View;

import com.zd.lckscr.R;
import com.zd.lckscr.activity.UseHistoryActivity;

class UseHistoryClickListener implements View.OnClickListener {
	final ExtraGainsActivity activity;
	
	UseHistoryClickListener(ExtraGainsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.iv_btn_extragains_use_history: {// 使用记录
				intent.setClass(activity, UseHistoryActivity.class);
				intent.putExtra("historyType", activity.getString(R.string.extra_gains_history));
				break;
			}
			default: {
				break;
			}
		}
		activity.startActivity(intent);
	}
}
