/*
 * Main wallet screen. It shows the account's gold balance, rank, total gain and lock count,
 * fetched from the account API on create and again on every resume, and it offers a share menu
 * that slides in from the top. onCreate runs app setup, deletes a cached temp.jpg, registers a
 * receiver for a refresh broadcast, prepares the menu animations, looks up views and then starts
 * the account request. The tasks and listeners are given this activity, and the package-visible
 * methods such as showAccountInfo, dismissLoading, toggleMenu and applySystemParams can be reached
 * from them. State is shared through UserPreferences, the UserInfoDao cache, the pswLock
 * preferences and static animation fields; onDestroy releases the receiver, the polling timer and
 * the sound pool.
 */
package com.zd.lckscr.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.bootstrap.AppBootstrap;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.ImageLoader;
import com.zd.lckscr.common.ImageStorage;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.database.UserInfoDao;
import com.zd.lckscr.model.SystemPaVO;
import com.zd.lckscr.model.UsrBaseInfo;
import com.zd.lckscr.ui.AutoTextView;
import com.zd.lckscr.ui.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class MyWalletActivity extends MainScreenBaseActivity {
	String logTag = "MyWalletActivity";

	
	TextView moneyUnitView;
	
	UserPreferences settings = null;
	private ImageView userImage = null;
	TextView allMoneyView = null;
	private ImageView homeImage;
	private TextView cornucopiaView = null;
	private TextView rankView = null;
	private TextView gainView = null;
	private FrameLayout walletLayout = null;
	
	private UserInfoDao userInfoDao = null;
	private TextView titleView = null;
	
	private LoadingDialog loadingDialog = null;
	private ImageLoader avatarLoader = null;
	private ImageStorage bitmapSaver = null;

	List<SystemPaVO> systemPaList = new ArrayList<SystemPaVO>();

	List<String> messageList = new ArrayList<String>();
	
	List<String> tickerList = new ArrayList<String>();
	
	private Timer pollTimer = null;
	public int pendingCount = 0;
	
	/**
	 * The balance divided by ten. It is shown instead of the raw count only when showDecimalGold
	 * is true.
	 */
	Double goldValue;
	String goldText;
	String accountId = "";
	LinearLayout menuLayout;

	/**
	 * These fields are static, so all instances share them. Each onCreate replaces the animations
	 * through initMenuAnimations and resets menuOpen to false.
	 */
	public static Animation showAnimation;
	public static boolean menuOpen;
	public static Animation hideAnimation;

	private Button shareUndoButton;

	private ImageButton qzoneButton;

	private ImageButton sinaButton;

	private ImageButton weMoButton;

	private ImageButton smsButton;

	private ImageButton wechatButton;

	private IWeiboShareAPI weiboApi;
	
	private String contactId;
	private String phone;
	private Cursor phoneCursor;
	
	private SharedPreferences prefs;
	private boolean volumeOn = false;
	private SoundPool soundPool;
	
	/**
	 * When true, showAccountInfo overwrites the integer balance text with goldValue.
	 */
	boolean showDecimalGold = false;
	
	Handler handler = new MyWalletHandler(this);
	
	private AutoTextView messageTicker;
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		StatService.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.i(logTag, "***************onCreate");
		
		AppBootstrap.init(getApplicationContext());
		
		// Removes any leftover temp.jpg at startup. saveAccountInfo later records this same path
		// as the head picture.
		String path = AppUtils.getAppDirectory(this) 
				+ File.separator + "temp.jpg";
		
		File file = new File(path);
		if(file.exists()){
			file.delete();
		}

		setContentView(R.layout.activity_my_wallet);

		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		
		
		loadingDialog = LoadingDialog.create(this);
		
		IntentFilter filter = new IntentFilter();
		// refreshReceiver gets broadcasts with this exact action string until onDestroy
		// unregisters it.
		filter.addAction("Refrush_MyWallet_View");
		
		this.registerReceiver(refreshReceiver, filter);
		this.initMenuAnimations();
		
		// initViews must run first. It sets settings, which loadAccountInfo uses to build the
		// request, and prefs, which loadTooltipFlag reads.
		initViews();
		loadAccountInfo();
		loadTooltipFlag();
		
	}
	
	/**
	 * Both animations scale only on the y axis: 0 to 1 for showing and 1 to 0 for hiding. They
	 * pivot at the top edge (relative 0,0) and last 300 ms.
	 */
	public void initMenuAnimations() {

		// 缩放动画
		showAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		showAnimation.setDuration(300);
		hideAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		hideAnimation.setDuration(300);

		menuOpen = false;
	}
	
	private void loadTooltipFlag() {
		// Reads the "tooltip" flag from the pswLock preferences, defaulting to false. prefs is
		// assigned in initViews.
		prefs.getBoolean("tooltip", false);
	}
	
	public void initViews() {
		menuLayout = (LinearLayout) this.findViewById(R.id.menu);
		// The share menu starts hidden; toggleMenu switches it between visible and gone.
		menuLayout.setVisibility(View.GONE);
		
		shareUndoButton = (Button) findViewById(R.id.shar_undo_btn);
		shareUndoButton.setOnClickListener(clickListener);
		
		qzoneButton= (ImageButton) findViewById(R.id.qzone);
		qzoneButton.setOnClickListener(clickListener);
		sinaButton= (ImageButton) findViewById(R.id.sina);
		sinaButton.setOnClickListener(clickListener);
		weMoButton= (ImageButton) findViewById(R.id.we_mo);
		weMoButton.setOnClickListener(clickListener);
		wechatButton= (ImageButton) findViewById(R.id.wechat);
		wechatButton.setOnClickListener(clickListener);
		smsButton= (ImageButton) findViewById(R.id.sms);
		smsButton.setOnClickListener(clickListener);
		
		messageTicker = (AutoTextView) findViewById(R.id.app_message);
		
		// the user image
		userImage = (ImageView)this.findViewById(R.id.user_img);
		userImage.setOnClickListener(clickListener);
		// 标题
		titleView = (TextView)this.findViewById(R.id.title_txt);
		walletLayout = (FrameLayout)this.findViewById(R.id.my_wallet_layout);
				
		allMoneyView = (TextView)this.findViewById(R.id.all_money);
		cornucopiaView = (TextView)this.findViewById(R.id.my_cornucopia_num);
		rankView = (TextView)this.findViewById(R.id.rich_list);
		gainView = (TextView)this.findViewById(R.id.total_gain);
		
		avatarLoader = new ImageLoader(this);
		bitmapSaver = new ImageStorage(this);
		
		
		// 参数设置
		settings = UserPreferences.getInstance(this);
		
		userInfoDao = UserInfoDao.getInstance(this);
		
		initTopViews();
		
		applyFonts();
		
		// 取得密码锁偏好设置
		prefs = getSharedPreferences("pswLock", Context.MODE_PRIVATE);
		
		// The "volice" key defaults to true, so the coin sound loads unless it was switched off.
		// Otherwise soundPool stays null, which onDestroy checks for.
		volumeOn = prefs.getBoolean("volice", true);

		if(volumeOn) {
			initSound();
		}
		
	}
	
	/**
	 * Asks for the first page of messages for the current account, the same endpoint
	 * MessageCenterActivity uses. MessageCountTask handles the reply.
	 */
	public void loadMessageCount(){
		
		HashMap<String,String> params = new HashMap<String, String>();

		params.put("receiver", settings.getAccountID());
		params.put("pageindex", String.valueOf(1));
	
		String requestUrl = AppUtils.buildUrl("index.php/api/piggy/Message");
		MessageCountTask queryTask = new MessageCountTask(this, params, requestUrl,
				getApplicationContext());
		queryTask.execute();
	}
	
	/**
	 * The first call starts a daemon timer that runs PollTimerTask every 3 seconds after a
	 * 3-second delay. Later calls do nothing while pollTimer exists; onDestroy cancels it.
	 */
	final void startPolling(){
		
		if(pollTimer == null){
			pollTimer = new Timer(true);
	        PollTimerTask pollTask = new PollTimerTask(this);
	        pollTimer.schedule(pollTask, 3000L, 3000L);
		}
	}

	/**
	 * Called from onCreate and from every onResume, so the account is queried twice when the
	 * activity first starts.
	 */
	public void loadAccountInfo(){
		
		HashMap<String,String> params = new HashMap<String, String>();
		
		params.put("accountID", settings.getAccountID());
		
		String requestUrl = AppUtils.buildUrl("index.php/api/index/AccountMgmt");
		
		AccountInfoTask accountInfoTask = new AccountInfoTask(this, 
			params, requestUrl, getApplicationContext());
		accountInfoTask.execute();
	}
	
	
	/**
	 * For a current gold of 125 the text is "125" and goldValue is 12.5; with showDecimalGold the
	 * view shows "12.5". The lock count comes from settings rather than from usrInfo. homeImage
	 * must already be found by initTopViews, and its click listener is replaced on every call.
	 */
	final void showAccountInfo(UsrBaseInfo usrInfo){

		
		goldValue = usrInfo.getCurrentGold() / 10.0;
		goldText = String.valueOf(usrInfo.getCurrentGold());// 当前余额
		
		titleView.setText(usrInfo.getNicknm());
		allMoneyView.setText(String.valueOf(usrInfo.getCurrentGold()));
		if(showDecimalGold){
			allMoneyView.setText(goldValue+"");
		}
		cornucopiaView.setText(String.valueOf(settings.getAppLockNumber()));
		rankView.setText(usrInfo.getRank()); 
		gainView.setText(String.valueOf(usrInfo.getTotalAccountGold()));
		homeImage.setOnClickListener(new GoldClickListener(this));
		updateBackground();
	}
	
	/**
	 * Stores profile fields in settings and the whole record in the database under the current
	 * account ID. The head picture is recorded as the local temp.jpg path, not as a value taken
	 * from usrInfo.
	 */
	public void saveAccountInfo(UsrBaseInfo usrInfo) {
		settings.setNickName(usrInfo.getNicknm());
		
		String path = AppUtils.getAppDirectory(this) 
				+ File.separator + "temp.jpg";
		
		settings.setHeadPic(path);
		settings.setTitlePagePic(String.valueOf(usrInfo.getTitlePagePic()));
		settings.setOld(String.valueOf(usrInfo.getOld()));
		settings.setProfession(String.valueOf(usrInfo.getProfession()));
		settings.setMarry(String.valueOf(usrInfo.getMarry()));
		
		usrInfo.setAccountID(settings.getAccountID());
		
		userInfoDao.saveUserInfo(usrInfo);
	}
	
	/**
	 * Reads the cached record for the current account, as written by saveAccountInfo.
	 */
	final UsrBaseInfo loadLocalInfo(){
		return userInfoDao.getUserInfo(settings.getAccountID());
	}
	
	/**
	 * Loads the font from assets on each call and applies it to the four number views, which
	 * initViews must have found already.
	 */
	public void applyFonts() {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/impact.ttf");

		allMoneyView.setTypeface(tf);
		cornucopiaView.setTypeface(tf);
		rankView.setTypeface(tf);
		gainView.setTypeface(tf);
	}
	
	/**
	 * The pool plays one stream at a time on the music stream. CoinSoundLoadListener receives the
	 * load-complete callback.
	 */
	public void initSound() {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		soundPool.load(this, R.raw.coins, 1);
		soundPool.setOnLoadCompleteListener(new CoinSoundLoadListener(this));
	}
	
	/**
	 * Each navigation handler takes a View so it can be bound as a click handler, and starts its
	 * screen without extras.
	 */
	public void RichList(View view){
		
		Intent intent = new Intent(this, BillboardActivity.class);
		startActivity(intent);
	}
	
	public void LockMessage(View view){
		
		Intent intent = new Intent(this, MessageCenterActivity.class);
		startActivity(intent);
	}
	
	
	public void TotalGain(View view){
		
		Intent intent = new Intent(this, InComeActivity.class);
		startActivity(intent);
	}
	
	
	private void initTopViews(){
		
		moneyUnitView = (TextView) this.findViewById(R.id.money_unit);
		moneyUnitView.setText(getString(R.string.money_unit));
		
		homeImage = (ImageView) this.findViewById(R.id.home_img);
		updateBackground();
		
	}
	
	/**
	 * A screenshot is taken and saved on every toggle, whether opening or closing, before the menu
	 * state changes. Because menuOpen is static, its value is shared across instances.
	 */
	final void toggleMenu() {
		takeScreenshot();
		if (menuOpen == false) {
			menuOpen = true;
			menuLayout.startAnimation(showAnimation);
			menuLayout.setVisibility(View.VISIBLE);
		} else {
			menuOpen = false;
			menuLayout.startAnimation(hideAnimation);
			menuLayout.setVisibility(View.GONE);
		}
	}
	
	 /**
	  * Result code 5 refreshes the avatar and title from settings, whatever the request code. For
	  * RESULT_OK with a data URI, the picked contact's phone number is looked up. An SMS compose
	  * screen then opens with the share text and invite code, using request code 1002.
	  */
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		 if(5 == resultCode){
				refreshAvatar();
			}
		 
		super.onActivityResult(requestCode, resultCode, data);
		 
		 if (resultCode == RESULT_OK) {
		   
			 ContentResolver contentResolver = getContentResolver();
		            Uri contactData = data.getData();
		            if(contactData!=null){
		            	// managedQuery ties the cursor to the activity lifecycle. On API 14 and
		            	// later, closing such a cursor by hand can fail when the activity
		            	// restarts, so it is closed only below 14.
		            	Cursor cursor = managedQuery(contactData, null, null, null, null);
		            	phone = null;

				            if (cursor.moveToFirst()) {
					            contactId = cursor.getString(cursor.getColumnIndex("_id"));
					            //获取联系人表中的phone字段内容
					            phoneCursor = contentResolver.query(
					            	ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					            	ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
					            	new String[] { contactId }, null);//使用ContentResolver查找联系人数据
					            
					            // When the contact has several numbers, each pass overwrites
					            // phone, so the last number returned is used.
					            while (phoneCursor.moveToNext()) {
					            	phone = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
					            }
					            phoneCursor.close();
				            }
				            if (Build.VERSION.SDK_INT < 14)
				            	cursor.close();

					//1.打开与信息应用交互的方法
					Uri smsUri = Uri.parse("smsto:");
					//2.指定动作为 ACTION_VIEW
					Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsUri);
					//3.添加 额外信息,地址 address,内容 sms_body
					sendIntent.putExtra("address", phone);
					// phone is null if the contact query found no row or the contact has no number.
					sendIntent.putExtra("sms_body", getString(R.string.share_text) + "我的邀请码是：" + settings.getInvitedCode());
					
					//4.设置type
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivityForResult(sendIntent,1002);
		            }
		  
		   }
		         

	 }
	
	/**
	 * The file name is the part of the stored head picture path after the last slash:
	 * ".../temp.jpg" gives "temp.jpg". If avatarLoader returns no bitmap, the current image stays.
	 */
	final void refreshAvatar(){

		updateBackground();
		titleView.setText(settings.getNickName());
		// 头像
		String path = settings.getHeadPic();
		String name = path.substring(path.lastIndexOf("/")+1);
		
		Bitmap avatar = avatarLoader.getBitmap(name);
		if (avatar != null) {
			userImage.setImageBitmap(avatar);
		}
	}

	
	
	/**
	 * The decor view is laid out to the full display size so the drawing cache covers the whole
	 * screen, and the result is saved as screenshot.png. If saving throws IOException, the
	 * captured bitmap is still returned. The drawing cache stays enabled after the call.
	 */
	private Bitmap takeScreenshot() {
		// 获取界面视图
		View rootView = getWindow().getDecorView();
		
        // 获取窗口宽高
        Display mDisplay = getWindowManager().getDefaultDisplay();
        rootView.layout(0, 0, mDisplay.getWidth(), mDisplay.getHeight());
        rootView.setDrawingCacheEnabled(true);
        
		Bitmap bitmap = null;
	    try {
	    	bitmap = rootView.getDrawingCache();
	    	bitmapSaver.saveBitmap("screenshot.png", bitmap);
	    	
		} catch (IOException ioe) {
			Log.e(logTag, "图片保存失败");
			ioe.printStackTrace();
		}

		return bitmap;
	}
	
	/**
	 * Maps a stored title page picture of "2" or "3" to bg2 or bg3. Any other value, including
	 * null, falls back to bg1.
	 */
	private void updateBackground(){
		int pageId;
		
		if("3".equals( settings.getTitlePagePic())){
			pageId = R.drawable.bg3;
		}else if("2".equals( settings.getTitlePagePic())){
			pageId = R.drawable.bg2;
		}else{
			pageId = R.drawable.bg1;
		}

		walletLayout.setBackgroundResource(pageId);
	}

	
	/**
	 * Does nothing when the dialog was never created or is not showing.
	 */
	final void dismissLoading(){
		
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private BroadcastReceiver refreshReceiver = new RefreshWalletReceiver(this);
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		
		loadAccountInfo();
	}
	
	private View.OnClickListener clickListener = new MyWalletClickListener(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Undoes the registration made in onCreate. The timer and the sound pool exist only if
		// startPolling or initSound ran.
		if (refreshReceiver != null) {
			this.unregisterReceiver(refreshReceiver);
		}
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		if (soundPool != null) {
			soundPool.release();
		}
	}
	
	/**
	 * Copies server parameters into settings by their (system, code) pair. For system "02", codes
	 * 01 to 04 set register, invite, invite and inviteT; because two codes write invite, the later
	 * one in the list wins. For system "04", codes 01 to 12 set the remaining fields, and codes 03
	 * and 04 both write shar. The pair "05"/"01" sets consume. Pairs that match nothing are
	 * ignored. system and code must be non-null, since equals is called on them.
	 */
	void applySystemParams(List<SystemPaVO> paList){
		for(int i=0; i<paList.size(); i++){
			String system = paList.get(i).getSystem();
			String code = paList.get(i).getCode();
			String value = paList.get(i).getValue();

			if(system.equals("02") && code.equals("01")){
				settings.setRegister(value);
			}else if(system.equals("02") && code.equals("02")){
				settings.setInvite(value);
			}else if(system.equals("02") && code.equals("03")){
				settings.setInvite(value);
			}else if(system.equals("02") && code.equals("04")){
				settings.setInviteT(value);
			}else if(system.equals("04") && code.equals("01")){
				settings.setDeblocking(value);
			}else if(system.equals("04") && code.equals("02")){
				settings.setStart(value);
			}else if(system.equals("04") && code.equals("03")){
				settings.setShar(value);
			}else if(system.equals("04") && code.equals("04")){
				settings.setShar(value);
			}else if(system.equals("04") && code.equals("05")){
				settings.setDownload(value);
			}else if(system.equals("04") && code.equals("06")){
				settings.setExamine(value);
			}else if(system.equals("04") && code.equals("07")){
				settings.setSharimg(value);
			}else if(system.equals("04") && code.equals("08")){//分享文字
				settings.setShartext(value);
			}else if(system.equals("04") && code.equals("09")){//完善界面提示文字
				settings.setPerfect(value);
			}else if(system.equals("04") && code.equals("10")){//意见反馈界面提示文字
				settings.setRetroaction(value);
			}else if(system.equals("04") && code.equals("11")){
				settings.setJoin(value);
			}else if(system.equals("04") && code.equals("12")){
				settings.setSharjoin(value);
			}else if(system.equals("05") && code.equals("01")){
				settings.setConsume(value);
			}
			
		}
	}
	
}
