/*
 * WebView client of the big-ad page. On the first finished page it adds the web view and the ad
 * part to adLayout, then cancels the loading dialog.
 */
package com.zd.lckscr.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The big-ad page: links open in the view; once loaded, the page and the ad part go on screen.
 */
class AdsWebViewClient extends WebViewClient {
    final RubImgBigActivity activity;

    AdsWebViewClient(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every navigation inside this WebView
        // instead of handing it to an outside browser.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // adLoaded guards the addView calls. onPageFinished fires again for every later page, and
        // adding a view that already has a parent throws IllegalStateException.
        if (!activity.adLoaded) {
            activity.adLayout.addView(activity.webView);
            activity.adLayout.addView(activity.adPartView);
            activity.adLoaded = true;
            activity.loadingDialog.cancel();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.onLoadError();
    }
}
