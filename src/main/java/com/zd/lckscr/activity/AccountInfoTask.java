/*
 * Callbacks for the account request started by MyWalletActivity. Both outcomes end by dismissing
 * the loading dialog. The success path reads the reply as a generic map and works on the
 * activity's fields in a fixed order: store, show, parameters, then message count. The refused
 * path and the failure path share showLocal.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.model.SystemPaVO;
import com.zd.lckscr.model.UsrBaseInfo;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the account (index/AccountMgmt): saves and shows it, applies the system parameters that come with it and
 * then loads the message ticker. Without an answer the wallet shows the account stored on the phone.
 */
class AccountInfoTask extends ApiRequestTask {
	final MyWalletActivity activity;

	AccountInfoTask(MyWalletActivity activity, HashMap<String, String> map, String url, Context context) {
		super(map, url, context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object result) {
		Gson json = new Gson();
		Map<String, Object> data = json.fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
		// The flag is compared as text. Gson reads a JSON number in a Map<String, Object> as a
		// Double, which prints as "1.0", so the server must send flag as the string "1".
		if ("1".equals(String.valueOf(data.get("flag")))) {
			JsonObject account = json.fromJson(String.valueOf(data.get("data")), JsonObject.class);
			UsrBaseInfo info = json.fromJson(account, UsrBaseInfo.class);
			activity.saveAccountInfo(info);
			// 自己的邀请码，分享时带上
			activity.settings.setInvitedCode(account.get("invitedCode").getAsString());
			activity.showAccountInfo(info);
			// systemPa is read from the JsonObject. A missing key makes fromJson return null, and
			// the null check then keeps the previous parameters.
			List<SystemPaVO> params = json.fromJson(account.get("systemPa"), new TypeToken<List<SystemPaVO>>() {}.getType());
			if (params != null) {
				// The list is cleared and refilled in place rather than replaced, so every holder
				// of the same list instance sees the new values before applySystemParams runs.
				activity.systemPaList.clear();
				activity.systemPaList.addAll(params);
				activity.applySystemParams(activity.systemPaList);
			}
			// The message count loads only after an accepted account reply. The refused and failed
			// paths never reach it.
			activity.loadMessageCount();
		} else {
			// On a refusal the server's message becomes the toast, shown over the stored account
			// when one exists.
			showLocal(String.valueOf(data.get("message")));
		}
		// Runs after both branches of the flag, so the loading dialog closes after every reply.
		activity.dismissLoading();
	}

	@Override
	protected void onFailure(Throwable error) {
		// A failed request is handled like a refusal, with the access_error string as the toast
		// text.
		showLocal(activity.getString(R.string.access_error));
		activity.dismissLoading();
	}

	/**
	 * Shows the account saved on the phone when loadLocalInfo returns one. The toast is shown
	 * either way. With nothing stored, the screen keeps whatever it already shows.
	 */
	private void showLocal(String message) {
		UsrBaseInfo info = activity.loadLocalInfo();
		if (info != null) {
			activity.showAccountInfo(info);
		}
		Toast.makeText(activity.getApplication(), message, Toast.LENGTH_LONG).show();
	}
}
