/*
 * Fetches a FAQ list from the server and shows it as expandable rows. onCreate wires the views,
 * then loadFaqs shows the loading dialog and starts LoadFaqTask with no parameters. setupList
 * builds FaqExpandAdapter over faqItems, using createAdapter for one blank base row per item.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.expandadapter.FaqExpandAdapter;
import com.zd.lckscr.model.FaqVO;
import com.zd.lckscr.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaqActivity extends Activity {

	private ListView faqList;
	private ImageView backButton;
	List<FaqVO> faqItems = null;
	LoadingDialog loadingDialog = null;
	
	private FaqExpandAdapter expandAdapter = null;
	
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
        SysApplication.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_faq);
        
        faqItems = new ArrayList<FaqVO>();
        initViews();
        loadFaqs();
	}
	
	private void loadFaqs() {
		HashMap<String, String> params = new HashMap<String, String>();
		showLoading();
		// The request carries an empty parameter map; the endpoint path alone selects the data.
		new LoadFaqTask(this, params, AppUtils.buildUrl("index.php/api/piggy/question"), getApplicationContext()).request();
	}
	
	private void initViews() {
		faqList = (ListView)findViewById(R.id.faq_lv);
		faqList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		backButton = (ImageButton)findViewById(R.id.iv_btn_faq_left_back);
		backButton.setOnClickListener(new FaqBackListener(this));
	}
	
	final void setupList() {
		// The two ids tell the expand adapter which views in each row are the header and the
		// expandable detail.
		expandAdapter = new FaqExpandAdapter(createAdapter(), R.id.item_message_item, R.id.item_message_info);
		expandAdapter.setItems(faqItems);
		// A colour of 0 is fully transparent, so tapping a row shows no highlight.
		faqList.setSelector(new ColorDrawable(0));
		faqList.setItemsCanFocus(false);
		faqList.setAdapter(expandAdapter);
	}
	
	public ListAdapter createAdapter() {
		// One empty string per FAQ item, e.g. 5 items give 5 blank rows, so row count always
		// equals faqItems.size(); the text is filled in by the expand adapter's items.
		int length = faqItems.size();
        String[] strArray = new String[length];
        for(int i = 0; i < length; i++) {
        	strArray[i] = "";
        }
		return new ArrayAdapter<String>(this,
				R.layout.message_listview_item,
				R.id.item_message_title_type, strArray);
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
