/*
 * Shows a two-level expandable list. The adapter built in onCreate is passed both to the list and
 * to ChildClickListener, so clicks are resolved against the same data the list displays; the back
 * button has its own listener.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;

public class ExpandableListActivity extends Activity 
{
	ImageButton backButton;
	SharedPreferences prefs;
	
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
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_expandable_list);
        
       ExpandableListAdapter expListAdapter = new ExpandableListAdapter(ExpandableListActivity.this);
       ExpandableListView list = (ExpandableListView)findViewById(R.id.list_ex);
       list.setAdapter(expListAdapter);
       // The listener gets the same adapter instance so child positions map to the data shown.
       list.setOnChildClickListener(new ChildClickListener(this, expListAdapter));
       
       backButton = (ImageButton)findViewById(R.id.iv_btn_ex_list_left_back);
       backButton.setOnClickListener(new ExpandableListBackListener(this));
    }
	
}
