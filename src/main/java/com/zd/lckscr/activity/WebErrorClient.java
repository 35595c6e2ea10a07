/*
 * A WebViewClient for WebActivity that, on a load error, makes the activity's error view visible
 * and shows a toast from string resources. The view stays visible until WebClickListener's refresh
 * hides it again.
 */
package com.zd.lckscr.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;

/**
 * Keeps links inside the page's WebView; a failed load shows the error picture and says so.
 */
class WebErrorClient extends WebViewClient {
	final WebActivity activity;

	WebErrorClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.errorView.setVisibility(View.VISIBLE);
		AppUtils.showToast(activity, activity.getString(R.string.load_web_error));
	}
}
