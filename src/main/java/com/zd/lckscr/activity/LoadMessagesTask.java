/*
 * Callback for the feedback thread; either outcome cancels the loading dialog. On flag 1 the data
 * list is appended to messages, a new FeedbackAdapter is built over the list and set on
 * messageList, and the list scrolls to its end.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.model.FeedbackVO;
import com.zd.lckscr.net.ApiRequestTask;
import com.zd.lckscr.util.annotation.FeedbackAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the feedback thread (message/view) and shows it with the newest message in view.
 */
class LoadMessagesTask extends ApiRequestTask {
    final FeedbackActivity activity;

    LoadMessagesTask(FeedbackActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }
    @Override
    protected void onSuccess(Object result) {
        activity.loadingDialog.cancel();
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        if (!String.valueOf(map.get("flag")).equals("1")) {
            Toast.makeText(activity, String.valueOf(map.get("message")), Toast.LENGTH_LONG).show();
            return;
        }
        // data comes back as text through String.valueOf and is parsed again into FeedbackVO
        // items.
        List<FeedbackVO> list = gson.fromJson(String.valueOf(map.get("data")), new TypeToken<List<FeedbackVO>>() {}.getType());
        activity.messages.addAll(list);
        // A fresh adapter is made on every success; the old one is not notified.
        activity.adapter = new FeedbackAdapter(activity, activity.messages);
        activity.messageList.setAdapter(activity.adapter);
        // Selecting size minus one shows the last item. For example, 12 messages select index 11;
        // with no messages the selection is -1.
        activity.messageList.setSelection(activity.messages.size() - 1);
    }
    @Override
    protected void onFailure(Throwable e) {
        activity.loadingDialog.cancel();
        Toast.makeText(activity, R.string.access_error, Toast.LENGTH_LONG).show();
    }
}
