/*
 * Full-screen WebView that loads the URL given as the intent's data and consumes all key presses.
 */
package com.zd.lckscr.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.tencent.stat.StatService;
import com.zd.lckscr.common.SysApplication;

public class CustomBrowserActivity extends BaseWebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		// The page to show comes as the intent's data.
		webView = new WebView(this);
		// The view is built before setContentView and kept in the inherited field, which the
		// parent's onLowMemory reads.
		setContentView(webView);
		// Without data the view stays blank.
		if (getIntent().getData() != null) {
			webView.loadUrl(getIntent().getDataString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key without calling super, so even the back key is consumed and
		// does not close the activity.
		return true;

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
	
	public void browserClose(View view) {
	
	}
	
	public void goBack(View view) {
				
	}
	
	public void goForward(View view) {	
				
	}
	
	public void CustomBrowserShare(View view)
	{
	
	
	}
	
}
