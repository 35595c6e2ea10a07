/*
 * Runs the first registration step. The user enters a phone number and ticks the agreement, and
 * the auth-code button then asks the server for a verification code through RegisterOneCallback.
 * The activity registers itself with SysApplication and reports pause and resume to StatService.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.ui.LoadingDialog;
import com.zd.lckscr.ui.MyEditText;

import java.util.HashMap;

public class RegisterOneActivity extends Activity {
	
	LoadingDialog progressDialog = null;
	
	MyEditText phoneEdit = null;
	
	private Button authCodeButton = null;
	private CheckBox agreeCheck = null;
	private TextView agreementView = null;
	
	UserPreferences userSession = null;
	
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
		setContentView(R.layout.activity_register_one);
		
		SysApplication.getInstance().addActivity(this);
		
		userSession = UserPreferences.getInstance(getApplicationContext());
		
		phoneEdit = (MyEditText) findViewById(R.id.phone_no);
		watchPhoneInput(phoneEdit);
		
		agreeCheck = (CheckBox) findViewById(R.id.read_check);
		agreeCheck.setOnCheckedChangeListener(new RegisterCheckChangeListener(this));
		
		authCodeButton = (Button) findViewById(R.id.get_auth_code);
		authCodeButton.setOnClickListener(new SendSmsClickListener(this));
		
		initAgreement();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	public static boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits starting with 1 and then 3, 4, 5 or 8: "13812345678" passes,
        // while "12812345678" and "1381234567" fail.
        return !TextUtils.isEmpty(phone) && phone.matches("[1][3458]\\d{9}");
    }
	
	/**
	 * 返回
	 * @param view
	 */
	public void leftBackButton(View view) {
		finish();
	}
	
	private void initAgreement(){
		agreementView = (TextView)findViewById(R.id.agreement);
		agreementView.setOnClickListener(new AgreementClickListener(this));
		
	}
	
	final void requestAuthCode(){
		// Looks the field up by id again instead of using phoneEdit; both refer to the phone_no
		// view.
		MyEditText phone = (MyEditText) findViewById(R.id.phone_no);
		String phoneNumber = phone.getText().toString();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tel", phoneNumber);
		// The typed number is sent as both tel and accountID, with no format check in this method.
		params.put("accountID", phone.getText().toString());
		
		new RegisterOneCallback(
			this,
			params, 
			AppUtils.buildUrl("index.php/api/user/verifyCode"), 
			getApplicationContext()).send();
	}
	
	private void watchPhoneInput(EditText phoneEdit){
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
	}
	
	final void updateAuthButton(){
		// Enabled only when the trimmed phone text is non-empty and the agreement is checked, so a
		// lone space keeps it disabled; clickable and background follow the same state.
		if(phoneEdit.getText().toString().trim().length() != 0 && agreeCheck.isChecked()){
			authCodeButton.setEnabled(true);
			authCodeButton.setBackgroundResource(R.drawable.button_red_selector);
			authCodeButton.setClickable(true);
		}else{
			authCodeButton.setEnabled(false);
			authCodeButton.setBackgroundResource(R.drawable.button_gray_selector);
			authCodeButton.setClickable(false);
		}
	}

}
