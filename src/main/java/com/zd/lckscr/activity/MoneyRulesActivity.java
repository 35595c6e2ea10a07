/*
 * Shows eight lines of rule text. The last four lines append amounts stored in UserPreferences.
 * The activity registers with SysApplication, fills the texts once in onCreate and reports pause
 * and resume to StatService; back closes it.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.common.UserPreferences;

public class MoneyRulesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		
		setContentView(R.layout.activity_money_rules);
		
		//获得本地参数设置
		settings = UserPreferences.getInstance(this);
		
		// settings must be assigned before this call, because bindRules reads the stored amounts
		// from it.
		bindRules();
	}
	
	private UserPreferences settings = null;
	private TextView ruleView1;
	private TextView ruleView2;
	private TextView ruleView3;
	private TextView ruleView4;
	private TextView ruleView5;
	private TextView ruleView6;
	private TextView ruleView7;
	private TextView ruleView8;
	
	
	/**
	 * The fifth to eighth views are each built as a prefix string, a value from settings and the
	 * shared richlist_to_first2 suffix. For example, a stored register value "50" gives
	 * the_rules_t_5 + "50" + suffix. The sixth and eighth both use getInvite, so they always show
	 * the same amount. Values are read only here, so later changes to settings do not appear until
	 * the activity is created again.
	 */
	private void bindRules() {
		ruleView1 = (TextView) this.findViewById(R.id.text_1);
		ruleView2 = (TextView) this.findViewById(R.id.text_2);
		ruleView3 = (TextView) this.findViewById(R.id.text_3);
		ruleView4 = (TextView) this.findViewById(R.id.text_4);
		ruleView5 = (TextView) this.findViewById(R.id.text_5);
		ruleView6 = (TextView) this.findViewById(R.id.text_6);
		ruleView7 = (TextView) this.findViewById(R.id.text_7);
		ruleView8 = (TextView) this.findViewById(R.id.text_8);
		
		ruleView1.setText(getString(R.string.the_rules_t_1));
		ruleView2.setText(getString(R.string.the_rules_t_2));
		ruleView3.setText(getString(R.string.the_rules_t_3));
		ruleView4.setText(getString(R.string.the_rules_t_4));
		ruleView5.setText(getString(R.string.the_rules_t_5) + settings.getRegister()+ getString(R.string.richlist_to_first2));
		ruleView6.setText(getString(R.string.the_rules_t_6) + settings.getInvite()+ getString(R.string.richlist_to_first2));
		ruleView7.setText(getString(R.string.the_rules_t_7) + settings.getInviteT()+ getString(R.string.richlist_to_first2));
		ruleView8.setText(getString(R.string.the_rules_t_8) + settings.getInvite()+ getString(R.string.richlist_to_first2));
	}

	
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
	
	/**
	 * Takes a View so it can be bound as a click handler; it only finishes this activity.
	 */
	public void back(View view){
		this.finish();
	}
	
}
