/*
 * Lists the user's exchange records page by page with pull-to-refresh and load-more. onCreate
 * reads the account ID from UserPreferences, wires views through initViews and requests the first
 * page. appendRecords advances pageIndex and binds the records list to a RecordAdapter created
 * once.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.model.ForRecordVO;
import com.zd.lckscr.ui.PullToRefreshView;
import com.zd.lckscr.ui.RecordAdapter;

import java.util.HashMap;
import java.util.List;

public class ForRecordActivity extends Activity {
	List<ForRecordVO> records = null;
	
	ImageButton backButton;
	ImageButton filterButton;
	
	TextView withdrawTab;
	TextView exchangeTab;
	
	ImageView noDataImage;
	ListView recordList;
	PullToRefreshView refreshView;
	
	private UserPreferences userSession = null;
	private String accountId = "";
	/**
	 * Pages start at 1; each successful append moves this to the next page to request.
	 */
	private int pageIndex = 1;
	String pendingQuery = null;
	
	RecordAdapter recordAdapter = null;
	
	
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
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_for_record);
		
		userSession = UserPreferences.getInstance(this);
		accountId = userSession.getAccountID();
		
		initViews();
		loadRecords();
	}
    
    public void initViews() {
		// Runs first so the refresh view is wired before the list and buttons.
		initRefresh();
		
		backButton = (ImageButton)findViewById(R.id.iv_btn_user_frd_left_back);
		filterButton = (ImageButton)findViewById(R.id.iv_btn_user_frd_right_selector);
		withdrawTab = (TextView)findViewById(R.id.withdraw_record_text);
		exchangeTab = (TextView)findViewById(R.id.exchange_record_text);
		
		noDataImage = (ImageView)findViewById(R.id.record_no_data_img);
		recordList = (ListView)findViewById(R.id.record_listView);
		
		backButton.setOnClickListener(new ForRecordBackListener(this));
		filterButton.setOnClickListener(new FilterClickListener(this));
		withdrawTab.setOnClickListener(new WithdrawTabClickListener(this));
		exchangeTab.setOnClickListener(new ExchangeTabClickListener(this));
	}
	
	
	final void initRefresh() {
		refreshView = (PullToRefreshView)findViewById(R.id.pulldown_refreshview);
		refreshView.setOnRefreshListener(new RefreshListener(this));
		refreshView.setOnLoadMoreListener(new LoadMoreListener(this));
	}
	
	public void loadRecords() {
		// Offline, no request is made: the no-data image is hidden and an access error message is
		// shown.
		if(!AppUtils.isNetworkAvailable(this)){
			noDataImage.setVisibility(View.GONE);
			AppUtils.showMessage(ForRecordActivity.this, getString(R.string.access_error));
		}else{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accountID", accountId);
			// Sends the current page, e.g. the first load asks for "1".
			params.put("pageindex", String.valueOf(pageIndex));
			Log.i("标记", "兑换记录"+"     "+String.valueOf(pageIndex));
			new LoadRecordsTask(this, params, AppUtils.buildUrl("index.php/api/user/Exchange", new Object[0]), getApplicationContext()).request();
		}
	}
	
	final void appendRecords() {
		// Incremented before binding, so after page 1 is shown the next loadRecords asks for page
		// 2.
		pageIndex++;
		
		// The adapter is created only on the first call, with the records list and pendingQuery
		// held at that moment; later calls reuse it and only notify.
		if(recordAdapter == null) {
			recordAdapter = new RecordAdapter(this, records, pendingQuery);
		}
		recordList.setAdapter(recordAdapter);
		recordAdapter.notifyDataSetChanged();
	}
	
}
