/*
 * Resets a password by phone number with an SMS code. Every input gets an InputWatcher, and
 * updateSubmitState caches the four field values and enables submit only when all are filled.
 * requestCode and submitReset send those cached values through their network tasks. startCountdown
 * drives the get-code button through a repeating timer, and resetCodeButton restores it.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.ui.LoadingDialog;
import com.zd.lckscr.ui.MyEditText;

import java.util.HashMap;
import java.util.Timer;

public class ForhetPswActivity extends Activity {
	private ImageButton backButton;
	MyEditText phoneInput;
	MyEditText codeInput;
	MyEditText passwordInput;
	MyEditText confirmInput;
	private Button submitButton;

	Button getCodeButton;
	String phone;
	private String code;
	String password;
	private String confirmPassword;

	LoadingDialog loadingDialog = null;
	
	// 倒计时用的参数
	public int countdown = 1;
	// 倒计时的线程
	Timer countdownTimer = null;

	UserPreferences userSession = null;
	
	Handler countdownHandler = new CountdownHandler(this);
	
	/**
	 * Static, so it must be set through setResetMode before this screen is used; -1 means no mode
	 * was set.
	 */
	static int resetMode = -1;
	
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
    
    public static void setResetMode(int mode) {
    	resetMode = mode;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.forget_password);

		userSession = UserPreferences.getInstance(this);

		backButton = (ImageButton) findViewById(R.id.iv_btn_forget_pwd_left_back);
		phoneInput = (MyEditText) findViewById(R.id.phone_num);
		codeInput = (MyEditText) findViewById(R.id.forget_code);
		passwordInput = (MyEditText) findViewById(R.id.forget_password);
		confirmInput = (MyEditText) findViewById(R.id.forget_con_password);
		submitButton = (Button) findViewById(R.id.forget_submit);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		
		watchInput(phoneInput);
		watchInput(codeInput);
		watchInput(passwordInput);
		watchInput(confirmInput);
		
		getCodeButton.setEnabled(true);
		getCodeButton.setText("获取验证码");
		getCodeButton.setBackgroundResource(R.drawable.button_red_selector);

		backButton.setOnClickListener(new ResetPasswordBackListener(this));
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}
	
	final void requestCode() {		
		HashMap<String, String> map = new HashMap<String, String>();
		// The phone number serves as both tel and accountID; it is the value cached by the last
		// updateSubmitState.
		map.put("tel", phone);
		map.put("accountID", phone);
		
		new RequestCodeTask(this, map, AppUtils.buildUrl("index.php/api/user/verifyCode"), getApplicationContext()).request();
	}
	
	final void resetCodeButton() {
		getCodeButton.setEnabled(true);
		getCodeButton.setText("重新获取");
		getCodeButton.setBackgroundResource(R.drawable.button_red_selector);
	}
	
	public static boolean isPhoneValid(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return false;
		} else {
			// Exactly 11 digits, a leading 1 and then 3, 4, 5 or 8: "13812345678" matches,
			// "12812345678" does not; null or empty returns false first.
			return phone.matches("[1][3458]\\d{9}");
		}
	}
	
	private void watchInput(EditText input) {
		input.addTextChangedListener(new InputWatcher(this));
	}
	
	final void updateSubmitState() {
		phone = phoneInput.getText().toString();
		code = codeInput.getText().toString();
		password = passwordInput.getText().toString();
		confirmPassword = confirmInput.getText().toString();
		// Trimming makes fields holding only spaces count as empty, so submit stays disabled and
		// grey until all four have real text.
		if(phone.trim().length()==0 || code.trim().length()==0 || password.trim().length()==0 || confirmPassword.trim().length()==0){
			submitButton.setEnabled(false);
			submitButton.setBackgroundResource(R.drawable.button_gray_selector);
			submitButton.setClickable(false);
		} else {
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(R.drawable.button_red_selector);
			submitButton.setClickable(true);
		}
	}
	
	final void showLoading(){
		if(loadingDialog == null){
			loadingDialog = LoadingDialog.createDialog(this);
		}else{
			loadingDialog.show();
		}
	}
	
	final void startCountdown() {
		// A daemon timer, so it does not keep the process alive; the first tick runs after 1 s,
		// then every 1 s.
		countdownTimer = new Timer(true);
		CountdownTimerTask countdownTask = new CountdownTimerTask(this);
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}
	
	final void submitReset() {
		// The password is re-read, but phone and code come from the values cached by
		// updateSubmitState.
		password = passwordInput.getText().toString();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accountID", phone);
		map.put("passwd", password);
		map.put("yzm", code);
		new ResetPasswordTask(this, map, AppUtils.buildUrl("index.php/api/user/FindPwd"), 
				getApplicationContext()).request();
	}
}
