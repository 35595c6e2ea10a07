/*
 * Bare activity whose layout is found by the resource name "custom_activity" at run time through
 * getIdentifier instead of a generated R constant. It reports pause and resume to StatService.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.stat.StatService;

public class CustomActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("custom_activity", "layout", getPackageName()));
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
