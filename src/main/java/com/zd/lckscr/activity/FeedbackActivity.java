/*
 * Shows a feedback conversation and sends new messages. loadMessages requests the history for the
 * stored account ID through LoadMessagesTask. onClick routes the send and back buttons by view id.
 * sendMessage posts the typed text through SendMessageTask and appends a local row for non-empty
 * text. The two preset arrays pair by index, twelve entries each.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.model.FeedbackVO;
import com.zd.lckscr.ui.LoadingDialog;
import com.zd.lckscr.util.annotation.FeedbackAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FeedbackActivity extends Activity implements View.OnClickListener{
	

	ListView messageList;
	private Button sendButton;
	private ImageButton backButton;
	private EditText inputEdit;
	
	FeedbackAdapter adapter;
	List<FeedbackVO> messages = new ArrayList<FeedbackVO>();
	LoadingDialog loadingDialog = null;

	/**
	 * Entry i here goes with entry i of presetTimestamps.
	 */
	private String[] presetReplies = {"有大吗", "有！你呢？", "我也有", "那上吧", "打啊！你放大啊！",
			"你TM咋不放大呢？留大抢人头啊？CAO！你个菜B", "2B不解释", "尼滚...", "今晚去网吧包夜吧？",
			"有毛片吗？", "种子一大堆啊~还怕没片？", "OK,搞起！！"};
	
	private String[] presetTimestamps = {"2012-09-22 18:00:02", "2012-09-22 18:10:22",
			"2012-09-22 18:11:24", "2012-09-22 18:20:23", "2012-09-22 18:30:31",
			"2012-09-22 18:35:37", "2012-09-22 18:40:13", "2012-09-22 18:50:26",
			"2012-09-22 18:52:57", "2012-09-22 18:55:11", "2012-09-22 18:56:45",
			"2012-09-22 18:57:33"};
	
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		
		initViews();
		loadMessages();
	}

	public void initViews() {
		messageList = (ListView) findViewById(R.id.listview);
		sendButton = (Button) findViewById(R.id.btn_send);
		backButton = (ImageButton) findViewById(R.id.iv_btn_feedback_left_back);
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		inputEdit = (EditText)findViewById(R.id.et_sendmessage);
	}
	
	public void loadMessages(){
		HashMap<String, String> params = new HashMap<String, String>();
		// The account ID is read from UserPreferences each time rather than cached in a field.
		params.put("accountID", UserPreferences.getInstance(this).getAccountID());
		showLoading();
		new LoadMessagesTask(this, params, AppUtils.buildUrl("index.php/api/message/view"), getApplicationContext()).request();
	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons, so the view id decides the action; other ids are
		// ignored.
		switch (v.getId()) {
		case R.id.iv_btn_feedback_left_back:
			finishActivity();
			break;
		case R.id.btn_send:
			sendMessage();
			break;
			default:
				break;
		}
	}
	
	private void finishActivity(){
		finish();
	}
	private void sendMessage(){
		String txtFeedback = inputEdit.getText().toString();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountID", UserPreferences.getInstance(this).getAccountID());
		params.put("usrFeedback", txtFeedback);
		showLoading();
		// The request is sent whatever the text, including an empty string; only the block below
		// depends on the length.
		new SendMessageTask(this, params, AppUtils.buildUrl("index.php/api/message/add"), getApplicationContext()).request();
		
		// Non-empty text is shown at once as a local row with type "1" and the current time,
		// without waiting for the server.
		if(txtFeedback.length()>0){
		FeedbackVO item = new FeedbackVO();
		item.setCreateDtTm(currentTime());
		item.setUsrFeedback(txtFeedback);
		item.setUsrFeedbackType("1");
		messages.add(item);
		// A new adapter is built over the same messages list on every send and set on the list.
		adapter = new FeedbackAdapter(this, messages);
		adapter.notifyDataSetChanged();   
		messageList.setAdapter(adapter);
		inputEdit.setText("");
		// Selecting count - 1 scrolls to the row just added; with 4 rows it selects index 3.
		messageList.setSelection(messageList.getCount()-1);
		}
	}
	private String currentTime(){
		// Formats now with the device's default time zone, e.g. 6:05:09 pm becomes "...18:05:09".
		SimpleDateFormat feedbackTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		return feedbackTime.format(new Date());
	}
	private void showLoading(){
		// The first call only creates the dialog and calls no show here; later calls reuse that
		// dialog and show it.
		if(loadingDialog == null){
			loadingDialog = LoadingDialog.createDialog(this);
		}else{
			loadingDialog.show();
		}
	}
}
