/*
 * Lets the user pick how long after locking the password lock is required. onCreate reads the
 * stored choice from the "pswLock" preferences under "NeedPswLock", defaulting to 立即, binds the
 * seven option rows and the back button to their listeners, and then marks the matching row. Each
 * listener is built with this activity.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;

public class SetPswLockActivity extends Activity {

	RelativeLayout promptlyLay,thirtySLay,oneMinLay,threeMinLay,fiveMinLay,fifteenMinLay,oneHLay;
	ImageView promptlyCheck,thirtySCheck,oneMinCheck,threeMinCheck,fiveMinCheck,fifteenMinCheck,oneHCheck;
	ImageButton backButton;
	SharedPreferences prefs ;
	String lockTime;
	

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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_password_lock_time);
		prefs = getSharedPreferences("pswLock", MODE_PRIVATE);
		// The stored value is a label string such as 30秒后, compared as text in showSelectedTime.
		lockTime = prefs.getString("NeedPswLock", "立即");
		bindViews();
		// Called after bindViews because it uses the check-mark views bound there.
		showSelectedTime();
		
		
	}

	/**
	 * 显示选中时间
	 */
	public void showSelectedTime() {
		// Only the matching check mark is made visible; any value not listed, including an unknown
		// string, marks the one-hour row.
		if(lockTime.equals("立即")){
			promptlyCheck.setVisibility(View.VISIBLE);
		}else if(lockTime.equals("30秒后")){
			thirtySCheck.setVisibility(View.VISIBLE);
		}else if(lockTime.equals("1分钟后")){
			oneMinCheck.setVisibility(View.VISIBLE);
		}else if(lockTime.equals("3分钟后")){
			threeMinCheck.setVisibility(View.VISIBLE);
		}else if(lockTime.equals("5分钟后")){
			fiveMinCheck.setVisibility(View.VISIBLE);
		}else if(lockTime.equals("15分钟后")){
			fifteenMinCheck.setVisibility(View.VISIBLE);
		}else{
			oneHCheck.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 绑定控件
	 */
	public void bindViews() {
		// Each option is a row layout plus a check-mark image; the listener goes on the row, so
		// tapping anywhere on the row triggers it.
		promptlyLay = (RelativeLayout) findViewById(R.id.promptly_lay);
		thirtySLay = (RelativeLayout) findViewById(R.id.thirtyS_lay);
		oneMinLay = (RelativeLayout) findViewById(R.id.onemin_lay);
		threeMinLay = (RelativeLayout) findViewById(R.id.threemin_lay);
		fiveMinLay = (RelativeLayout) findViewById(R.id.fivemin_lay);
		fifteenMinLay = (RelativeLayout) findViewById(R.id.fifteenmin_lay);
		oneHLay = (RelativeLayout) findViewById(R.id.oneH_lay);
		
		promptlyCheck = (ImageView) findViewById(R.id.promptly);
		thirtySCheck = (ImageView) findViewById(R.id.thirtyS);
		oneMinCheck = (ImageView) findViewById(R.id.onemin);
		threeMinCheck = (ImageView) findViewById(R.id.threemin);
		fiveMinCheck = (ImageView) findViewById(R.id.fivemin);
		fifteenMinCheck = (ImageView) findViewById(R.id.fifteenmin);
		oneHCheck = (ImageView) findViewById(R.id.oneH);
		
		backButton = (ImageButton) findViewById(R.id.iv_btn_set_lock_time_left_back);
		backButton.setOnClickListener(new LockTimeBackListener(this));//返回
		promptlyLay.setOnClickListener(new PromptlyClickListener(this));//立即
		thirtySLay.setOnClickListener(new ThirtySecClickListener(this));//30秒
		oneMinLay.setOnClickListener(new OneMinClickListener(this));//1分钟
		threeMinLay.setOnClickListener(new ThreeMinClickListener(this));//3分钟
		fiveMinLay.setOnClickListener(new FiveMinClickListener(this));//5分钟
		fifteenMinLay.setOnClickListener(new FifteenMinClickListener(this));//15分钟
		oneHLay.setOnClickListener(new OneHourClickListener(this));//一小时
		
		
	}
}
