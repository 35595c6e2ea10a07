/*
 * Runs when an alarm fires. onCreate loads the default alarm ringtone and plays it in a loop on
 * the alarm stream unless that stream is muted. It then wakes the screen, disables the keyguard,
 * broadcasts a "finishlockscreen" intent and shows a dialog whose two buttons get listeners built
 * with this activity.
 */
package com.zd.lckscr.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.Button;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.SysApplication;

import java.io.IOException;
import java.util.List;

public class AlarmActivity extends BaseActivity {
	private Dialog alarmDialog;
	MediaPlayer mediaPlayer;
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
		// TYPE_ALARM gives the URI of the user's default alarm sound.
		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		mediaPlayer = new MediaPlayer();	
		try {
			mediaPlayer.setDataSource(this, alert);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// With the alarm volume at zero nothing is prepared or started, so the player stays idle.
		if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {			
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);		
			mediaPlayer.setLooping(true);
			try {
				// prepare() blocks until the source is ready, and start() below needs a completed
				// prepare.
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaPlayer.start();
		}

		KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");

		kl.disableKeyguard();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. It is released at
		// once, so the lock only wakes the display and does not hold it on.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK,"bright");
		wl.acquire();
		wl.release();
		// Sent with only an action string, so any receiver registered for "finishlockscreen" gets
		// it.
		sendBroadcast(new Intent("finishlockscreen"));		
		showAlarmDialog();
		
	}
	
	public void showAlarmDialog(){		
		alarmDialog = new Dialog(this, R.style.TANCStyle);  // 创建自定义样式dialog
	    alarmDialog.setContentView(R.layout.alarm_dialog);
	    alarmDialog.setCanceledOnTouchOutside(true);
	    // Called last, so the back key can't dismiss the dialog.
	    alarmDialog.setCancelable(false);
	    alarmDialog.show();
	    Button alarm_no = (Button)alarmDialog.findViewById(R.id.alarme_no);
	    Button alarm_off = (Button)alarmDialog.findViewById(R.id.alarme_off);
	    alarm_no.setOnClickListener(new AlarmDismissListener(AlarmActivity.this));
	    alarm_off.setOnClickListener(new AlarmOffListener(AlarmActivity.this));
	}
	
	/**
	 * Reads the single most recent running task. Returns true when its top activity belongs to a
	 * different package, and false when it belongs to this app or no task is returned.
	 */
	public static boolean isAppOnTop(Context context){
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfoslist = manager.getRunningTasks(1);
		if (!runningTaskInfoslist.isEmpty()) {
			if (runningTaskInfoslist.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
				return false;
			}
			else {
				return true;
			}
		}
		return false;
	}
}
