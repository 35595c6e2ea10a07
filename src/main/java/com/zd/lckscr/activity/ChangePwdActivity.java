/*
 * Lets a signed-in user change the password. The submit button starts disabled and gray, and a
 * PasswordTextWatcher is attached to each of the three fields. onSubmit checks for a network, a
 * non-empty old password, a 6 to 16 character length for both new entries and that the two match.
 * It then shows a loading dialog and sends the account ID with the old and new passwords through
 * ChangePwdTask.
 */
package com.zd.lckscr.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.ui.LoadingDialog;
import com.zd.lckscr.ui.MyEditText;

import java.util.HashMap;

public class ChangePwdActivity extends BaseActivity {
	MyEditText oldPwdEdit;
	MyEditText newPwdEdit;
	MyEditText confirmPwdEdit;
	Button submitButton;
	LoadingDialog loadingDialog = null;
	UserPreferences account = null;
	private ImageButton backButton = null;
	/**
	 * The field initializer runs before onCreate, so the listener already holds this activity when
	 * the back button receives it.
	 */
	private View.OnClickListener backListener = new ChangePwdBackListener(ChangePwdActivity.this);
	/**
	 * Public with a single View parameter, the form an XML onClick attribute calls.
	 */
	public void leftBack(View view){
		this.finish();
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		account = UserPreferences.getInstance(this);
		
		setContentView(R.layout.change_password);
		backButton = (ImageButton)findViewById(R.id.iv_btn_change_pwd_left_back);
		backButton.setOnClickListener(backListener);
		
		oldPwdEdit = (MyEditText) findViewById(R.id.old_pwd);
		newPwdEdit = (MyEditText) findViewById(R.id.new_pwd);
		confirmPwdEdit = (MyEditText) findViewById(R.id.con_new_pwd);
		submitButton = (Button) findViewById(R.id.btn_change_pwd);

		submitButton.setEnabled(false);
		submitButton.setBackgroundResource(R.drawable.button_gray_selector);
		
		addPasswordWatcher(oldPwdEdit);
		addPasswordWatcher(newPwdEdit);
		addPasswordWatcher(confirmPwdEdit);
	}
	
	/**
	 * Each failed check shows a toast, moves focus to the field concerned and returns before any
	 * request is made.
	 */
	public void onSubmit(View view){
		if(!AppUtils.isNetworkAvailable(this)){
			Toast.makeText(this.getApplication(),R.string.message_noconnect, Toast.LENGTH_LONG).show();
			return;
		}
		String oldPwd = oldPwdEdit.getText().toString();
		String newPwd = newPwdEdit.getText().toString();
		String confirmPwd = confirmPwdEdit.getText().toString();
		if(oldPwd == null || "".equals(oldPwd)){
			Toast.makeText(this, "原始密码不能为空", Toast.LENGTH_SHORT).show();
			oldPwdEdit.requestFocus();
			return;
		}
		// Only length is checked, not the characters; "abc12" (5 characters) and any 17-character
		// entry both stop here.
		if(newPwd.length()<6 || confirmPwd.length()<6 || newPwd.length()>16 || confirmPwd.length()>16){
			Toast.makeText(this, "正确的密码为(6-16位字母和数字)", Toast.LENGTH_SHORT).show();
			newPwdEdit.requestFocus();
			return;
		}
		if(!newPwd.equals(confirmPwd)){
			Toast.makeText(this.getApplication(),"亲，两次输入的新密码不一致!", Toast.LENGTH_LONG).show();
			newPwdEdit.requestFocus();
			return;
		}
		// The dialog is created on the first submit and shown again on later ones.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
		} else {
			loadingDialog.show();
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountID", account.getAccountID());
		params.put("Pwd", oldPwd);
		params.put("NewPwd", newPwd);
		String apiUrl = AppUtils.getApiUrl("index.php/api/user/Editpwd");
		new ChangePwdTask(this, params, apiUrl,
			getApplicationContext()).execute();
	}
	
	private void addPasswordWatcher(EditText edit) {
		edit.addTextChangedListener(new PasswordTextWatcher(ChangePwdActivity.this));
	}
}
