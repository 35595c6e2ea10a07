/*
 * Handler on the RubImgActivity thread. Request tasks post an empty message here when a load ends,
 * and the message's content is never read.
 */
package com.zd.lckscr.activity;

import android.os.Handler;
import android.os.Message;

/**
 * A load of the ads grid ended (ads page, grabbed ad's pictures): the loading dialog and the pull
 * refresh close.
 */
class AdsHandler extends Handler {
    final RubImgActivity activity;

    AdsHandler(RubImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        // Both the header and the footer are completed because the handler cannot tell whether a
        // pull down or a pull up started the load.
        activity.pullToRefreshView.onHeaderRefreshComplete();
        activity.pullToRefreshView.onFooterRefreshComplete();
    }
}
