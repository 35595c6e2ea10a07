/*
 * Phone-credit exchange screen. It shows the locally stored gold balance, lets the user pick one
 * of three yuan amounts, and posts the choice with a phone number to user/Tariffe through
 * TariffeTask. One TariffeClickListener serves the back button, the amount buttons and submit.
 * TariffeTask later dismisses the loading dialog, re-enables the button and, on success, stores
 * the new balance.
 */
package com.zd.lckscr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.database.UserInfoDao;
import com.zd.lckscr.model.UsrBaseInfo;
import com.zd.lckscr.ui.LoadingDialog;

import java.util.HashMap;

/**
 * 话费兑换: 30, 50 or 100 yuan of phone credit for a number. One yuan is 10 gold, as the wallet
 * shows gold/10 in yuan. The server takes the gold and keeps the record ForRecordActivity lists.
 */
public class TariffeActivity extends BaseActivity {
	/**
	 * Turns a yuan amount into gold: 30 yuan costs 30 × 10 = 300 gold.
	 */
	static final int GOLD_PER_YUAN = 10;

	EditText phoneInput;
	TextView currentGoldText;
	TextView surplusGoldText;
	Button nextButton;
	View[] amountViews;
	LoadingDialog loadingDialog = null;
	int amount;
	/**
	 * Stays 0 when the account has no local gold row, so the screen then shows 0 and a negative
	 * remainder.
	 */
	int currentGold = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tariffe);
		// The last balance stored here (by the wallet or an exchange); the server checks the real one.
		UsrBaseInfo gold = UserInfoDao.getInstance(this).getUserGoldInfo(UserPreferences.getInstance(this).getAccountID());
		if (gold != null) {
			currentGold = gold.getCurrentGold();
		}
		phoneInput = (EditText) findViewById(R.id.phone_num_tar);
		currentGoldText = (TextView) findViewById(R.id.CurveGold_text_tar);
		surplusGoldText = (TextView) findViewById(R.id.SurplusGold_text_tar);
		nextButton = (Button) findViewById(R.id.next_btn_tar);
		amountViews = new View[] { findViewById(R.id.tar_30), findViewById(R.id.tar_50), findViewById(R.id.tar_100) };

		View.OnClickListener listener = new TariffeClickListener(this);
		findViewById(R.id.iv_btn_user_tar_left_back).setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
		for (View v : amountViews) {
			v.setOnClickListener(listener);
		}
		// Preselects 30 yuan, so amount is set before submit can run.
		selectAmount(30, amountViews[0]);
	}

	final void selectAmount(int yuan, View chosen) {
		amount = yuan;
		for (View v : amountViews) {
			v.setSelected(v == chosen);
		}
		currentGoldText.setText(String.valueOf(currentGold));
		// The remaining gold after the exchange: 800 gold with 50 yuan picked gives 800 - 500 =
		// 300, and a smaller balance shows a negative number.
		surplusGoldText.setText(String.valueOf(currentGold - yuan * GOLD_PER_YUAN));
	}

	final void submit() {
		String tel = phoneInput.getText().toString().trim();
		if (!AppUtils.isValidPhone(tel)) {
			AppUtils.showToast(this, getString(R.string.phone_no_error));
		} else if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showToast(this, getString(R.string.access_error));
		} else {
			// Disabled until TariffeTask answers, so another tap cannot send a second exchange in
			// the meantime.
			nextButton.setEnabled(false);
			loadingDialog = LoadingDialog.create(this);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accountID", UserPreferences.getInstance(this).getAccountID());
			params.put("tel", tel);
			// The server receives the amount in yuan, not in gold.
			params.put("amount", String.valueOf(amount));
			new TariffeTask(this, params, AppUtils.buildUrl("index.php/api/user/Tariffe"), getApplicationContext()).execute();
		}
	}
}
