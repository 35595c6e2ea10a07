/*
 * Runs a pager of guide pictures with withdraw, market and back actions. initViews decodes each
 * entry of guideImages into an ImageView and hands that list to ImagePagerAdapter on the pager. It
 * also attaches listeners that store the selected page in the static currentPage and the finger
 * state in touchIdle and touchReleased. A one-shot ScrollTimerTask is scheduled 4 s after setup.
 * AutoScrollTask posts the gallery's next position to messageHandler instead of touching views
 * from the timer thread. onPause and onResume report to StatService, and onDestroy cancels both
 * timers.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.util.annotation.GuideGallery;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows three guide images in a ViewPager, with withdraw, market and back buttons. All views are
 * wired in initViews, which onCreate calls after setContentView because findViewById needs
 * the layout.
 */
public class ExchangeActivity extends MainScreenBaseActivity{
	/**
	 * Static, so it is shared by every instance of this screen; PagerTouchListener sets it back to
	 * true whenever a touch ends.
	 */
	private static boolean touchReleased = true;
	
	/**
	 * Array order is page order. initViews builds one ImageView per entry.
	 */
	public final static int[] guideImages = { R.drawable.image_1, 
										R.drawable.image_2,
										R.drawable.image_3};
	
	public GuideGallery gallery;
	private RelativeLayout withdrawButton;
	private RelativeLayout marketButton;
	private ImageButton backButton;
	
	ViewPager viewPager;
	private ImagePagerAdapter pagerAdapter;
	private ArrayList<View> pageViews;
	
	Handler scrollHandler;
	private Timer autoScrollTimer;
	/**
	 * False while a finger is down or moving on the pager, true after any other touch action.
	 */
	boolean touchIdle = true;
	private int scrollPosition = 0;
	public boolean autoScroll = true;
	/**
	 * Static copy of the pager's selected page, written by PageChangeListener and shared across
	 * instances.
	 */
	static int currentPage = 0;
	public AutoScrollTask autoScrollTask = null;
	
	int pageIndex = 0;
	
	private String pendingText = "";
	private UserPreferences userSession = null;
	
	Timer scrollTimer = new Timer();
	final Handler messageHandler = new ExchangeHandler(this);
	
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
		setContentView(R.layout.activity_exchange);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both timers are cancelled so no queued task fires after the activity is gone;
		// autoScrollTimer is null-checked because only initViews creates it.
		scrollTimer.cancel();
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Timer task that waits until running is true, then asks the handler to move to the next
	 * gallery item.
	 */
	public class AutoScrollTask extends TimerTask
	{			
		public volatile boolean running;
		
		int position;
		ExchangeActivity activity;

		@Override
		public void run()
		{			
			// wait until the task is allowed to run
			synchronized (this)
			{
				// Blocks the timer thread while running is false; wait() releases this task's
				// monitor and returns only after a notify on this task, and the loop re-checks the
				// flag each time.
				while (!running)
				try {
					Thread.sleep(100);
					wait();
				} catch (InterruptedException ex) {
					Thread.interrupted();
				}
			}
			
			try {
				// Next item is one past the selected one, so a selection of 2 sends pos 3 with
				// what 1; the view change is left to the handler's thread.
				position = activity.gallery.getSelectedItemPosition() + 1;
				System.out.println(position + "");
				
				Message message = new Message();
				Bundle data = new Bundle();
				data.putInt("pos", position);
				message.setData(data);
				message.what= 1;
				activity.messageHandler.sendMessage(message);
			} catch (Exception e1) {
				// Catching here keeps an exception from escaping run, which would end the Timer's
				// thread and every later task on it.
				e1.printStackTrace();
			}							
		} 
	}
	
	public void tariffe(View v) {
		Intent intent = new Intent(this, TariffeActivity.class);
		startActivity(intent);
	}
	
	class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int state)
		{}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{}
		
		@Override
		public void onPageSelected(int page)
		{ 
			// Only selection is tracked; the scroll callbacks above are intentionally empty.
			ExchangeActivity.currentPage = page;
		}
	}
	
	class PagerTouchListener implements View.OnTouchListener
	{
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					touchIdle = false;
					break;
				default:
					touchIdle = true;
					touchReleased = true;
					break;
			}

			// Returning false leaves the event unconsumed, so the ViewPager still handles the
			// swipe.
			return false;
		}
	}

	class ImagePagerAdapter extends PagerAdapter
	{
		public ArrayList<View> views;
	
		public ImagePagerAdapter(ArrayList<View> views)
		{
			this.views = views;
		}
	
		@Override
		public int getCount()
		{
			return views.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{	
			// Pages are the prebuilt views themselves, added at index 0 and returned as the key;
			// isViewFromObject's identity check relies on that.
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Only detaches the view; the same instance stays in the list and is re-added when the
			// page comes back.
			container.removeView(views.get(position));
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return (arg0 == arg1);
		}
	}
	
	
	public void initViews() {
		withdrawButton = (RelativeLayout)findViewById(R.id.ButtonTixian);
		marketButton = (RelativeLayout)findViewById(R.id.ButtonMarket);
		backButton = (ImageButton)findViewById(R.id.iv_btn_exchange_left_back);

		viewPager = (ViewPager)findViewById(R.id.viewpager);
		scrollHandler = new ScrollHandler(this);
		pageViews = new ArrayList<View>();
			
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		Resources res = getResources();
		for (int i = 0; i < guideImages.length; i++) {
			ImageView iv = new ImageView(this);

			iv.setLayoutParams(layoutParams);
			// Each bitmap is decoded once here, so all three stay in memory for the activity's
			// life.
			iv.setImageBitmap(BitmapFactory.decodeResource(res,
					guideImages[i]));

			pageViews.add(iv);
		}
		
		autoScrollTimer = new Timer();
		// schedule with a single delay runs the task once, 4000 ms from now, not repeatedly.
		autoScrollTimer.schedule(new ScrollTimerTask(this), 4000);

		
		
		// Replaces the reference taken above; the adapter and listeners below attach to this view.
		viewPager = (ViewPager)findViewById(R.id.viewpager_ex);

		pagerAdapter = new ImagePagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(new PagerTouchListener());
		
		backButton.setOnClickListener(new BackClickListener(this));
		withdrawButton.setOnClickListener(new WithdrawClickListener(this));
		marketButton.setOnClickListener(new MarketClickListener(this));
	}
	
	/**
	 * Blocks the calling thread for ms milliseconds; any exception, including an interrupt, is
	 * printed and the method returns early.
	 */
	final void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
