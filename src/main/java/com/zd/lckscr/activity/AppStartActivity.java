/*
 * Start-up screen. onCreate binds Baidu push if not yet bound, schedules a weekly repeating
 * broadcast alarm, starts the lock-screen service and applies the system-keyguard setting. It then
 * either checks for an update online or goes straight to routeToNextScreen, which picks the guide,
 * a login with saved credentials, or a message to StartHandler. checkVersionUpdate compares the
 * installed version name with one cached in the "user_info" preferences and shows a forced or
 * optional update dialog whose listeners receive this activity.
 */
package com.zd.lckscr.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.baidu.BaiduConfig;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.database.AdsDao;
import com.zd.lckscr.model.AdsVO;
import com.zd.lckscr.receiver.AlarmReceiver2;
import com.zd.lckscr.service.StarLockService;
import com.zd.lckscr.util.annotation.ConnectionChecker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AppStartActivity extends BaseActivity {
	private ImageView welcomeImage;
	private PackageInfo packageInfo;
	UserPreferences account = null;
	Intent intent;
	static String logTag = "AppStartActivity";
	AdsDao adsDatabase = null;
	SharedPreferences prefs;
	private AlarmManager alarmManager = null;
	/**缓存版本*/
	private String serverVersion = "";
	/**是否强制更新*/
	private String updateRequired = "";
	public static String apiKeyName;
	
	Handler handler = new StartHandler(AppStartActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.welcome);
		
		StatService.trackCustomEvent(this, "onCreate", "");

		// startWork runs only while the push binding is not yet recorded, so later launches don't
		// repeat it.
		if (!BaiduConfig.isPushBound(getApplicationContext())) {
			PushManager.startWork(getApplicationContext(),
					0, BaiduConfig.getMetaValue(this, "api_key"));
		}
			
		// alarmManager must be set before scheduleWeeklyAlarm, which uses it without a null check.
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);	
		scheduleWeeklyAlarm();
		
		// prefs must be loaded before initLockScreen and routeToNextScreen, both of which read it.
		prefs = getSharedPreferences("pswLock", Context.MODE_PRIVATE);//lockscreen switch

		initLockScreen();
		if (ConnectionChecker.isConnected(this)) {
			checkAppUpdate();
		} else {
			routeToNextScreen();
		}
	}
	//设置每周的闹铃
	private void scheduleWeeklyAlarm(){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		Calendar   calendar = Calendar.getInstance();

		try {
			// Formatting and re-parsing the current time drops its milliseconds, since the pattern
			// holds whole seconds only.
			date = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
			calendar.setTime(simpleDateFormat.parse("2014-12-24 12:00:00"));
			calendar.set(Calendar.HOUR_OF_DAY,12);
			
			long currDateMillis = date.getTime();
			// Each pass adds 7 days; the loop stops at the first Wednesday noon not earlier than now.
			while(currDateMillis > calendar.getTimeInMillis()){
				calendar.add(Calendar.DATE, 7);
			}
		} catch (Exception e) {}
	 	Intent intent = new Intent(AppStartActivity.this, AlarmReceiver2.class);
		
		// Request code 0 and flags 0 give the same PendingIntent on each launch, so each alarm set
		// with it replaces the previous one rather than adding another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(AppStartActivity.this, 0, intent, 0);  										
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		// setRepeating with the same PendingIntent replaces the one-shot set above. The interval
		// 1000*60*60*24*7 = 604,800,000 ms is one week and still fits in an int.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,   
				calendar.getTimeInMillis(), 1000*60*60*24*7, pendingIntent);   
	}
	
	/**
	 * Needs prefs loaded. The keyguard lock is a static field on IndividualityActivity that is
	 * created here only when still null and is then shared with that class. The "onoff_psw_sys"
	 * flag (default false) decides whether the system keyguard is disabled or re-enabled.
	 */
	private void initLockScreen() {
		adsDatabase = AdsDao.getInstance(this);
		welcomeImage = (ImageView) findViewById(R.id.iv_welcome);
		welcomeImage.setImageDrawable(getResources().getDrawable(R.drawable.guide1));
		// LockScreenOnoff defaults to true, so on a fresh install the lock-screen service is
		// started.
		boolean serviceSwitch = prefs.getBoolean("LockScreenOnoff", true);//锁屏开关
		boolean keyguard = prefs.getBoolean("onoff_psw_sys", false);//系统锁屏开关
		if(serviceSwitch)
			startService(new Intent(this,StarLockService.class));
		if (IndividualityActivity.keyguardLock == null) {
			IndividualityActivity.keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			IndividualityActivity.keyguardLock = IndividualityActivity.keyguardManager.newKeyguardLock("KeyGuardTest");
		}
		if (keyguard) {
			IndividualityActivity.keyguardLock.disableKeyguard();
		}else {
			IndividualityActivity.keyguardLock.reenableKeyguard();
		}
	}
	
	public void checkAppUpdate() {
		HashMap<String, String> params = new HashMap<String, String>();
		String apiUrl = AppUtils.getApiUrl("index.php/api/Application/UpdateVersion");
		new UpdateVersionTask(this, params, apiUrl,
				getApplicationContext()).execute();
	}
	

	/**
	 * 下一个界面跳转
	 */
	final void routeToNextScreen() {
		// account is first set here, and uploadUsedAds reads it without a null check, so that
		// method depends on this having run.
		account = UserPreferences.getInstance(this);
		boolean isFirst = prefs.getBoolean("isfirst", true);
		boolean isNetwork = AppUtils.isNetworkAvailable(this);
		// isfirst defaults to true, so the first launch always shows the guide, after which the
		// flag is committed as false. Later launches with no saved account ID or password also go
		// to the guide.
		if (isFirst) {
			intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
			prefs.edit().putBoolean("isfirst", false).commit();
			finish();
		} else {
			// With saved credentials and a network, a login request is sent. Without a network,
			// the login is skipped and goToMain is called.
			if(!AppUtils.isEmpty(account.getAccountID()) && !AppUtils.isEmpty(account.getPasswd())){
				if(isNetwork){
					loginWithSavedAccount();
				}else{
					goToMain();
				}
			}else{
				intent = new Intent(this, GuideActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		Log.i("aaa", "");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Sends message code 3 through the handler instead of acting directly, so the work runs on the
	 * handler's thread.
	 */
	private void goToMain() {
		Message message = handler.obtainMessage();
		message.what = 3;
		handler.sendMessage(message);
	}
	
	/**
	 * Posts the saved account ID, password, user ID and channel to the login endpoint through
	 * LoginTask.
	 */
	private void loginWithSavedAccount() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountID", account.getAccountID());
		params.put("pwd", account.getPasswd());
		params.put("userId", account.getUserId());
		params.put("channel", account.getChannel());
		String apiUrl = AppUtils.getApiUrl("index.php/api/user/login");
		new LoginTask(this, params, apiUrl, getApplicationContext()).execute();
	}
	
	/**
	 * 提交已阅读广告信息
	 */
	final void uploadUsedAds() {
		List<AdsVO> usedAds = adsDatabase.getUnlockedAds(account.getAccountID());
		// Returns early on null or empty, so no request goes out with an empty list.
		if (usedAds == null || usedAds.size() == 0) {
			return;
		}
		Gson gson = new Gson();
		// The whole list is sent as one JSON string in the "adsinfo" field.
		String json = gson.toJson(usedAds);
		String apiUrl = AppUtils.getApiUrl("index.php/api/trade/UsedAdsInfoAll");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountID", account.getAccountID());
		params.put("adsinfo", json);
		new UsedAdsUploadTask(this, params, apiUrl,
				getApplicationContext()).execute();
	}
	
	/**
	 * 检查版本更新
	 */
	final void checkVersionUpdate(){
		// Versions are compared part by part as numbers, so "1.2.3" is newer than "1.2" and "1.10"
		// ranks above "1.9". Cached values default to "1".
		try {
			packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String localVersion = packageInfo.versionName;
		SharedPreferences preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Missing cache values default to "1", which also makes the update forced when "necessary"
		// is absent.
		serverVersion = preferences.getString("version", "1");
		updateRequired = preferences.getString("necessary", "1");
		String Updates = preferences.getString("Updates", "细节调整");
		Log.i("版本", localVersion + "       版本" + "   " + serverVersion);
		
		// A dialog appears only when the installed version is strictly older and the device is
		// online; otherwise control goes to routeToNextScreen. For example, local "2.0" and cached
		// "2" compare equal, so no dialog is shown.
		if (compareVersions(localVersion, serverVersion) < 0 && ConnectionChecker.isConnected(this)) {
			// A "necessary" value of "1" gives a non-cancelable dialog; any other value gives an
			// optional one.
			if (updateRequired.equals("1")) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("更新提示");
				dialog.setCancelable(false);
				dialog.setMessage(Updates);
				
				dialog.setPositiveButton("取消", new UpdateCancelListener(AppStartActivity.this));
				dialog.setNeutralButton("更新", new UpdateConfirmListener(AppStartActivity.this));
				dialog.show();
			} else {
				AlertDialog.Builder builderLess = new AlertDialog.Builder(this);
				builderLess.setTitle("更新提示");
				builderLess.setMessage(preferences.getString("Updates", "细节调整"));
				
				builderLess.setPositiveButton("暂不更新", new LaterUpdateListener(AppStartActivity.this));
				builderLess.setNeutralButton("更新", new LaterUpdateConfirmListener(AppStartActivity.this));
				builderLess.show();
			}
		} else {
			routeToNextScreen();
		}
	}

	/** Negative when a is older than b; a missing part counts as 0. */
	static int compareVersions(String a, String b) {
		// Integer.parseInt throws NumberFormatException if any part is not a plain number, such as
		// "1.0b".
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Missing parts count as "0", and the first differing part decides. d is that part's
			// numeric difference; for example, "3.1" against "3.4" gives -3.
			int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
