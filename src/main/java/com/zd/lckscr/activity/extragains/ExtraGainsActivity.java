/*
 * Shows a paged banner of three local images that advances on its own, above a list whose first
 * two rows are fixed and whose later rows come from an activity request. onCreate reads the
 * account, then initViews builds the list data, starts the request and wires up the banner. A
 * timer task raises the static currentBannerIndex and sends a message to PageSwitchHandler, which
 * moves bannerPager on the UI thread. Touching the banner pauses that, and a swipe resyncs the
 * index. onDestroy cancels the timer and releases the list adapter if one was set.
 */
package com.zd.lckscr.activity.extragains;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.activity.MainScreenBaseActivity;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.model.EventVO;
import com.zd.lckscr.ui.ExtraGainsListAdapter;
import com.zd.lckscr.ui.LoadingDialog;
import com.zd.lckscr.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ExtraGainsActivity extends MainScreenBaseActivity {
	private MyListView listView = null;
	private ListAdapter listAdapter = null;
	private ImageButton useHistoryButton = null;
	List<Map<String,Object>> listData = null;
	private UserPreferences accountManager = null;
	LoadingDialog loadingDialog = null;
	ViewPager bannerPager;
	private BannerPagerAdapter bannerAdapter;
	private ArrayList<View> bannerViews;
	Handler bannerHandler;
	private Timer bannerTimer;
	private static boolean resumeAutoScroll = true;
	/**
	 * AutoScrollTask reads this on the timer thread and BannerTouchListener writes it on the UI
	 * thread; while a finger is down or moving on the banner it is false, so no advance is sent.
	 */
	boolean autoScrollAllowed = true;
	
	//轮播数量
	public static final int[] bannerImages = new int[] {
        R.drawable.image1, R.drawable.image2, R.drawable.image3
    };
	/**
	 * Static, and only grows under auto-scroll. PageSwitchHandler maps it to a page with a modulo,
	 * so with three images a value of 4 selects page 1.
	 */
	static int currentBannerIndex = 0;

	/**
	 * Entries behind the list rows that follow the two fixed ones; ExtraGainsItemClickListener
	 * reads row n from index n - 2.
	 */
	List<EventVO> events;
	
	private AdapterView.OnItemClickListener itemClickListener = new ExtraGainsItemClickListener(this);
	private View.OnClickListener clickListener = new UseHistoryClickListener(this);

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
		setContentView(R.layout.activity_extra_gains);
		
		// Must be set before initViews, because loadData reads the account ID from it.
		accountManager = UserPreferences.getInstance(this);
		
		initViews();
	}

	@SuppressLint({ "HandlerLeak", "InflateParams" }) 
    private void initViews() {
		listView = (MyListView)findViewById(R.id.extra_gain_list);
		useHistoryButton = (ImageButton)findViewById(R.id.iv_btn_extragains_use_history);
	    useHistoryButton.setOnClickListener(clickListener);
	    loadData();
	    //顶部宣传图片
	    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    Resources res = getResources(); 
	    bannerViews = new ArrayList<View>();
	    // Builds one ImageView per entry in bannerImages, in the same order, so page i of the
	    // pager shows bannerImages[i].
	    for (int i = 0; i < bannerImages.length; i++) {
	    	ImageView mImageView = new ImageView(this);
	    	mImageView.setLayoutParams(mParams);
	    	Bitmap mBitmap = BitmapFactory.decodeResource(res, bannerImages[i]);
	    	mImageView.setImageBitmap(mBitmap);
	    	bannerViews.add(mImageView);
	    }
	    // Created here on the UI thread, so messages sent from the timer thread are handled on the
	    // main looper, where bannerPager may be changed.
	    bannerHandler=new PageSwitchHandler(this);
	    bannerTimer=new Timer();
	    // One-shot schedule: the first advance comes after 4000 ms, then AutoScrollTask loops by
	    // itself with 3000 ms sleeps until the screen is destroyed. bannerPager is assigned below,
	    // inside that first delay.
	    bannerTimer.schedule(new AutoScrollTask(this), 4000);
	    bannerPager =(ViewPager)findViewById(R.id.viewpager);
	    bannerAdapter = new BannerPagerAdapter(bannerViews);
	    bannerPager.setAdapter(bannerAdapter);
	    bannerPager.setCurrentItem(0);
	    bannerPager.setOnPageChangeListener(new BannerPageChangeListener());
	    bannerPager.setOnTouchListener(new BannerTouchListener());
	}
	
	/**
	 * Serves the prebuilt banner views directly: instantiateItem returns the view itself as the
	 * page key, so isViewFromObject compares by identity.
	 */
	class BannerPagerAdapter extends PagerAdapter {       
    	public ArrayList<View> views;     
    	public BannerPagerAdapter(ArrayList<View> views) {
    		this.views = views;   
    	}
        @Override        
        public int getCount() {            
        	return views.size();        
        }         
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	container.addView(views.get(position), 0);            
        	return views.get(position);        
        }         
        @Override        
        public boolean isViewFromObject(View arg0, Object arg1) {
        	return arg0 == arg1;        
        }         
        @Override        
        public void destroyItem(ViewGroup container, int position, Object object) {
        	container.removeView(views.get(position));        
        }
    }
	
	/**
	 * Only onPageSelected does work: it copies the shown page into currentBannerIndex, so the next
	 * automatic advance continues from the page the user swiped to.
	 */
	class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		@Override
		public void onPageSelected(int index) {
			currentBannerIndex = index;
		}
		@Override
		public void onPageScrollStateChanged(int index) {
			
		}
	}
	
	/**
	 * Returns false so the pager still gets the event and can scroll. Any action other than down
	 * or move, such as up or cancel, lets auto-scroll resume.
	 */
	class BannerTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:{
					autoScrollAllowed = false;
					break;
				}
				default: {
					autoScrollAllowed = true;
					resumeAutoScroll = true;
					break;
				}
			}
			return false;
		}
	}

	/**
	 * Binds listData to a new ExtraGainsListAdapter. Colour 0 is fully transparent, so pressed
	 * rows show no highlight. onDestroy releases the adapter only if this has run.
	 */
	final void setupListView() {
		//设置适配器
		listAdapter = new ExtraGainsListAdapter(this, listData, listView);
		listView.setSelector(new ColorDrawable(0));
		listView.setItemsCanFocus(false);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(listAdapter);
	}
	
	@SuppressLint("InflateParams")
	private void loadData() {
		loadingDialog = LoadingDialog.getInstance(this);
		listData = new ArrayList<Map<String,Object>>();

		Map<String, Object> map = new HashMap<String, Object>();
		//图标
		map.put("ivCommGain", "img/tuijian1.png");
		//标题
		map.put("tvCommTitle", this.getString(R.string.extra_gains_recom));
		//副标题
		map.put("tvCommContent", this.getString(R.string.extra_gains_recom_suc));
		listData.add(map);

		map = new HashMap<String, Object>();
		//图标
		map.put("ivCommGain", "img/tuijian.png");
		//标题
		map.put("tvCommTitle", this.getString(R.string.extra_gains_recom_game));
		//副标题
		map.put("tvCommContent", this.getString(R.string.extra_gains_recom_other));
		listData.add(map);
		
		//加载活动列表
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountID", accountManager.getAccountID());
		String url = AppUtils.buildUrl("index.php/api/activity/index");
		new ExtraGainsRequestTask(this, params, url, getApplicationContext()).execute();
	}
	
	@SuppressLint("HandlerLeak") 
    @Override
	protected void onDestroy() {
		// Cancelling the timer prevents further scheduling; the loop in an AutoScrollTask that is
		// already running ends through isDestroyed.
		bannerTimer.cancel();
		if (listAdapter != null) {
			((ExtraGainsListAdapter)listAdapter).release();
		}
		super.onDestroy();
	}
	
	/**
	 * Blocks the calling thread, here the timer thread, for ms milliseconds. An interruption is
	 * printed and swallowed, so the call just returns early.
	 */
	final void sleepQuietly(long ms) {
		try {
			Thread.sleep(ms);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
