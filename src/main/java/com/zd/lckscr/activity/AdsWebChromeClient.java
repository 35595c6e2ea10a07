/*
 * Chrome client that only holds the big-ad activity. With no overrides, progress, titles and
 * JavaScript dialogs get WebChromeClient's default handling.
 */
package com.zd.lckscr.activity;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the big-ad page; the default behaviour.
 */
class AdsWebChromeClient extends WebChromeClient {
    final RubImgBigActivity activity;

    AdsWebChromeClient(RubImgBigActivity activity) {
        this.activity = activity;
    }
}
