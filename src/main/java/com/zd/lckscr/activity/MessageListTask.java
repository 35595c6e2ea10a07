/*
 * Handles the answer to one page request of the message center. The loading dialog is closed in
 * every outcome, and a refused answer shows the server's message. A non-empty page is appended to
 * the activity's messages before the list is rebuilt. The activity's pageIndex decides whether an
 * empty page means an empty inbox or the end of the list.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.model.MessageVO;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of messages (piggy/Message). An empty first page shows the "no messages" image,
 * an empty later page says there are no more.
 */
class MessageListTask extends ApiRequestTask {
    final MessageCenterActivity activity;

    MessageListTask(MessageCenterActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }
    @Override
    protected void onSuccess(Object result) {
        // Cancelled first in both onSuccess and onFailure, so the dialog never outlives the
        // request, even when the answer is refused.
        activity.loadingDialog.cancel();
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        if (!String.valueOf(map.get("flag")).equals("1")) {
            AppUtils.showToast(activity, String.valueOf(map.get("message")));
            return;
        }
        List<MessageVO> page = gson.fromJson(String.valueOf(map.get("data")), new TypeToken<List<MessageVO>>() {}.getType());
        if (!page.isEmpty()) {
            // Pages are appended rather than replaced, so earlier pages stay in the list, and
            // setupList is called with the grown collection.
            activity.messages.addAll(page);
            activity.setupList();
            activity.listView.setVisibility(View.VISIBLE);
            activity.notUseView.setVisibility(View.GONE);
        } else if (activity.pageIndex == 1) {
            activity.listView.setVisibility(View.GONE);
            activity.notUseView.setVisibility(View.VISIBLE);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.pull_to_refresh_footer_not_data));
        }
    }
    @Override
    protected void onFailure(Throwable e) {
        activity.loadingDialog.cancel();
        AppUtils.showToast(activity, activity.getString(R.string.access_error));
    }
}
