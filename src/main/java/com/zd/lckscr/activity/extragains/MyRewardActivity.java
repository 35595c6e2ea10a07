/*
 * Shows the signed-in account's rewards as a list that grows one page at a time. onCreate builds
 * the views and calls loadRewards, which sends the account ID and the current page to the reward
 * endpoint through MyRewardRequestTask. onRewardsLoaded takes a raw reply, parses it, appends the
 * rows and advances pageIndex. Pull-to-refresh header and footer listeners are registered on
 * refreshView, and the no-data image is shown while the collected list is empty.
 */
package com.zd.lckscr.activity.extragains;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.activity.BaseActivity;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.ui.LoadingDialog;
import com.zd.lckscr.ui.MyListView;
import com.zd.lckscr.ui.PullToRefreshView;
import com.zd.lckscr.ui.RewardListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRewardActivity extends BaseActivity {
	private MyListView listView = null;
	private ImageView noDataView = null;
	RewardListAdapter rewardAdapter = null;
	List<Map<String,Object>> rewardList = null;
	private UserPreferences accountManager = null;
	/**
	 * 1-based page sent as "pageindex". It only advances when a page returns rows, so after page 1
	 * returns rows the next request sends 2. An empty result or an error repeats the same page.
	 */
	private int pageIndex = 1;
	/**
	 * Obtained in onCreate and closed through dismissDialog.
	 */
	private LoadingDialog loadingDialog = null;
	PullToRefreshView refreshView;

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
		setContentView(R.layout.tab_recommendall);

		accountManager = UserPreferences.getInstance(this);		
		loadingDialog = LoadingDialog.getInstance(this);

		initViews();
		
		// Runs after initViews because the offline branch of loadRewards touches noDataView.
		loadRewards();
	}
	/**
     * 初始化控件
     */
    private void initViews() {
    	
    	initRefresh();
    	
		listView = (MyListView)findViewById(R.id.recommendall_list);
		listView.setSelector(new ColorDrawable(0));
		listView.setItemsCanFocus(false);
		
		noDataView = (ImageView)findViewById(R.id.recommendall_no_data);
	}
    
    private void initRefresh(){
    	refreshView = (PullToRefreshView) findViewById(R.id.pulldown_refreshview);
		
	 	//设置下拉刷新监听器
	 	refreshView.setOnHeaderRefreshListener(new MyRewardRefreshListener(this));
	 	//添加设置加载更多监听器
 		refreshView.setOnFooterRefreshListener(new MyRewardLoadMoreListener(this));
    }

    /**
     * 加载我的奖励列表
     */
    @SuppressLint("InflateParams")
	final void loadRewards() {
    	// With no network no request is sent and pageIndex stays the same, so a later call asks
    	// for the same page.
    	if(!AppUtils.isNetworkAvailable(this)) {
			noDataView.setVisibility(View.GONE);
			AppUtils.showToast(this, this.getString(R.string.access_error));
			dismissDialog();
		}
		else{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accountID", accountManager.getAccountID());
			params.put("pageindex", String.valueOf(pageIndex));
			String url = AppUtils.buildUrl("index.php/api/money/Award");
			new MyRewardRequestTask(this, params, url, getApplicationContext()).execute();
		}
	}
   
    /**
     * 我的奖励列表加载完成
     * @param result
     */
    final void onRewardsLoaded(Object result) {
    	// Expects JSON with a flag field and a data field. Only a flag whose string form is
    	// exactly "1" counts as success; its data is then parsed into rows and appended. Any
    	// exception while parsing shows the access error toast, and the empty check below still
    	// runs.
    	Gson gson = new Gson();
    	try {
    		HashMap<String, Object> rstMap = gson.fromJson(String.valueOf(result),new RewardTypeToken(this).getType());
    		String flagStr = String.valueOf(rstMap.get("flag"));
    		String dataStr = String.valueOf(rstMap.get("data"));
    		if ("1".equals(flagStr)) {
    			List<Map<String, Object>> list = gson.fromJson(dataStr,new RewardListTypeToken(this).getType());
        		if(rewardList == null) {
        			rewardList = new ArrayList<Map<String,Object>>();
        		}
        		// An empty page shows the 'no more data' toast only when rows were already
        		// collected. An empty first page instead falls through to the no-data image below.
        		if(list==null||list.size()==0){
        			if (rewardList != null && rewardList.size() >0) {
        				AppUtils.showToast(this, this.getString(R.string.pull_to_refresh_footer_not_data));
        			}
        		}else{
        			rewardList.addAll(list);
        			pageIndex += 1;
        		}
    		} else {
    			if (rewardList != null && rewardList.size() >0) {
    				Toast.makeText(getApplication(), this.getString(R.string.pull_to_refresh_footer_not_data), Toast.LENGTH_LONG).show();
    			}
    		}	
    	} catch (Exception e) {
    		AppUtils.showToast(this, this.getString(R.string.access_error));
    	}
		// Decides the view from all rows collected so far, not just this reply, so a failed later
		// page leaves the earlier rows on screen.
		if(null==rewardList||rewardList.size() == 0) {
			noDataView.setVisibility(View.VISIBLE);
			Toast.makeText(getApplication(), "暂无奖励信息", Toast.LENGTH_LONG).show();
		}
		else {
			noDataView.setVisibility(View.GONE);
			showAdapter();
		}
	}

    /**
     * The adapter is created once, on the first load with rows, and set again on every later load.
     */
    private void showAdapter() {
		if(rewardAdapter == null) {
   			rewardAdapter = new RewardListAdapter(this,rewardList);
   		}
		listView.setAdapter(rewardAdapter);
	}

    /**
     * Does nothing when the dialog was never obtained or is not showing.
     */
    final void dismissDialog() {
    	if(null!=loadingDialog )
            if(loadingDialog.isShowing())
            	loadingDialog.dismiss();
    }
}
