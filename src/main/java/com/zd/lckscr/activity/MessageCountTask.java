/*
 * Parses a JSON answer whose "flag" must be "1", turns its "data" array into messages, and refills
 * the wallet activity's two parallel lists (contents and titles) before the ticker starts.
 */
package com.zd.lckscr.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.model.MessageVO;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the first page of the account's messages into the wallet's ticker and starts it turning.
 */
class MessageCountTask extends ApiRequestTask {
	final MyWalletActivity activity;

	MessageCountTask(MyWalletActivity activity, HashMap<String, String> map, String url, Context context) {
		super(map, url, context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object result) {
		Gson json = new Gson();
		Map<String, Object> data = json.fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
		// String.valueOf turns a missing flag into "null", so an answer without a flag is dropped
		// like a refused one, and the ticker keeps its old texts.
		if (!"1".equals(String.valueOf(data.get("flag")))) {
			return;
		}
		List<MessageVO> messages = json.fromJson(String.valueOf(data.get("data")), new TypeToken<List<MessageVO>>() {}.getType());
		// Both lists are cleared and filled together, so index i in messageList and index i in
		// tickerList always describe the same message.
		activity.messageList.clear();
		activity.tickerList.clear();
		for (MessageVO message : messages) {
			activity.messageList.add(message.getContent());
			activity.tickerList.add(message.getTitle());
		}
		activity.startPolling();
	}
}
