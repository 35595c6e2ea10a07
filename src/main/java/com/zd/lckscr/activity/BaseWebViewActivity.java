/*
 * Adds a shared WebView field on top of BaseActivity and frees that view's memory when the system
 * reports low memory.
 */
package com.zd.lckscr.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.stat.StatService;
import com.zd.lckscr.common.SysApplication;

public class BaseWebViewActivity extends BaseActivity {
	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// webView is not assigned in this class, so a subclass must set it in onCreate or this
		// call throws a NullPointerException.
		webView.freeMemory();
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
}
