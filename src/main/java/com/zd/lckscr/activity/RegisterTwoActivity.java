/*
 * Second registration step: the user enters the SMS code, a password and its confirmation for the
 * phone number passed in by the previous screen, then submits them to the reg endpoint through
 * RegisterTask. A daemon timer drives a 60-second countdown on the resend button, which starts
 * disabled. Codes are requested through VerifyCodeTask. The listeners, the watcher, the timer task
 * and RegisterTwoHandler are all built with this activity and share its package-visible fields,
 * such as countdown, phone and loadingDialog.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.ui.LoadingDialog;
import com.zd.lckscr.ui.MyEditText;

import java.util.HashMap;
import java.util.Timer;

public class RegisterTwoActivity extends Activity {
	
	/**
	 * Seconds left before the code can be resent; onCreate sets it to 60 before the timer starts.
	 */
	public int countdown = 1;
	LoadingDialog loadingDialog = null;
	Timer timer = null;

	String phone = "";
	UserPreferences prefs = null;
	String password = "";
	MyEditText passwordEdit = null;
	MyEditText confirmPasswordEdit = null;
	MyEditText inviteCodeEdit = null;
	RelativeLayout inviteCodeLayout = null;
	Button resubmitButton = null;

	Handler handler = new RegisterTwoHandler(this);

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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_two);

		SysApplication.getInstance().addActivity(this);
		final Bundle extras = getIntent().getExtras();
		prefs = UserPreferences.getInstance(this);

		// The starting intent must carry a phonenumber extra, which is sent as both accountID and
		// tel in each request this class builds.
		phone = extras.getString("phonenumber");
		final Button getAgainButton = (Button)findViewById(R.id.get_again);
		resubmitButton = (Button)findViewById(R.id.re_submit);
		passwordEdit = (MyEditText)findViewById(R.id.password);
		confirmPasswordEdit = (MyEditText)findViewById(R.id.con_password);
		inviteCodeEdit = (MyEditText)findViewById(R.id.et_invitedcode);
		inviteCodeLayout = (RelativeLayout)findViewById(R.id.rl_invitedcode);
		// Hidden at start, so submitRegister leaves out invitedcode unless the row is made visible
		// later.
		inviteCodeLayout.setVisibility(View.GONE);

		watchTextChange(passwordEdit);
		watchTextChange(confirmPasswordEdit);
		watchTextChange(inviteCodeEdit);

		// Disabled here; resetGetAgainButton is what enables it again.
		getAgainButton.setEnabled(false);
		getAgainButton.setOnClickListener(new ResendCodeListener(this));

		resubmitButton.setOnClickListener(new SubmitClickListener(this));

		countdown = 60;
		final Button getCodeAgain = (Button) findViewById(R.id.get_again);
		getCodeAgain.setText("重新获取" + countdown + "秒");

		startCountdown();

		bindBackButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks once the activity is gone; timer is null only if onCreate
		// never reached startCountdown.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * 开始倒计时
	 */
	final void startCountdown () {
		// A daemon timer, so its thread does not keep the process alive; the task first runs after
		// 1000 ms and then every 1000 ms.
		timer = new Timer(true);
		CountdownTask countdownTask = new CountdownTask(this);
		timer.schedule(countdownTask, 1000, 1000);
	}

	final void submitRegister () {

		final MyEditText authCodeEdit = (MyEditText)findViewById(R.id.auth_code);
		// Stored in a field as well as sent; it is read by id, which is the same view as
		// passwordEdit.
		password = ((MyEditText)findViewById(R.id.password)).getText().toString();

		HashMap< String, Object > requestData = new HashMap< String, Object >();
		requestData.put("accountID", phone);
		requestData.put("tel", phone);
		requestData.put("pwd", password);
		requestData.put("yzm", authCodeEdit.getText().toString());

		// The invite code is sent only while its row is visible; a hidden row adds no key at all.
		if (inviteCodeLayout.getVisibility() == View.VISIBLE) {
			requestData.put("invitedcode", inviteCodeEdit.getText().toString());
		}

		String url = AppUtils.getApiUrl("index.php/api/user/reg");
		final RegisterTask registerTask = new RegisterTask(this, requestData, url, getApplicationContext());

		registerTask.sendRequest();
	}

	/**
	 * 发送验证码
	 */
	final void sendVerifyCode () {

		HashMap< String, Object > verifyCodeRequestData = new HashMap< String, Object >();
		verifyCodeRequestData.put("tel", phone);

		// The phone number goes under both keys, as in submitRegister.
		verifyCodeRequestData.put("accountID", phone);

		String url = AppUtils.getApiUrl("index.php/api/user/verifyCode");
		final VerifyCodeTask verifyCodeTask = new VerifyCodeTask(this, verifyCodeRequestData, url, getApplicationContext());

		verifyCodeTask.sendRequest();
	}

	final void resetGetAgainButton() {
		Button getAgainButton = (Button)findViewById(R.id.get_again);
		getAgainButton.setEnabled(true);
		getAgainButton.setText("重新获取");
		getAgainButton.setBackgroundResource(R.drawable.button_red_selector);
	}

	final void showLoading() {
		// The first call only creates the dialog; later calls reshow the same instance.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
		} else {
			loadingDialog.show();
		}
	}

	private void bindBackButton() {
		ImageButton backButton = (ImageButton) findViewById(R.id.iv_btn_reg_two_left_back);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	private void watchTextChange(EditText editText) {
		// Each field gets its own watcher, all bound to this activity.
		editText.addTextChangedListener(new InputTextWatcher(this));
	}

}
