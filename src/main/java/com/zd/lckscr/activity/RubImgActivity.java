/*
 * Lists ads the user can grab in a paged grid filtered by type, and lets the user grab one from a
 * detail dialog. loadAds posts the account, ad type, page index and the ids of ads already held to
 * the CusAdsMgmt endpoint. onAdsResponse appends each non-empty page to adsList and refreshGrid
 * advances pageIndex, while switchAdType resets both and reloads. A grabbed ad is stored locally
 * by saveRubbedAd and, when no ad is active yet, made the current one by saveRubResult; saveAdId
 * reports it to the server. Listeners, tasks, AdsHandler and FinishReceiver are built with this
 * activity and share its package-visible fields, such as currentAd, adDialog and loadingDialog.
 */
package com.zd.lckscr.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.database.AdsDao;
import com.zd.lckscr.database.UserInfoDao;
import com.zd.lckscr.model.AdsVO;
import com.zd.lckscr.model.UsrBaseInfo;
import com.zd.lckscr.ui.AdsGridAdapter;
import com.zd.lckscr.ui.LoadingDialog;
import com.zd.lckscr.ui.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RubImgActivity extends MainScreenBaseActivity {

	UserPreferences prefs = null;
	private GridView adsGridView = null;
	/**
	 * The ad being acted on; saveRubbedAd and saveAdId both read it, so it must be set before
	 * either runs.
	 */
	AdsVO currentAd;
	List< AdsVO > adsList;
	Button rubButton1;
	Button rubButton2;
	Button rubButton3;
	private Button shareUndoButton;
	private ImageButton qzoneButton;
	private ImageButton sinaButton;
	private ImageButton weMoButton;
	private ImageButton smsButton;
	private ImageButton wechatButton;

	private AdsGridAdapter adsAdapter = null;

	private TextView adBrandTitle = null;
	private RelativeLayout shareLayout = null;
	private TextView adDetail = null;
	private TextView indateText = null;
	private ImageView noImageView = null;
	Button rubAdButton = null;

	Dialog adDialog = null;

	/**
	 * Number of ads the user already holds, refreshed from myAds before each use.
	 */
	private int rubCount = 0;

	/**
	 * Page to request next, starting at 1; refreshGrid increments it after each non-empty page and
	 * switchAdType resets it to 1.
	 */
	private int pageIndex = 1;

	private AdsDao adsStore = null;
	private UserInfoDao userInfoStore = null;

	LoadingDialog loadingDialog = null;

	/**
	 * Sent as adstype; switchAdType sets it and starts again from page one.
	 */
	int adType = 0;
	/**
	 * Ids of held ads, each prefixed with a comma: ids 3 and 5 give ",3,5".
	 */
	String adsIds = "";

	final private static String[] adTypeNames = {"全部", "小广告", "大广告"};

	PullToRefreshView pullToRefreshView;

	private AdapterView.OnItemClickListener itemClickListener = new AdItemClickListener(this);
	private View.OnClickListener clickListener = new ButtonClickListener(this);

	Handler handler = new AdsHandler(this);

	private boolean firstLoad = true;

	LinearLayout menuLayout;

	List< AdsVO > myAds = null;

	Animation showAnim, hideAnim;

	boolean menuVisible;

	Button rubImgButton;

	IWeiboShareAPI weiboShareApi;

	/**
	 * Registered for the finishRubImgActivity action in initMenuViews and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new FinishReceiver(this);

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

		setContentView(R.layout.rub_image);

		weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// Scales height from 0 to full over 300 ms, anchored at the view's top edge; hideAnim
		// below does the reverse.
		showAnim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		showAnim.setDuration(300);

		hideAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		hideAnim.setDuration(300);

		menuVisible = false;

		// Created before loadAds so that dismissLoading has a dialog to hide when the network is
		// down.
		loadingDialog = LoadingDialog.create(this);

		rubButton1 = (Button) findViewById(R.id.rub_btn_1);
		rubButton2 = (Button) findViewById(R.id.rub_btn_2);
		rubButton3 = (Button) findViewById(R.id.rub_btn_3);
		rubImgButton = (Button) findViewById(R.id.button_rub_img);
		bindButtons();
		// Must run before loadAds, which reads the prefs, noImageView and myAds that this sets.
		initMenuViews();

		loadAds ();

		ArrayAdapter<String> adTypeAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, adTypeNames);
		adTypeAdapter.setDropDownViewResource(R.layout.simple_spinner_list_item);

		rubImgButton.setOnClickListener(new RubImgOpenListener(this));
	}

	final List< AdsVO > getMyAds () {
		return adsStore.getActiveAds(prefs.getAccountID());
	}

	/**
	 * 设置按钮点击事件
	 */
	private void bindButtons () {
		rubButton1.setOnClickListener(new RubButton1Listener(this));
		rubButton2.setOnClickListener(new RubButton2Listener(this));
		rubButton3.setOnClickListener(new RubButton3Listener(this));
	}

	private void initMenuViews () {

		menuLayout = (LinearLayout)findViewById(R.id.menu);
		menuLayout.setVisibility(View.GONE);

		shareUndoButton = (Button) findViewById(R.id.shar_undo_btn);
		shareUndoButton.setOnClickListener(clickListener);

		qzoneButton = (ImageButton) findViewById(R.id.qzone);
		qzoneButton.setOnClickListener(clickListener);
		sinaButton = (ImageButton) findViewById(R.id.sina);
		sinaButton.setOnClickListener(clickListener);
		weMoButton = (ImageButton) findViewById(R.id.we_mo);
		weMoButton.setOnClickListener(clickListener);
		wechatButton = (ImageButton) findViewById(R.id.wechat);
		wechatButton.setOnClickListener(clickListener);
		smsButton = (ImageButton) findViewById(R.id.sms);
		smsButton.setOnClickListener(clickListener);

		prefs = UserPreferences.getInstance(this);
		adsStore = AdsDao.getInstance(this);
		userInfoStore = UserInfoDao.getInstance(this);

		initPullRefresh();

		noImageView = (ImageView)findViewById(R.id.rub_img_no_img);

		ImageButton rubCloseButton = (ImageButton) findViewById(R.id.iv_btn_rub_close);
		rubCloseButton.setOnClickListener(clickListener);
		adsGridView = (GridView)findViewById(R.id.grid_view);
		adsGridView.setOnItemClickListener(itemClickListener);

		IntentFilter filter = new IntentFilter();
		filter.addAction("finishRubImgActivity");
		registerReceiver(finishReceiver, filter);

		// Read once here, and adsIds is built from this snapshot.
		myAds = getMyAds();
		if (myAds != null) {
			for (int i = 0; i < myAds.size(); i++) {
				adsIds = adsIds + "," + myAds.get(i).getAdsID();
			}
		}
	}

	/**
	 * 初始化下拉、上拉操作
	 */
	private void initPullRefresh () {
		pullToRefreshView = (PullToRefreshView)findViewById(R.id.pulldown_refreshview);
		pullToRefreshView.setRefreshEnabled(true);
		// 设置监听器
		pullToRefreshView.setOnPullDownListener(new PullDownListener(this));
		pullToRefreshView.setOnPullUpListener(new PullUpListener(this));
	}

	/**
	 * 取得广告数据
	 */
	final void loadAds () {
		if (!AppUtils.isNetworkAvailable(this)) {

			// Offline: hides the empty-state image, shows an error toast and closes the loading
			// dialog without sending anything.
			noImageView.setVisibility(View.GONE);
			AppUtils.showToast(this, getString(R.string.access_error));
			dismissLoading();

			return;
		}

		HashMap< String, Object > adsRequestData = new HashMap< String, Object >();
		adsRequestData.put("accountID", prefs.getAccountID());
		adsRequestData.put("adstype", String.valueOf(adType));
		adsRequestData.put("pageindex", String.valueOf(pageIndex));
		rubCount = myAds.size();

		// searchtype is 1 when the user already holds at least one ad and 2 when none are held.
		if (rubCount > 0) {
			adsRequestData.put("searchtype", "1");
		} else {
			adsRequestData.put("searchtype", "2");
		}

		adsRequestData.put("adsIDs", adsIds);


		String url = AppUtils.getApiUrl("index.php/api/trade/CusAdsMgmt");
		AdsRequestTask adsRequestTask = new AdsRequestTask(this, adsRequestData, url, getApplicationContext());

		adsRequestTask.sendRequest();
	}

	/**
	 * 设置广告数据
	 */
	void onAdsResponse (Object data) {
		String flag = "";
		String object = "";

		Gson gson = new Gson();

		try {
			// The reply is first parsed as a map; flag "1" marks success, and then the data entry
			// is turned back into a string and parsed as a list of AdsVO.
			final Map< String, Object > result = gson.fromJson(String.valueOf(data), new MapTypeToken(this).getType());

			flag = String.valueOf(result.get("flag"));
			object = String.valueOf(result.get("data")) ;

			if ("1".equals(flag)) {
				List< AdsVO > adsResult = gson.fromJson(object, new ListTypeToken(this).getType());

				if (adsList == null) {
					adsList = new ArrayList< AdsVO >();
				}
				// An empty or missing page leaves adsList and pageIndex unchanged, so a later
				// loadAds asks for the same page again.
				if (adsResult == null || adsResult.size() == 0) {
					AppUtils.showToast(this, getString(R.string.pull_to_refresh_footer_not_data));
				}else {

					adsList.addAll(adsResult);

					if (adsList != null) {
						noImageView.setVisibility(View.GONE);
						refreshGrid();
					}
				}
			} else {
				AppUtils.showToast(this, getString(R.string.pull_to_refresh_footer_not_data));
			}
		} catch (Exception e) {
			// Malformed JSON or a reply of the wrong shape ends up here, and its message is shown
			// as a toast.
			AppUtils.showToast(this, e.getMessage());
		}
	}

	/**
	 * 设置grid数据
	 */
	private void refreshGrid () {
		pageIndex++;
		// 创建适配器
		if (adsAdapter == null) {
			// The adapter is made once over adsList, so later pages appear by appending to that
			// list and notifying.
			adsAdapter = new AdsGridAdapter(this, adsGridView, adsList);
		}
		adsGridView.setAdapter(adsAdapter);
		adsAdapter.notifyDataSetChanged();
	}

	/**
	 * 广告详情对话框初始化
	 */
	final void initAdDialog () {
		// 初始化对话框
		adBrandTitle = (TextView)adDialog.findViewById(R.id.ad_brand_title);
		// adDialog must already exist with its content view set, since every view is looked up
		// inside it.
		shareLayout = (RelativeLayout)adDialog.findViewById(R.id.rl_ad_share);
		adDetail = (TextView)adDialog.findViewById(R.id.ad_detail);
		indateText = (TextView)adDialog.findViewById(R.id.tv_ad_indate);
		rubAdButton = (Button)adDialog.findViewById(R.id.i_want_rub);

		// 设置对话框在窗口的位置
		Window window = adDialog.getWindow();
		window.setGravity(Gravity.CENTER);

		// 设置对话框的尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		WindowManager.LayoutParams params = window.getAttributes();

		// Ninety percent of the screen width: a 1080-pixel-wide display gives a 972-pixel dialog,
		// and the height follows the content.
		params.width = (int) (dm.widthPixels * 0.9d);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(params);
	}

	/**
	 * 显示广告详情
	 */
	void showAdDetail (AdsVO adData) {
		adBrandTitle.setText(adData.getTitle());
		adDetail.setVisibility(View.VISIBLE);
		adDetail.setText(adData.getSummary());
		indateText.setVisibility(View.VISIBLE);
		// endDt must have at least ten characters; characters 5–6 go before the month marker and
		// 8–9 before the day marker.
		indateText.setText("有效期至：" +
				adData.getEndDt().substring(5, 7) + "月" +
				adData.getEndDt().substring(8, 10) + "日");
		// Clears any dismiss listener left over from an earlier use of the same dialog.
		adDialog.setOnDismissListener(null);

		shareLayout.setOnClickListener(new ShareLayoutClickListener(this));

		rubCount = myAds.size();
		// With seven or more held ads the grab button is greyed and made unclickable; below that
		// it gets the shared click listener.
		if (rubCount >= 7) {
			rubAdButton.setText(getString(R.string.rub_warn));
			rubAdButton.setTextColor(getResources().getColor(R.color.white));
			rubAdButton.setBackgroundResource(R.drawable.button_gray_selector);
			rubAdButton.setClickable(false);
		} else {
			rubAdButton.setText("抢广告");
			rubAdButton.setBackgroundResource(R.drawable.button_red_selector);
			rubAdButton.setClickable(true);
			rubAdButton.setOnClickListener(clickListener);
		}
		adDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	void saveRubbedAd (Context context) {
		currentAd.setAccountID(prefs.getAccountID());
		adsStore.insertAds(currentAd);

		// The new ad becomes current only when no ad is active yet; otherwise it is just stored.
		if (!prefs.getAdsState()) {
			saveRubResult(currentAd);
		}
	}

	protected void saveRubResult(AdsVO adData) {
		prefs.resetAppLockNumber();

		// The ad's required time becomes the remaining time, saved both in preferences and in the
		// user-info table.
		Long acquiredTime = AppUtils.parseTime(adData.getRequiredTm());
		prefs.setAdsState(true);
		prefs.setAdsId(adData.getAdsID());
		prefs.setRemainingTime(acquiredTime);
		// The grabbed ad was inserted last, so My ads lists it last.
		prefs.setCurrentPosition(getMyAds().size() - 1);
		prefs.setPicturePath(adData.getPicture());
		UsrBaseInfo usrBaseInfo = new UsrBaseInfo();
		usrBaseInfo.setAccountID(prefs.getAccountID());
		usrBaseInfo.setAdsID(prefs.getAdsId());
		usrBaseInfo.setAdTime(String.valueOf(prefs.getRemainingTime()));
		userInfoStore.updateAdsTime(usrBaseInfo);
		String adsIdString = String.valueOf(adData.getAdsID());
		// Records the start time for this ad in the local ads table.
		adsStore.setStartTime(prefs.getAccountID(), adsIdString);
	}

	void saveAdId(Context context) {
		// 保存广告ID到服务器
		String url = AppUtils.getApiUrl("index.php/api/trade/AdsIDSave");
		HashMap< String, Object > postData = new HashMap< String, Object >();
		postData.put("accountID", prefs.getAccountID());
		// The id and category are sent as strings, like the other values this class posts.
		postData.put("adsID", String.valueOf(currentAd.getAdsID()));
		postData.put("category", String.valueOf(currentAd.getCategory()));
		new AdsIdSaveTask(this, postData, url, getApplicationContext()).sendRequest();
	}

	/**
	 * 隐藏loading图标
	 */
	final void dismissLoading() {
		// Does nothing when the dialog is missing or already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 切换广告类型
	 */
	void switchAdType (int type) {
		adType = type;
		pageIndex = 1;
		if (adsAdapter != null) {
			// The adapter is reset and adsList emptied before reloading, so the grid holds only
			// ads of the new type.
			adsAdapter.reset();
		}
		if (adsList != null) {
			adsList.clear();
		}
		loadingDialog.show();
		loadAds();
	}
}
