/*
 * Lets the user recommend a friend by phone number. On open it shows an explanation dialog, and
 * the name field is filled from saved preferences. submitRecommend checks the name and the phone,
 * then sendRecommend posts them with the account ID through RecommendRequestTask. When a contact
 * is picked and returned to onActivityResult, the contact's phone number is looked up and written
 * into the phone field.
 */
package com.zd.lckscr.activity.extragains;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.activity.BaseActivity;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.ui.LoadingDialog;
import com.zd.lckscr.ui.MyEditText;

import java.util.HashMap;

public class RecommendActivity extends BaseActivity {
	private UserPreferences accountManager = null;
	private Button contactButton;
	MyEditText nameInput = null;
	MyEditText phoneInput = null;
	TextView nameLabel = null;
	TextView phoneLabel = null;
	LoadingDialog loadingDialog = null;
	Button recommendButton = null;

	private View.OnClickListener clickListener = new RecommendClickListener(this);;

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
	 * Hold the state of the last contact lookup in onActivityResult; contactCursor is closed after
	 * each lookup.
	 */
	private String contactId;
	private Cursor contactCursor;
	private String contactPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_recommend);
		
		accountManager = UserPreferences.getInstance(this);
		
		initViews();
		
		// Every occurrence of "20" in the explanation text is replaced by the account's invite
		// value before the dialog is shown.
		showIllustration(this.getString(R.string.recommend_illustration_tit),
						this.getString(R.string.recommend_illustration_msg).replace("20",accountManager.getInvite()),
						this.getString(R.string.recommend_button));
	}
	
	private void initViews() {
		nameInput = (MyEditText) findViewById(R.id.my_name_input);
		phoneInput = (MyEditText) findViewById(R.id.friend_phone_input);
		nameLabel = (TextView) findViewById(R.id.my_name_txt);
		phoneLabel = (TextView) findViewById(R.id.friend_phone_txt);
		Button btn_illustration_detail = (Button) findViewById(R.id.btn_illustration_detail);
		btn_illustration_detail.setOnClickListener(clickListener);
		recommendButton = (Button) findViewById(R.id.btn_recommend);
		recommendButton.setOnClickListener(clickListener);
		contactButton = (Button) findViewById(R.id.btn_contact1);
		contactButton.setOnClickListener(clickListener);
		// Fills the field with the name saved by the last valid submission.
		nameInput.setText(accountManager.getNickNameForRecommend());
	}

	final void showIllustration(String title, String body, String okBtn) {
		new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage(body)
			.setPositiveButton(okBtn, new IllustrationDialogListener(this)).show();
	}
	
	/**
	 * Checks the name first, then the phone. The name is saved only when both pass, and this
	 * happens before the network check, so it is kept even if the send is then refused for lack of
	 * a network.
	 */
	final void submitRecommend() {
		if(AppUtils.isEmpty(String.valueOf(nameInput.getText()))) {
			AppUtils.showToast(this, this.getString(R.string.please_input_name));
		} else if(!(AppUtils.isValidPhone(phoneInput.getText().toString()))) {
			AppUtils.showToast(this, this.getString(R.string.phone_no_error));
		} else {
			accountManager.setNickNameForRecommend(String.valueOf(nameInput.getText()));
			sendRecommend();
		}
	}
	private void sendRecommend() {
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showToast(this, this.getString(R.string.access_error));
		} else {
			// The button is disabled and turned grey before the request, so further taps start no
			// new request.
			recommendButton.setEnabled(false);
			recommendButton.setBackgroundResource(R.drawable.button_gray_selector);
			showLoading();
			//recommend params
			String url = AppUtils.buildUrl("index.php/api/money/recommend");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accountID", accountManager.getAccountID());
			// recmdObjType and recmdMethodType are sent as the fixed values 0 and 5; receiver and
			// nicknm come straight from the two inputs.
			params.put("recmdObjType", String.valueOf(0));
			params.put("receiver", phoneInput.getText().toString());
			params.put("nicknm", nameInput.getText().toString());
			params.put("recmdMethodType", String.valueOf(5));
			new RecommendRequestTask(this, params, url, getApplicationContext()).execute();
		}
	}
	
	private void showLoading() {
		if(null==loadingDialog){
			loadingDialog = LoadingDialog.getInstance(this);
		}else{
			loadingDialog.show();
		}
	}
	
	/**
	 * Treats any OK result as a contact pick and reads its data URI; a result with no URI is
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//读取返回的是正确结果
		if (Activity.RESULT_OK == resultCode) {
			//获取ContentResovler对象
			ContentResolver contentResolver = getContentResolver();
			//获取联系人的Uri
			Uri contactData = data.getData();

			if(contactData!=null){
				//查询联系人 managedQuery是Activity类的方法
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null,null,null, null);
				// Reset first, so a number from an earlier pick cannot carry over to a contact
				// that has none.
				contactPhone = null;
				// Only the first contact row is used. Its ID selects the phone rows, and because
				// the loop overwrites contactPhone each time, a contact with two numbers yields
				// the second one.
				if(cursor.moveToFirst()){
					//获取联系人 id
					contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					//通过contactId获得Phone对象
					contactCursor =  contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = ?", new String[] { contactId }, null);
					//遍历返回的Phone对象
					while(contactCursor.moveToNext()){
						//获取android联系人电话
						contactPhone = contactCursor.getString(contactCursor.getColumnIndex(
								ContactsContract.CommonDataKinds.Phone.NUMBER));
					}
					contactCursor.close();
				}
				//API 14 以下手动关闭 cursor
				if (Build.VERSION.SDK_INT < 14) {
					cursor.close();
				}
				// A contact with no number leaves contactPhone null, so the field is emptied.
				phoneInput.setText(contactPhone);
			}
		}
	}
}
