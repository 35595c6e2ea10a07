/*
 * Common parent that registers each activity with SysApplication, hides the title bar and reports
 * pause and resume to StatService.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tencent.stat.StatService;
import com.zd.lckscr.common.SysApplication;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// This must run before a subclass calls setContentView, because window features can't be
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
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
