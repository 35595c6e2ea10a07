/*
 * Dialog built from the password layout whose button runs onClick. onClick checks the inputs in
 * order, and the first failure shows a toast, moves focus and stops. When all checks pass,
 * EditPwdTask posts the old and new passwords through ApiRequestTask. Its callbacks run on the
 * main thread, so they can show toasts, clear the fields and dismiss the dialog directly.
 */
package com.zd.lckscr.ui;

import java.util.HashMap;
import java.util.Map;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.net.ApiRequestTask;

/**
 * 个人中心里修改账号密码的对话框，与 ChangePwdActivity 同一流程：依次检查网络、原密码非空、
 * 新密码和确认都是 6-16 位、两次一致，再提交 user/Editpwd（accountID, Pwd, NewPwd）。
 * 成功后记下新密码（启动时自动登录用）、清空输入并关闭；失败时提示服务器的消息。
 */
public class ModifyPwdDialog extends Dialog implements View.OnClickListener {
	private final EditText oldPwdEdit;
	private final EditText newPwdEdit;
	private final EditText confirmPwdEdit;

	public ModifyPwdDialog(Context context) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.change_password_dialog);
		oldPwdEdit = (EditText) findViewById(R.id.old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.con_new_pwd);
		findViewById(R.id.btn_change_pwd).setOnClickListener(this);
	}

	/** 新建、显示并返回对话框。 */
	public static ModifyPwdDialog createDialog(Context context) {
		ModifyPwdDialog dialog = new ModifyPwdDialog(context);
		dialog.show();
		return dialog;
	}

	@Override
	public void onClick(View v) {
		Context context = getContext();
		// Checked before reading the fields, so no input check runs while offline.
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.message_noconnect, Toast.LENGTH_LONG).show();
			return;
		}
		String oldPwd = oldPwdEdit.getText().toString();
		String newPwd = newPwdEdit.getText().toString();
		String confirmPwd = confirmPwdEdit.getText().toString();
		// Only the empty string is rejected; spaces pass.
		if ("".equals(oldPwd)) {
			Toast.makeText(context, "原始密码不能为空", Toast.LENGTH_SHORT).show();
			oldPwdEdit.requestFocus();
			return;
		}
		// Only the length in characters of both new fields is checked: 5 is rejected, 6 and 16
		// pass, 17 is rejected; which characters are used is not checked.
		if (newPwd.length() < 6 || confirmPwd.length() < 6 || newPwd.length() > 16 || confirmPwd.length() > 16) {
			Toast.makeText(context, "正确的密码为(6-16位字母和数字)", Toast.LENGTH_SHORT).show();
			newPwdEdit.requestFocus();
			return;
		}
		// Reached only when both lengths are valid, so a mismatch is reported separately from a
		// bad length.
		if (!newPwd.equals(confirmPwd)) {
			Toast.makeText(context, "亲，两次输入的新密码不一致!", Toast.LENGTH_LONG).show();
			newPwdEdit.requestFocus();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountID", UserPreferences.getInstance(context).getAccountID());
		params.put("Pwd", oldPwd);
		params.put("NewPwd", newPwd);
		// The new password is handed to the task so it can be stored once the server accepts it.
		new EditPwdTask(params, AppUtils.getApiUrl("index.php/api/user/Editpwd"), context, newPwd).execute();
	}

	private class EditPwdTask extends ApiRequestTask {
		private final String newPwd;

		EditPwdTask(Map<String, String> params, String url, Context context, String newPwd) {
			super(params, url, context);
			this.newPwd = newPwd;
		}

		@Override
		protected void onSuccess(Object result) {
			// The body is parsed into a generic map; its message is shown whether the change
			// succeeded or not.
			Map<?, ?> answer = new Gson().fromJson(String.valueOf(result), Map.class);
			Toast.makeText(getContext(), String.valueOf(answer.get("message")), Toast.LENGTH_SHORT).show();
			// Only a flag equal to the string "1" counts as success; otherwise the dialog stays
			// open with the inputs kept for correction.
			if ("1".equals(answer.get("flag"))) {
				// Stored only after the server accepts, so the saved password matches the
				// server's.
				UserPreferences.getInstance(getContext()).setPasswd(newPwd);
				oldPwdEdit.setText("");
				newPwdEdit.setText("");
				confirmPwdEdit.setText("");
				dismiss();
			}
		}

		@Override
		protected void onFailure(Throwable error) {
			// Network errors, non-200 replies and non-JSON bodies all give the same generic toast,
			// and the dialog stays open.
			Toast.makeText(getContext(), R.string.access_error, Toast.LENGTH_SHORT).show();
		}
	}
}
