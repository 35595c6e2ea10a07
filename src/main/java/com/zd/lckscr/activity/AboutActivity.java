/*
 * Shows the about screen. Once the layout is inflated, initViews looks up the clickable rows and
 * the back button and gives each one a listener built with this activity. The activity registers
 * with SysApplication and reports pause and resume to StatService.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;

/**
 * 关于界面
 *
 */
public class AboutActivity extends Activity {

	ImageButton backButton;
	RelativeLayout adDealCallLayout;//广告合作
	RelativeLayout serverAgreementLayout;//用户协议
	RelativeLayout govNetLayout;//官网
	RelativeLayout govWeiboLayout ;//官方微博
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.about_us);
		// This must come after setContentView, because before it findViewById returns null and the
		// setOnClickListener calls would throw.
		initViews();
	};
	
	public void initViews(){
		adDealCallLayout = (RelativeLayout) findViewById(R.id.AdDealCall_lay);
		serverAgreementLayout = (RelativeLayout) findViewById(R.id.ServerAgreement_lay);
		govNetLayout = (RelativeLayout) findViewById(R.id.GovNet_lay);
		govWeiboLayout = (RelativeLayout) findViewById(R.id.GovWeiBo_lay);
		backButton = (ImageButton) findViewById(R.id.iv_btn_about_left_back);
		// Each listener gets this activity as its constructor argument.
		adDealCallLayout.setOnClickListener(new AboutAdDealCallListener(this));
		govNetLayout.setOnClickListener(new AboutGovNetListener(this));
		serverAgreementLayout.setOnClickListener(new AboutServerAgreementListener(this));
		backButton.setOnClickListener(new AboutBackListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause is reported to StatService, matching the resume report in onResume.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
