/*
 * Handles the web page's buttons: the refresh button hides the activity's error view and reloads
 * its WebView; any other view given this listener closes the activity.
 */
package com.zd.lckscr.activity;

import android.view.View;

import com.zd.lckscr.R;

/**
 * Back closes the page; refresh hides the error picture and loads the page again.
 */
class WebClickListener implements View.OnClickListener {
	final WebActivity activity;

	WebClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_btn_web_refresh) {
			activity.errorView.setVisibility(View.GONE);
			activity.webView.reload();
		} else {
			activity.finish();
		}
	}
}
