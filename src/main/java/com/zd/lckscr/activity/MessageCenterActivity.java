/*
 * Shows a paged message list for the current account. onCreate reads the account ID from
 * UserPreferences, builds the ListView with a footer load view, then, when the network is up,
 * requests page pageIndex from the message API through MessageListTask. setupList builds its
 * adapter from whatever messages holds when it is called. One MessageCenterClickListener serves
 * both the back button and the footer load view, and StatService is told of each pause and resume.
 */
package com.zd.lckscr.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.expandadapter.MessageExpandAdapter;
import com.zd.lckscr.model.MessageVO;
import com.zd.lckscr.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageCenterActivity extends BaseActivity{

	ListView listView = null;
	View footerView;
	
	private MessageExpandAdapter messageAdapter = null;
	List<MessageVO> messages = null;

	private ImageButton backButton = null;
	ImageView notUseView;
	private String receiver = "";
	
	private UserPreferences settings = null;
	
	/** 正在加载中 */
	LoadingDialog loadingDialog = null;
	/**
	 * Sent as "pageindex". It is reset to 1 in onCreate, so each new instance starts from the
	 * first page.
	 */
	int pageIndex = 1;

	private TextView loadView;

	/**
	 * One listener instance is attached to both the back button and the footer view, so it has to
	 * tell the two apart by the clicked view.
	 */
	private View.OnClickListener clickListener = new MessageCenterClickListener(this);
	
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
		setContentView(R.layout.activity_message_center);
		
		settings = UserPreferences.getInstance(this);
		
		receiver = settings.getAccountID();
		pageIndex = 1;
		
		// Created before loadMessages starts the request, so createAdapter and setupList never see
		// a null list.
		messages = new ArrayList<MessageVO>();
		
		initViews();
		loadMessages();
	}
	
	private void initViews(){
		
		listView = (ListView) findViewById(R.id.msg_center_listview);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		// The footer is added here, before setupList sets an adapter. Older Android versions
		// reject addFooterView after setAdapter.
		footerView=  getLayoutInflater().inflate(R.layout.di, null);
		loadView = (TextView) footerView.findViewById(R.id.Load);
		listView.addFooterView(footerView);
		
		// Back Button
		backButton = (ImageButton)findViewById(R.id.iv_btn_msg_center_left_back);
		backButton.setOnClickListener(clickListener);
		
		loadView.setOnClickListener(clickListener);
	}

	
	/**
	 * createAdapter sizes its placeholder rows from messages.size() at this moment. Messages added
	 * later need another call to get rows.
	 */
	final void setupList(){
		
		messageAdapter = new MessageExpandAdapter(
			this, createAdapter(),
			R.id.item_message_item,
			R.id.item_message_info
		);
		
		messageAdapter.setMessages(messages);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// 设置点击列表时，列表不获得焦点，否则会吞ClickListener的点击事件
		listView.setItemsCanFocus(false);
		listView.setAdapter(messageAdapter);
	}	
	
	/**
	 * Supplies one empty string per message, so the wrapped adapter has as many rows as there are
	 * messages. For example, 3 messages give three rows inflated from message_listview_item, each
	 * with a blank title view. An empty list gives zero rows.
	 */
	public ListAdapter createAdapter(){
		
		int length = messages.size();
		String strs[] = new String[length];
		
		for(int i=0; i<length; i++){
			strs[i] = "";
		}
		return new ArrayAdapter<String>(this, R.layout.message_listview_item, R.id.item_message_title_type, strs);
	}
	
	final void loadMessages(){
		
		notUseView = (ImageView) findViewById(R.id.iv_not_use);
		// Offline, both the list and the not-use image are hidden and only a toast is shown. No
		// request is made and pageIndex stays unchanged.
		boolean isNetAvailable = AppUtils.isNetworkAvailable(this);
		
		if(!isNetAvailable){
			listView.setVisibility(View.GONE);
			notUseView.setVisibility(View.GONE);
			AppUtils.showToast(this, getString(R.string.access_error));
		}else{
			// Online, the loading dialog comes up before the task starts. The task gets this
			// activity plus the receiver and pageindex parameters.
			this.showLoading();
			HashMap<String,String> params = new HashMap<String, String>();
			params.put("receiver", receiver);
			params.put("pageindex", String.valueOf(pageIndex));
			
			String requestUrl = AppUtils.buildUrl("index.php/api/piggy/Message");

			new MessageListTask(this, params, requestUrl,
					getApplicationContext()).execute();
		}		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * The first call only creates the dialog through LoadingDialog.create. Later calls reuse that
	 * instance and call show on it.
	 */
	private void showLoading() {
		if(loadingDialog == null){
			loadingDialog = LoadingDialog.create(this);
		}else {
			loadingDialog.show();
		}
	}
	
}
