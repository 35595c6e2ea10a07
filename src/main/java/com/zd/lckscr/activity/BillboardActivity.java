/*
 * Hosts two child activities inside one screen. A LocalActivityManager starts each child, and
 * their window decor views become the two pages of a ViewPager. Tapping a tab's text jumps to its
 * page, and changing pages moves the visible cursor image. onPause, onResume and onDestroy forward
 * the same events to the manager, so the embedded activities follow this one's lifecycle.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;

import java.util.ArrayList;
import java.util.List;

public class BillboardActivity extends Activity {
	private ImageButton backButton = null;
	
	private ViewPager viewPager = null;
	private Context context = null;
	private TextView tabLeftText;
	private TextView tabRightText;
	private ImageView cursorLeft;
	private ImageView cursorRight;
	private LocalActivityManager localActivityManager = null;
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		// Passing isFinishing() tells the manager whether this is a final pause.
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		localActivityManager.dispatchResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_billboard);
		this.context = this;
		// The second argument turns on single mode, in which at most one embedded activity is
		// resumed at a time.
		localActivityManager = new LocalActivityManager(this, true);
		// dispatchCreate must run before any child is started, and it hands the saved state on to
		// the manager.
		localActivityManager.dispatchCreate(savedInstanceState);
		
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		cursorLeft = (ImageView)findViewById(R.id.cursor1);
		cursorRight = (ImageView)findViewById(R.id.cursor2);
		tabLeftText = (TextView) findViewById(R.id.text1);
		tabRightText = (TextView) findViewById(R.id.text2);
		tabLeftText.setOnClickListener(new TabClickListener(0));
		tabRightText.setOnClickListener(new TabClickListener(1));
		// Page 0 is shown first, so only the left cursor starts visible.
		cursorRight.setVisibility(View.INVISIBLE);
		Intent rich = new Intent(context, RichListActivity.class);
		Intent scorerank = new Intent(context, ScorerankListActivity.class);
		ArrayList<View> list = new ArrayList<View>();
		// 将几个activity的View 添加至View数组
		list.add(createTabView("A", rich));
		// The ids "A" and "B" key the two children in the manager.
		list.add(createTabView("B",scorerank));
		viewPager.setAdapter(new ViewListPagerAdapter(list));
		viewPager.setOnPageChangeListener(new CursorPageChangeListener());
		viewPager.setCurrentItem(0);
		
		initBackButton();
	}
	/**
	 * Moves the pager to the page index given at construction: 0 for the left tab and 1 for the
	 * right.
	 */
	public class TabClickListener implements View.OnClickListener {
		private int pageIndex = 0;

		public TabClickListener(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(pageIndex);
		}
	}
	
	private void initBackButton(){
		backButton = (ImageButton) findViewById(R.id.iv_btn_rich_list_left_back);
		backButton.setOnClickListener(new BackClickListener(this));
	}
	/**
	 * Serves a fixed list of prebuilt views, which are added to and removed from the pager but
	 * never recreated.
	 */
	public class ViewListPagerAdapter extends PagerAdapter {
		List<View> views = new ArrayList<View>();

		public ViewListPagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The identity check works because instantiateItem returns the page view itself as its
			// key object.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}
	public class CursorPageChangeListener implements ViewPager.OnPageChangeListener{
		
	
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageSelected(int position) {
			// With only two pages, exactly one of these branches runs for each selection.
			if (position == 0) {
				cursorRight.setVisibility(View.INVISIBLE);
				cursorLeft.setVisibility(View.VISIBLE);
			}
			if (position == 1) {
				cursorLeft.setVisibility(View.INVISIBLE);
				cursorRight.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Starts the child activity under the given id and returns its window's decor view for use as
	 * a page.
	 */
	private View createTabView(String id, Intent content) {
		return localActivityManager.startActivity(id, content).getDecorView();
	}
}
