/*
 * Sets up the inherited webView from the layout, attaches a WebErrorClient for load errors and one
 * WebClickListener for both back and refresh, and then loads the url extra.
 */
package com.zd.lckscr.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.lckscr.R;

/**
 * Shows the page of the "url" extra under the "title" extra (events, ad links), with back and
 * refresh. A page that fails to load shows the error picture.
 */
public class WebActivity extends BaseWebViewActivity {
	ImageView errorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.tv_activityname)).setText(getIntent().getStringExtra("title"));
		errorView = (ImageView) findViewById(R.id.iv_web_error);
		// The inherited webView field is set from the layout here, before loadUrl and before the
		// client and listener are attached.
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebErrorClient(this));
		View.OnClickListener listener = new WebClickListener(this);
		findViewById(R.id.iv_btn_web_left_back).setOnClickListener(listener);
		findViewById(R.id.iv_btn_web_refresh).setOnClickListener(listener);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
