/*
 * Third registration screen: it shows a layout with a continue button and, when created, requests
 * from the server the gold a registration earns, unless the device is offline. The request goes
 * out through CodeFetchCallback, and a CodeDisplayHandler built with this activity is kept in the
 * handler field. The statistics service is told of each pause and resume.
 */
package com.zd.lckscr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;

import java.util.HashMap;

public class RegisterThreeActivity extends MainScreenBaseActivity {

	/**
	 * Set by the lookup in onCreate and null before it.
	 */
	TextView reGainText = null;
	Handler handler = new CodeDisplayHandler(this);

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
		
		setContentView(R.layout.activity_register_three);

		reGainText = (TextView)findViewById(R.id.re_gain);
		final Button continueButton = (Button) findViewById(R.id.btn_reg_success);
		continueButton.setOnClickListener(new RegisterThreeNextListener(this));

		// Runs after setContentView and the view lookups, so the layout is already in place
		// whatever the request leads to.
		loadRegisterGold();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	/**
	 * Asks for the gold a registration earns (system 02, code 01), once from onCreate. When offline
	 * it shows a toast and sends nothing.
	 */
	private void loadRegisterGold () {

		if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(getApplication(), R.string.message_noconnect,
					Toast.LENGTH_LONG).show();
			return;
		}

		HashMap< String, Object > codeRequestData = new HashMap< String, Object >();
		codeRequestData.put("system", "02");
		codeRequestData.put("code", "01");

		String url = AppUtils.getApiUrl("index.php/api/user/getsysmngdata");
		final CodeFetchCallback codeRequestCallback = new CodeFetchCallback(this, codeRequestData, url, getApplicationContext());

		codeRequestCallback.sendRequest();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
