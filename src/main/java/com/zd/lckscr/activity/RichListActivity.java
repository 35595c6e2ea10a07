/*
 * Shows a ranking list for the signed-in account. onCreate reads the account id from
 * UserPreferences, and loadRichList shows a loading dialog and posts that id to the RichList
 * endpoint through RichListTask. showRankInfo binds richList to a new adapter that knows the
 * account id and fills three rank texts from rankInfo. The adapter is released in onDestroy.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.model.RichListVO;
import com.zd.lckscr.ui.LoadingDialog;
import com.zd.lckscr.ui.RichListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichListActivity extends Activity {

	private ListView listView = null;
	private UserPreferences prefs = null;
	private String accountId = "";
	List<RichListVO> richList;
	private RichListAdapter adapter;
	/**
	 * Read with the keys rank, differen and ratio; showRankInfo leaves the three texts alone while
	 * it is null.
	 */
	Map< String, Object > rankInfo = null;

	LoadingDialog loadingDialog = null;

	@Override
	protected void onPause() {
		super.onPause();

		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rich_list);

		SysApplication.getInstance().addActivity(this);

		prefs = UserPreferences.getInstance(this);
		accountId = prefs.getAccountID();
		initViews();

	}

	private void initViews() {
		listView = (ListView)findViewById(R.id.rich_list_view);
		loadRichList();
	}

	final void showRankInfo() {
		// A new adapter is built on each call, so richList must be set before this runs.
		adapter = new RichListAdapter(this, listView, richList);
		adapter.setAccountId(accountId);
		listView.setAdapter(adapter);

		TextView rankText = (TextView)findViewById(R.id.tv_my_ranking);
		TextView toFirstText = (TextView)findViewById(R.id.tv_to_first);
		TextView beatPercentageText = (TextView)findViewById(R.id.tv_beat_user);

		if (rankInfo != null) {
			// String.valueOf turns a missing key into the text "null" instead of failing.
			rankText.setText(String.valueOf(rankInfo.get("rank")));
			toFirstText.setText(String.valueOf(rankInfo.get("differen")));
			beatPercentageText.setText(String.valueOf(rankInfo.get("ratio")));
		}
	}

	private void loadRichList () {
		// Offline: a toast only, with no dialog and no request.
		if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(getApplication(), R.string.message_noconnect,
					Toast.LENGTH_LONG).show();
			return;
		}

		// The first load creates the dialog; a later call would reshow the existing one.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
		} else {
			loadingDialog.show();
		}

		HashMap< String, Object > requestData = new HashMap< String, Object >();

		requestData.put("accountID", accountId);

		String url = AppUtils.getApiUrl("index.php/api/Piggy/RichList");
		final RichListTask richListTask = new RichListTask(this, requestData, url, getApplicationContext());

		richListTask.sendRequest();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// adapter is set only after showRankInfo has run, hence the null check.
		if (adapter != null) {
			adapter.release();
		}
	}
}
