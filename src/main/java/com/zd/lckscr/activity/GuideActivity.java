/*
 * Opening guide screen with an image gallery and login and register buttons. onCreate schedules
 * AutoScrollTask every 2 s and starts PreloadThread. onStart builds the gallery and its adapter.
 * Each timer tick posts the gallery's next position to messageHandler, so only the handler changes
 * views. The back key exits the whole app through SysApplication.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;
import com.zd.lckscr.util.annotation.GuideGallery;
import com.zd.lckscr.util.annotation.GuideGalleryAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends Activity {
	/**
	 * Static flag shared by all instances, changed only through setGuideEnabled.
	 */
	static boolean guideEnabled = true;
	
	GuideGallery gallery;
	private Thread loaderThread = null;
	/**
	 * Set to true in onDestroy; PreloadThread receives this activity and can read it.
	 */
	boolean paused = false;
	
	AutoScrollTask autoScrollTask = null;
	
	private Button registerButton = null;
	private Button loginButton = null;
	
	Timer scrollTimer = new Timer();
	final Handler messageHandler = new GuideHandler(this);
	
	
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
		setContentView(R.layout.activity_guide);
		
		autoScrollTask = new AutoScrollTask();
		// Fixed-rate scheduling: first run after 2000 ms, then every 2000 ms, until onDestroy
		// cancels the timer.
		scrollTimer.scheduleAtFixedRate(autoScrollTask, 2000, 2000);
		
		loginButton = (Button)findViewById(R.id.btn_guide_login);
		loginButton.setOnClickListener(new LoginClickListener(this));
		
		registerButton = (Button)findViewById(R.id.btn_guide_reg);		
		registerButton.setOnClickListener(new RegisterClickListener(this));
		
		loaderThread = new PreloadThread(this);
		loaderThread.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the scroll timer and lets the preload thread end.
		paused = true;
		scrollTimer.cancel();
	}

	public AutoScrollTask getAutoScrollTask() {
		return autoScrollTask;
	}
	
	public static void setGuideEnabled(boolean enabled) {
		guideEnabled = enabled;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every start, so the gallery gets a fresh adapter and listeners each time the
		// activity becomes visible again.
		initGallery();
	}
	
	public class AutoScrollTask extends TimerTask {			
		/**
		 * Starts true, so each tick posts at once; setting it false makes the tick block in wait()
		 * until a notify on this task.
		 */
		public volatile boolean running = true;

		int position = 0;

		@Override
		public void run()
		{			
			// wait until the task is allowed to run
			synchronized (this)
			{
				while (!running)
				try {
					Thread.sleep(100);
					wait();
				} catch (InterruptedException ex) {
					Thread.interrupted();
				}
			}
			
			try {
				// One past the selected item, e.g. selection 0 posts pos 1 with what 1; the
				// exception catch below also keeps the timer's thread alive.
				position = gallery.getSelectedItemPosition() + 1;
				System.out.println(position + "");
				
				Message message = new Message();
				Bundle data = new Bundle();
				data.putInt("pos", position);
				message.setData(data);
				message.what= 1;
				messageHandler.sendMessage(message);
			} catch (Exception e1) {
				e1.printStackTrace();
			}							
		} 
	}
	
	private void initGallery() {
		gallery = (GuideGallery)findViewById(R.id.flipper);
        gallery.setGuideActivity(this);
        gallery.setAdapter(new GuideGalleryAdapter(this));
        
        gallery.setOnItemClickListener(new GalleryItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		// Back consumes the key and exits the whole app through SysApplication, not just this
		// screen; other keys keep default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			SysApplication.getInstance().exit();
			result = true;
		}
		else
			result = super.onKeyDown(keyCode, event);
		
		return result;
	}
}
