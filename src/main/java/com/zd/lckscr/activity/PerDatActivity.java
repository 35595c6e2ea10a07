/*
 * Personal details form with name and mail fields and four spinners. onCreate registers with
 * SysApplication and connects the back and next controls to PerDatBackListener and
 * PerDatNextListener, each of which receives this activity. Pause and resume are reported to
 * StatService.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;

public class PerDatActivity extends Activity{
	
	ImageView backButton;
	Button nextButton;

	EditText nameEdit;
	EditText mailEdit;
	
	Spinner sexSpinner;
	Spinner ageSpinner;
	Spinner proSpinner;
	Spinner marSpinner;
	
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
		SysApplication.getInstance().addActivity(this);
		
		setContentView(R.layout.activity_per_dat);
		
		initViews();
	}
	
	/**
	 * Every field is filled here before either listener is attached. So the package-visible views
	 * are already set whenever a listener runs.
	 */
	private void initViews() {
		
		backButton = (ImageButton) this.findViewById(R.id.iv_btn_per_dat_left_back);
		
		nameEdit = (EditText) this.findViewById(R.id.per_name);
		mailEdit = (EditText) this.findViewById(R.id.per_mail);
		
		sexSpinner = (Spinner) this.findViewById(R.id.per_sex);
		ageSpinner = (Spinner) this.findViewById(R.id.per_age);
		proSpinner = (Spinner) this.findViewById(R.id.per_pro);
		marSpinner = (Spinner) this.findViewById(R.id.per_mar);
		
		nextButton = (Button) this.findViewById(R.id.per_next);
		
		
		backButton.setOnClickListener(new PerDatBackListener(this));
		nextButton.setOnClickListener(new PerDatNextListener(this));
		
	}
}
