/*
 * Shows a paged list from the recommend-all endpoint, with the same layout as the reward tab.
 * onCreate builds the views and calls loadRecommendAll, which sends the account ID and the current
 * page through RecommendAllRequestTask. onListLoaded takes a raw reply, parses it, appends the
 * rows and advances pageIndex. Pull-to-refresh header and footer listeners are registered on
 * refreshView.
 */
package com.zd.lckscr.activity.extragains;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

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

public class RecommendAllActivity extends BaseActivity {
	private MyListView listView = null;
	private ImageView noDataView = null;
	RewardListAdapter rewardAdapter = null;
	List<Map<String,Object>> rewardList = null;
	private UserPreferences accountManager = null;
	/**
	 * 1-based page sent as "pageindex"; it advances only when a page returns rows, so an empty
	 * result or an error repeats the same page.
	 */
	private int pageIndex = 1;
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
		
		// Runs after initViews because the offline branch of loadRecommendAll touches noDataView.
		loadRecommendAll();
	}
	/**
     * 初始化控件
     */
    private void initViews() {

    	//初始化refresh
    	initRefresh();
    	
		listView = (MyListView)findViewById(R.id.recommendall_list);
		listView.setSelector(new ColorDrawable(0));
		listView.setItemsCanFocus(false);
		
		noDataView = (ImageView)findViewById(R.id.recommendall_no_data);
	}
    
    private void initRefresh(){
    	refreshView = (PullToRefreshView) findViewById(R.id.pulldown_refreshview);
		
	 	//设置下拉刷新监听器
	 	refreshView.setOnHeaderRefreshListener(new RecommendAllRefreshListener(this));
	 	//添加设置加载更多监听器
 		refreshView.setOnFooterRefreshListener(new RecommendAllLoadMoreListener(this));
    }
    
    /**
     * 加载推荐全部列表
     */
    @SuppressLint("InflateParams")
	final void loadRecommendAll() {
    	// With no network no request is sent and pageIndex stays the same, so the next call asks
    	// for the same page again.
    	if(!AppUtils.isNetworkAvailable(this)) {
			noDataView.setVisibility(View.GONE);
			AppUtils.showToast(this, this.getString(R.string.access_error));
			dismissDialog();
		}
		else{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accountID", accountManager.getAccountID());
			params.put("pageindex", String.valueOf(pageIndex));
			String url = AppUtils.buildUrl("index.php/api/money/RecommendAll");
			new RecommendAllRequestTask(this, params, url, getApplicationContext()).execute();
		}
	}
   
    /**
     * 推荐全部列表加载完成
     * @param result
     */
    final void onListLoaded(Object result) {
    	
    	// Expects JSON with a flag field and a data field. Only a flag whose string form is
    	// exactly "1" counts as success; its data is parsed into rows and appended. Any exception
    	// while parsing shows the access error toast, and the empty check below still runs.
    	Gson gson = new Gson();
    	try {
    		HashMap<String, Object> rstMap = gson.fromJson(String.valueOf(result),new RecommendAllTypeToken(this).getType());
    		String flagStr = String.valueOf(rstMap.get("flag"));
    		String dataStr = String.valueOf(rstMap.get("data"));
    		if ("1".equals(flagStr)) {
    			List<Map<String, Object>> list = gson.fromJson(dataStr,new RecommendAllListTypeToken(this).getType());
        		if(rewardList == null) {
        			rewardList = new ArrayList<Map<String,Object>>();
        		}
        		// An empty page shows the 'no more data' toast only when earlier rows exist. An
        		// empty first page falls through to the no-data image below.
        		if(list==null||list.size()==0){
        			if (rewardList != null && rewardList.size() > 0) {
        				AppUtils.showToast(this, this.getString(R.string.pull_to_refresh_footer_not_data));
        			}
        		}else{
        			rewardList.addAll(list);
        			pageIndex += 1;
        		}
    		}
    		else if (rewardList != null && rewardList.size() > 0) {
				AppUtils.showToast(this, this.getString(R.string.pull_to_refresh_footer_not_data));
			}	
    	} catch (Exception e) {
    		AppUtils.showToast(this, this.getString(R.string.access_error));
    	}
		// Decides from all rows collected so far, so a failed later page keeps the earlier rows
		// shown.
		if(rewardList==null||rewardList.size() == 0) {
			noDataView.setVisibility(View.VISIBLE);
			AppUtils.showToast(this, this.getString(R.string.not_data));
		}
		else {
			noDataView.setVisibility(View.GONE);
			showAdapter();
		}
	}

    /**
     * Builds a new adapter around rewardList on every load with rows and replaces the one set
     * before.
     */
    private void showAdapter() {
		rewardAdapter = new RewardListAdapter(this,rewardList);
		listView.setAdapter(rewardAdapter);
	}

    final void dismissDialog() {
    	if(null!=loadingDialog )
            if(loadingDialog.isShowing())
            	loadingDialog.dismiss();
    }
}
