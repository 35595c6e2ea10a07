/*
 * Request callbacks for the reward list. Both outcomes first dismiss the activity's dialog;
 * success passes the raw result to onRewardsLoaded for parsing, while failure only shows the
 * access-error toast and leaves the list as it was.
 */
package com.zd.lckscr.activity.extragains;

import android.content.Context;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;

class MyRewardRequestTask extends ApiRequestTask {
	final MyRewardActivity activity;

	MyRewardRequestTask(MyRewardActivity activity, HashMap<String, String> map, String url, Context context) {
		super(map, url, context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object result) {
		activity.dismissDialog();
		activity.onRewardsLoaded(result);
	}

	@Override
	protected void onFailure(Throwable error) {
		activity.dismissDialog();
		AppUtils.showToast(activity, activity.getString(R.string.access_error));
	}
}
