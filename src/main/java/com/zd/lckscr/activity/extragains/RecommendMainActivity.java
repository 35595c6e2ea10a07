/*
 * Hosts three tabs, each running its own activity: the recommend form, the reward list and the
 * recommend-all list. onCreate registers the screen with the application's activity list, adds the
 * tabs in that order, styles each tab label, selects the recommend tab and then wires up the
 * header buttons.
 */
package com.zd.lckscr.activity.extragains;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;

public class RecommendMainActivity extends TabActivity {
	private ImageButton backButton = null;
	private ImageButton refreshButton = null;
	private View.OnClickListener tabClickListener = new RecommendTabClickListener(this);
	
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
		setContentView(R.layout.activity_recommend_main);
		SysApplication.getInstance().addActivity(this);//添加到activity list
		final TabHost tabHost = getTabHost();
		TabWidget tabWidget = tabHost.getTabWidget();
		//获取Intent对象
		Intent intent = new Intent(this, RecommendActivity.class);
		TabHost.TabSpec recommendSpec = tabHost.newTabSpec("recommend")
				.setIndicator(this.getString(R.string.recommend_name)).setContent(intent);
		// 向TabHost添加tab标签项
		tabHost.addTab(recommendSpec);
        //获取Intent对象
		Intent intent2 = new Intent(this, MyRewardActivity.class);
		TabHost.TabSpec myRewardSpec = tabHost.newTabSpec("myReward")
				.setIndicator(this.getString(R.string.myreward_name)).setContent(intent2);
		// 向TabHost添加tab标签项
		tabHost.addTab(myRewardSpec);
		//获取Intent对象
		Intent intent3 = new Intent(this, RecommendAllActivity.class);
		TabHost.TabSpec recommendAllSpec = tabHost.newTabSpec("recommendAll")
				.setIndicator(this.getString(R.string.recommendall_name)).setContent(intent3);
		// 向TabHost添加tab标签项
		tabHost.addTab(recommendAllSpec);
		//设置Tab样式
		int tabCount = tabWidget.getChildCount();                          
		// Runs after all three tabs are added, so tabCount is 3 and every label gets centred 16sp
		// text in the zi colour.
		for (int i = 0; i < tabCount; i++) {
			//设置Tab字体大小、颜色
			View view = tabWidget.getChildAt(i);                           
			TextView textView = (TextView) view.findViewById(android.R.id.title);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setTextSize(16);  
			textView.setTextColor(getResources().getColor(R.color.zi));
		}
		// Opens on the recommend tab through its tag, which matches the tag given to
		// recommendSpec.
		tabHost.setCurrentTabByTag("recommend");
		
		initViews();
	}
	
	private void initViews(){
		backButton = (ImageButton) findViewById(R.id.iv_btn_recommend_left_back);
		refreshButton = (ImageButton) findViewById(R.id.iv_btn_recommend_left_refresh);
	    // Add button listeners
		backButton.setOnClickListener(tabClickListener);
		// The back and refresh buttons share one listener, RecommendTabClickListener, which is
		// built with this screen when the field is initialised.
		refreshButton.setOnClickListener(tabClickListener);;
	}
}
