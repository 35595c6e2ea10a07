/*
 * Settings screen: onCreate reads the password-lock and lock-screen flags from the "pswLock"
 * preferences, binds the rows, quit and back buttons to listeners, and sends the account ID to the
 * personality endpoint through PersonalityRequest. loadPswState rereads the password flag in
 * bindViews, onResume and onRestart, so the field is refreshed each time the screen returns to the
 * front.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.common.UserPreferences;

import java.util.HashMap;

public class SettingsActivity extends Activity {

	RelativeLayout secondSettingLay,helpLineLay,faqLay,feedbackHintLay,aboutLay,followFriendLay;
	Button quitButton;
	ImageButton backButton;
	SharedPreferences prefs ;
	boolean pswOnOff;
	private boolean lockScreenOnOff;
	UserPreferences userSession = null;// 用户缓存
	private String accountId = "";// 用户ID

	@Override
	protected void onPause() {
        super.onPause();
        StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        StatService.onResume(this);
		this.loadPswState();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_setting);
		userSession = UserPreferences.getInstance(this);
		accountId = userSession.getAccountID();
		
		prefs = getSharedPreferences("pswLock", MODE_PRIVATE);
		// This value from onoff_psw_sys is replaced almost at once, since bindViews calls
		// loadPswState, which reads the onoff_psw key.
		pswOnOff = prefs.getBoolean("onoff_psw_sys", false);
		// Defaults to on when never written; here it is only logged.
		lockScreenOnOff = prefs.getBoolean("LockScreenOnoff", true);
		bindViews();
		requestPersonality();
	}

	/**
	 * 绑定控件
	 */
	public void bindViews() {
		secondSettingLay = (RelativeLayout) findViewById(R.id.second_setting_lay);
		helpLineLay = (RelativeLayout) findViewById(R.id.help_line_lay);
		faqLay = (RelativeLayout) findViewById(R.id.faq_lay);
		feedbackHintLay = (RelativeLayout) findViewById(R.id.feedback_hint_lay);
		aboutLay = (RelativeLayout) findViewById(R.id.about_lay);
		followFriendLay = (RelativeLayout) findViewById(R.id.follow_friend_lay);
		quitButton = (Button) findViewById(R.id.Quit_btn);
		backButton = (ImageButton) findViewById(R.id.iv_btn_setting_left_back);
		
		feedbackHintLay.setOnClickListener(new FeedbackClickListener(this));
		faqLay.setOnClickListener(new FaqClickListener(this));
		backButton.setOnClickListener(new SettingsBackListener(this));

		Log.i("标记", lockScreenOnOff + "");
		this.loadPswState();
		secondSettingLay.setOnClickListener(new SecondSettingClickListener(this));
		helpLineLay.setOnClickListener(new HelpLineClickListener(this));
		aboutLay.setOnClickListener(new AboutClickListener(this));
		quitButton.setOnClickListener(new QuitClickListener(this));
		
	}
	
	/**
	 * 提交个性化信息请求
	 */
	public void requestPersonality() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountID", accountId);
		String url = AppUtils.buildUrl("index.php/api/Application/Personality");
		Log.i("标记", "    返回值");
		// The request is built with this activity and the application context.
		PersonalityRequest querist = new PersonalityRequest(this, params, url, this.getApplicationContext());
		querist.execute();
	}

	/**
	 * 读取密码锁开关状态
	 */
	public void loadPswState() {
		// 从配置文件中读取上一次的记录
		pswOnOff = prefs.getBoolean("onoff_psw", false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		this.loadPswState();
	}
}
