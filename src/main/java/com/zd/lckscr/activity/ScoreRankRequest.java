/*
 * Reuses RichListTask.RankAnswer to parse the answer and fills the score ranking activity's
 * richList and rankInfo the same way. The loading dialog is dismissed first in both outcomes.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.widget.Toast;

import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;

/**
 * Loads the score ranking (user/getscoreranklist), in the same shape as the riches ranking.
 */
class ScoreRankRequest extends ApiRequestTask {
	final ScorerankListActivity activity;

	ScoreRankRequest(ScorerankListActivity activity, HashMap<String, String> map, String url, Context context) {
		super(map, url, context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object result) {
		activity.loadingDialog.dismiss();
		RichListTask.RankAnswer answer = new RichListTask.RankAnswer(result);
		// ok shows the server's message itself when the list is absent, so nothing more is done
		// here on a refusal.
		if (answer.ok(activity)) {
			activity.richList = answer.list;
			activity.rankInfo = answer.rankInfo;
			activity.showRankInfo();
		}
	}

	@Override
	protected void onFailure(Throwable error) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity.getApplication(), R.string.access_error, Toast.LENGTH_LONG).show();
	}
}
