/*
 * Static page from the activity_per layout, registered with SysApplication. It reports pause and
 * resume to StatService, and back closes it.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;

public class PerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		
		setContentView(R.layout.activity_per);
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
	
	/**
	 * Takes a View so it can act as a click handler; it only finishes this activity.
	 */
	public void back(View view){
		
		this.finish();
	}

}
