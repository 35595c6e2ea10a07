/*
 * Shows the last registration screen and wires its go-now button to GenderSubmitClickListener with
 * this activity; pause and resume are reported to StatService.
 */
package com.zd.lckscr.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.ui.LoadingDialog;

public class RegisterFourActivity extends MainScreenBaseActivity {

	LoadingDialog progressDialog = null;
	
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
		setContentView(R.layout.activity_register_four);
		
		userSession = UserPreferences.getInstance(this);
		
		Button goRightNow = (Button)findViewById(R.id.btn_go_right_now);
		
		goRightNow.setOnClickListener(new GenderSubmitClickListener(this));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the options menu be shown, although nothing is added to it.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	        return super.onKeyDown(keyCode, event);
	}
	
}
