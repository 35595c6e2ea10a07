/*
 * Shows the score ranking: onCreate binds the list view and, when a network is available, opens a
 * loading dialog and sends the account ID to the ranking endpoint through ScoreRankRequest.
 * showRankInfo builds the adapter from richList and fills the user's own rank, gap to first and
 * users beaten from rankInfo, and onDestroy releases the adapter.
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
import com.zd.lckscr.ui.ScoreRankAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScorerankListActivity extends Activity {

	private ScoreRankAdapter adapter;// 指定Adapter
	private ListView rankListView = null;// 积分排行榜
	private UserPreferences userSession = null;// 用户缓存
	private String accountId = "";// 用户ID
	Map<String, Object> rankInfo = null;// 我的排行榜
	LoadingDialog loadingDialog = null;// 开场等待框
	List<RichListVO> richList;// 排行榜列表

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
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题
		setContentView(R.layout.activity_scorerank_list);// 显示界面
		SysApplication.getInstance().addActivity(this);
		userSession = UserPreferences.getInstance(this);
		accountId = userSession.getAccountID();

		bindViews();
	}

	// 初始化所有控件
	private void bindViews() {
		this.rankListView = (ListView) this.findViewById(R.id.rich_list_view);
		// 提交请求排行榜列表
		this.requestRankList();
	}

	// 显示排行榜
	final void showRankInfo() {
		// richList must be set before this call; the adapter is also given the account ID.
		this.adapter = new ScoreRankAdapter(this, rankListView, richList);
		this.adapter.setAccountId(accountId);
		this.rankListView.setAdapter(adapter);
		TextView my_ranking = (TextView) findViewById(R.id.tv_my_ranking);
		TextView to_first = (TextView) findViewById(R.id.tv_to_first);
		TextView beat_user = (TextView) findViewById(R.id.tv_beat_user);
		// Reads the keys rank, differen and ratio; with no rankInfo the three text views keep
		// their layout text.
		if (rankInfo != null) {
			my_ranking.setText(String.valueOf(rankInfo.get("rank")));
			to_first.setText(String.valueOf(rankInfo.get("differen")));
			beat_user.setText(String.valueOf(rankInfo.get("ratio")));
		}

	}

	// 提交请求排行榜列表
	private void requestRankList() {
		// Without a network only a toast appears: no dialog opens and no request is sent.
		if (!AppUtils.isNetworkAvailable(this)) {
			Toast
					.makeText(getApplication(), R.string.message_noconnect,
							Toast.LENGTH_LONG).show();
		} else {
			// 打开加载等待框
			if (loadingDialog == null) {
				loadingDialog = LoadingDialog.create(this);
			} else {
				loadingDialog.show();
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accountID", accountId);
			String url = AppUtils.buildUrl("index.php/api/user/getscoreranklist");
			ScoreRankRequest querist = new ScoreRankRequest(this, params, url,this.getApplicationContext());
			querist.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter exists only once showRankInfo has run.
		if (this.adapter != null) {
			this.adapter.release();
		}
	}
}
