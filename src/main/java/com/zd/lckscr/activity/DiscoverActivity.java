/*
 * Placeholder screen that shows an empty TextView and a toast each time it is created, on top of
 * what MainScreenBaseActivity sets up.
 */
package com.zd.lckscr.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zd.lckscr.common.AppUtils;

public class DiscoverActivity extends MainScreenBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new TextView(this));
		AppUtils.showToast(this, "敬请期待~");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	

}
