/*
 * Password-lock settings screen. It reads the on/off flag and the "NeedPswLock" delay text from
 * the pswLock preferences and shows them in two text views. Four click listeners handle back,
 * change password, on/off and the delay choice. refreshState runs from initViews and again on
 * every resume, so preference changes made while away appear when the user returns.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;

public class PasswordLockActivity extends Activity {

	TextView turnOnText;
	TextView needPasswordTimeText;

	boolean pswEnabled;
	String needPswSetting;
	
	ImageButton backButton;
	RelativeLayout onOffLayout;
	RelativeLayout changePasswordLayout;
	RelativeLayout needPasswordLayout;
	
	SharedPreferences prefs;

	@Override
	protected void onPause() {
		super.onPause();
		
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		StatService.onResume(this);
		
		refreshState();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_password_manage);
		
		initViews();
		
	}
	
	
	public void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.iv_btn_pwd_manage_left_back);
		onOffLayout= (RelativeLayout) this.findViewById(R.id.PasswordLockOnOff_lay);
		changePasswordLayout= (RelativeLayout) this.findViewById(R.id.ChangePasswordLock_lay);
		needPasswordLayout= (RelativeLayout) this.findViewById(R.id.NeedPasswordLock_lay);

		turnOnText = (TextView) this.findViewById(R.id.turn_on_password);
		needPasswordTimeText = (TextView) this.findViewById(R.id.tv_need_password_time);
		
		// prefs must be set here, before refreshState. onCreate runs initViews before the first
		// onResume, which calls refreshState again.
		prefs = getSharedPreferences("pswLock", Context.MODE_PRIVATE);
		pswEnabled = prefs.getBoolean("onoff_psw", false);
		
		Log.i("qwe",pswEnabled+"   PasswordLockActivity");
		
		refreshState();
		
		backButton.setOnClickListener(new PasswordBackListener(this));
		changePasswordLayout.setOnClickListener(new ChangePasswordListener(this));
		onOffLayout.setOnClickListener(new PasswordOnOffListener(this));
		needPasswordLayout.setOnClickListener(new NeedPasswordListener(this));
	}
	

	
	/**
	 * The flag is read again from prefs, so the log line above prints the previous value. With no
	 * stored delay, the text defaults to "立即". The label shows "开启密码" while the lock is off and
	 * "关闭密码" while it is on.
	 */
	public void refreshState() {
		Log.i("标记",pswEnabled+"    >>>>>>>>> setTurnOnPassword");
		pswEnabled = prefs.getBoolean("onoff_psw", false);
		needPswSetting = prefs.getString("NeedPswLock", "立即");
		needPasswordTimeText.setText(needPswSetting);
		
		if(!pswEnabled){
			turnOnText.setText("开启密码");

		}else{
			turnOnText.setText("关闭密码");
		}
		
	}
	

}
