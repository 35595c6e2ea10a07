/*
 * Shows one advertisement in detail: it takes the ad passed in the launching intent, asks the
 * server for this account's state for that ad, and fills in counts, start time and a grab button
 * whose text and enabled state follow that state. The network requests, timer tasks, handlers and
 * click listeners are each built with this activity, and the package-level methods here
 * (showAdsState, recordAdView, saveAdsId, updateCountdownText, onLoadError and others) are what
 * they are given to reach. A one-second countdown timer runs while the grab has not opened, and
 * scheduleAlarm can set a wake-up alarm ahead of the start time. A chosen ad is stored in the
 * local ad table and in the user preferences, and a retry dialog's content text is handed to the
 * image loading task.
 */
package com.zd.lckscr.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.database.AdsDao;
import com.zd.lckscr.database.UserInfoDao;
import com.zd.lckscr.model.AdsVO;
import com.zd.lckscr.model.UsrBaseInfo;
import com.zd.lckscr.receiver.AlarmReceiver;
import com.zd.lckscr.task.ImageLoadTask;
import com.zd.lckscr.ui.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;

public class RubImgBigActivity extends BaseActivity {

    Dialog dialog;
    LoadingDialog loadingDialog = null;// 加载框
    private LoadingDialog progressDialog = null;// 加载广告图片框
    UserPreferences userSession = null;// 用户缓存session
    private UserInfoDao usrInfoDao = null;// 用户Dao
    private AdsDao adsDao = null;// 广告Dao
    LinearLayout adLayout = null;// 广告布局容器
    private ImageButton backButton = null;// 返回按钮
    WebView webView = null;// 广告详情Web容器
    View adPartView = null;// 广告布局填充
    private Button getByScoreButton = null;
    Button getAdsButton = null;// 获取广告按钮
    private Button shareButton = null;// 分享按钮
    private Button shareDetailButton = null;
    boolean adLoaded = false;// 广告加载状态
    private ImageView errorImage = null;// 错误图片容器
    private ScrollView webScroll = null;// 广告详情滚动容器
    private TextView adDescribe = null;// 广告描述
    private TextView adAmount = null;// 广告数量
    private TextView shareAmount = null;// 分享广告
    private Timer delayTimer = null;
    /**
     * Daemon timer created each time startCountdown runs; it is cancelled only in onDestroy.
     */
    Timer countdownTimer = null;// 广告自动开抢时间
    private TextView shareDetail = null;// 分享描述
    private TextView adTime = null;// 广告开抢时间
    private TextView titleText = null;// 广告标题
    private TextView dialogTitle = null;// 对话框标题
    private TextView dialogContent = null;// 对话框内容
    private Button retryButton = null;
    private Button closeButton = null;
    private Button cancelButton = null;
    private ImageView loadingImage = null;// 图片容器
    Dialog retryDialog = null;// 重试框
    LinearLayout retryContent = null;// 重试容器
    String bigAdsUrl = "";// 大图的Url
    /**
     * Stays -1 unless set before saveAdsId, which sends it as it stands.
     */
    int adGetType = -1;
    String lastMessage = "";
    private AlarmManager alarmManager = null;
    protected Handler handler = new BigAdTimerHandler(this);// 定时器
    private Handler imageHandler = new ImageLoadHandler(this);// 加载图片
    AdsVO adsVo;
    /**
     * Seconds until the grab opens, as passed to showAdsState; a negative value means the grab is
     * already open.
     */
    int remainingSeconds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        alarmManager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
        // The launching intent must carry an AdsVO under "adsVo"; it is dereferenced at once for
        // the title and later by every request, so a missing extra fails here.
        adsVo = (AdsVO) this.getIntent().getSerializableExtra("adsVo");

        userSession = UserPreferences.getInstance(this);
        usrInfoDao = UserInfoDao.getInstance(this);
        adsDao = AdsDao.getInstance(this);

        // requestWindowFeature has to come before setContentView, or Android rejects the window
        // feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题
        setContentView(R.layout.ad_big_image);

        errorImage = (ImageView) findViewById(R.id.iv_adbig_web_error);
        webScroll = (ScrollView) findViewById(R.id.sl_adbig_web);
        backButton = (ImageButton) findViewById(R.id.iv_btn_bigads_left_back);
        this.titleText = (TextView) this.findViewById(R.id.tv_bigads_name);
        this.titleText.setText(adsVo.getTitle());
        // Created in code rather than found in the layout; the client setup and URL loading below
        // all target this instance.
        webView = new WebView(this);

        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        this.webView.requestFocus();
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        adLayout = (LinearLayout) this.findViewById(R.id.adbig_layout);

        // 获取广告信息布局填充
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent; the text views and buttons below are looked up in this detached
        // part, not in the activity layout.
        adPartView = inflater.inflate(R.layout.ad_big_part, null);

        adDescribe = (TextView) adPartView.findViewById(R.id.tv_ad_describe);
        adAmount = (TextView) adPartView.findViewById(R.id.tv_adbig_amount);
        shareAmount = (TextView) adPartView.findViewById(R.id.tv_share_amount);
        shareDetail = (TextView) adPartView.findViewById(R.id.tv_share_detail);
        adTime = (TextView) adPartView.findViewById(R.id.tv_ad_time);
        getByScoreButton = (Button) adPartView.findViewById(R.id.btngetadsbyscore);
        getAdsButton = (Button) adPartView.findViewById(R.id.btngetads);
        shareButton = (Button) adPartView.findViewById(R.id.btnshare);
        shareDetailButton = (Button) adPartView.findViewById(R.id.btn_share_detail);
        alarmButton = (Button) adPartView.findViewById(R.id.alarm);
        alarmButton.setOnClickListener(new AlarmClickListener(this));
        // 分享详情点击事件
        shareDetailButton.setOnClickListener(new ShareDetailClickListener(this));
        // 设置阴影按钮背景
        shareButton.setBackgroundResource(R.drawable.button_red_selector);
        getByScoreButton.setBackgroundResource(R.drawable.button_red_selector);

        // 设置WebView 客户端事件
        setupWebView();

        // Without a network only an error toast is shown: no request is sent, no button listeners
        // are attached and retryDialog stays null.
        if (!AppUtils.isNetworkAvailable(this)) {
            webScroll.setVisibility(View.GONE);// 不显示广告
            errorImage.setVisibility(View.GONE);// 隐藏错误图片
            AppUtils.showToast(this, this.getString(R.string.access_error));
        } else {
            // 打开LODING...框
            showLoadingDialog();
            requestAdsInfo();// 请求广告信息
            this.setButtonListeners();// 设置按钮事件
            this.setBackListener();// 返回按钮事件
            this.setShareListener();// 分享按钮事件

            // 初始化retryDialog
            this.retryDialog = new Dialog(this, R.style.MyDialog); // 初始化下载提示窗口
            this.retryDialog.setContentView(R.layout.bigdownload_dialog);
            this.retryDialog.setCanceledOnTouchOutside(false);// 点击边框不可取消
            this.retryDialog.setCancelable(false);// 返回键不可取消

            this.initRetryDialog();
        }
    }

    // 设置WebView客户端事件
    public void setupWebView() {
        webView.setWebChromeClient(new AdsWebChromeClient(this));
        webView.setWebViewClient(new AdsWebViewClient(this));
    }

    // 请求广告信息列表
    private void requestAdsInfo() {
        // The server needs both the account and the ad id to report this account's state for this
        // ad.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountID", this.userSession.getAccountID());
        params.put("adsId", String.valueOf(adsVo.getAdsID()));

        String url = AppUtils
                .buildUrl("index.php/api/trade/getbigadsinfo");
        AdsInfoRequest querist = new AdsInfoRequest(RubImgBigActivity.this,
                params, url, this.getApplicationContext());
        querist.execute();
    }

    // 打开加载等待框
    private void showLoadingDialog() {
        // The first call creates the dialog through LoadingDialog.create; later calls re-show the
        // kept instance, so onLoadError can cancel whichever one exists.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        } else {
            loadingDialog.show();
        }
    }

    /**
     * Stamps the ad with the current account and stores it locally; only when no ad is active yet
     * (adsState false) does it become the active ad through saveAdsInfo, so a later grab does not
     * replace the running one.
     */
    void recordAdView(Context context) {
        adsVo.setAccountID(this.userSession.getAccountID());
        adsDao.insertAds(adsVo);

        if (!this.userSession.getAdsState()) {
            this.saveAdsInfo(adsVo);
        }
    }

    // 保存广告信息
    protected void saveAdsInfo(AdsVO adsVo) {
        this.userSession.resetAppLockNumber();
        // The required duration is turned into milliseconds by parseTimeToMillis and stored below
        // as the remaining time.
        Long timeValue = AppUtils.parseTimeToMillis(adsVo.getRequiredTm());
        this.userSession.setAdsState(true); // 广告已使用
        // The ad id and remaining time go into preferences before UsrBaseInfo is filled, because
        // the lines below read them back from userSession rather than from adsVo.
        this.userSession.setAdsId(adsVo.getAdsID()); // 广告ID
        this.userSession.setRemainingTime(timeValue); // 广告时间
        // 刚插入的广告在我的广告列表的最后
        this.userSession.setCurrentPosition(adsDao.getActiveAds(userSession.getAccountID()).size() - 1);
        this.userSession.setPicturePath(adsVo.getPicture()); // 广告图片
        UsrBaseInfo ubi = new UsrBaseInfo();
        ubi.setAccountID(this.userSession.getAccountID());
        ubi.setAdsID(this.userSession.getAdsId());
        // 更新广告时间
        ubi.setAdTime(String.valueOf(this.userSession.getRemainingTime()));
        this.usrInfoDao.updateAdsTime(ubi);
        // 更新广告启动时间
        String adsId = String.valueOf(adsVo.getAdsID());
        this.adsDao.setStartTime(this.userSession.getAccountID(), adsId);
    }

    // 保存广告ID
    final void saveAdsId() {
        String url = AppUtils.buildUrl("index.php/api/trade/AdsIDSave");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountID", userSession.getAccountID());
        params.put("adsID", String.valueOf(adsVo.getAdsID()));
        params.put("category", String.valueOf(adsVo.getCategory()));
        params.put("adGetType", String.valueOf(adGetType));

        AdsIdSaveRequest querist = new AdsIdSaveRequest(RubImgBigActivity.this,
                params, url, this.getApplicationContext());
        querist.execute();
    }

    // 设置按钮监听事件
    private void setButtonListeners() {
        // 获取广告按钮监听事件
        getAdsButton.setOnClickListener(new GetAdsClickListener(this));
        // 积分获取广告
        getByScoreButton.setOnClickListener(new GetAdsByScoreClickListener(this));
    }

    // 定时器
    final void scheduleStartCheck() {
        // Daemon timer, so it never keeps the process alive; StartDelayTask runs once, 800 ms
        // later.
        delayTimer = new Timer(true);
        StartDelayTask _task = new StartDelayTask(this);
        delayTimer.schedule(_task, 800L);
    }

    // 开始倒数
    private void startCountdown() {
        countdownTimer = new Timer(true);
        BigAdCountdownTask _task = new BigAdCountdownTask(this);

        // First tick after one second, then every second until countdownTimer is cancelled in
        // onDestroy.
        countdownTimer.schedule(_task, 1000L, 1000L);
    }

    // 更新广告开抢倒计时
    void updateCountdownText(int timeRemain) {
        // Zero or negative means the grab is open: the button gets the grab label and is enabled.
        if (timeRemain <= 0) {
            getAdsButton.setText("抢广告");
            // 启动抢广告按钮
            this.setButtonEnabled(getAdsButton, true);
        } else {
            // For 125 seconds: _second = 5 and _min = (125 - 5) / 60 = 2, giving 剩余2分5秒开抢; for 45
            // seconds _min is 0 and the text is 剩余45秒开抢.
            int _second = timeRemain % 60;
            int _min = (timeRemain - _second) / 60;
            String _minStr = "";

            if (_min > 0) {
                _minStr = String.valueOf(_min) + "分" + String.valueOf(_second)
                        + "秒";
            } else {
                _minStr = String.valueOf(_second) + "秒";
            }

            getAdsButton.setText("剩余" + _minStr + "开抢");
        }
    }

    // 设置按钮是否可用
    final void setButtonEnabled(Button button, boolean isEnabled) {
        // Enabled and clickable are set together, and the red or gray background is swapped so the
        // look always matches the state.
        button.setEnabled(isEnabled);
        button.setClickable(isEnabled);
        if (isEnabled) {
            button.setBackgroundResource(R.drawable.button_red_selector);
        } else {
            button.setBackgroundResource(R.drawable.button_gray_selector);
        }
    }

    // 分享按钮监听事件
    private void setShareListener() {
        this.shareButton.setOnClickListener(new ShareClickListener(this));
    }

    // 返回按钮监听事件
    private void setBackListener() {
        this.backButton.setOnClickListener(new BigAdBackListener(this));
    }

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
    protected void onDestroy() {
        super.onDestroy();
        // Null when showAdsState never reached a countdown branch; only this timer is cancelled
        // here.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    final void onLoadError() {
        // Relies on showLoadingDialog having run, which happens only on the network path of
        // onCreate.
        this.loadingDialog.cancel();// 取消Loding…框
        webScroll.setVisibility(View.GONE);// 不显示广告
        errorImage.setVisibility(View.GONE);// 隐藏错误图片
        AppUtils.showToast(this, this.getString(R.string.load_web_error));
    }

    final void showAdsState(AdsVO adsVo, int startTime, int currentCount,
                            int ads_Count, int adsGetType) {

        String _message;
        // The score button stays visible only when adsGetType is 1.
        if (adsGetType != 1) {
            this.getByScoreButton.setVisibility(View.GONE);
        }
        // 广告介绍
        _message = "使用广告壁纸" + this.adsVo.getRequiredTm() + "小时可获得"
                + this.adsVo.getAdsGold() + "枚金币";
        adDescribe.setText(_message);

        // Remaining count is total minus used, e.g. 100 total and 40 used shows 60; zero or less
        // selects the sold-out branch below.
        int _totalQty = adsVo.getTotleQty() - adsVo.getUseQty();
        // 广告数量
        _message = String.valueOf(_totalQty);
        adAmount.setText(_message);
        int _share = adsVo.getShareaMount() - adsVo.getUseShare();
        // 分享广告数量
        _message = String.valueOf(_share);
        shareAmount.setText(_message);
        // 分享描述
        _message = "分享广告，浏览可获得" + this.adsVo.getShareGold() + "枚金币";
        shareDetail.setText(_message);
        // 开抢时间
        if (!this.adsVo.getStartTm2().isEmpty()) {
            int index = this.adsVo.getStartTm2().indexOf(":");
            _message = "开抢时间：" + this.adsVo.getStartTm2().substring(0, index) + "点";
        } else {
            _message = "开抢时间：" + this.adsVo.getStartTm2() + "点";
        }
        adTime.setText(_message);
        this.remainingSeconds = startTime;
        // 决定广告布局的样式
        if (currentCount > 0) {
            this.getAdsButton.setText("已使用广告");
            alarmButton.setVisibility(View.GONE);
            this.setButtonEnabled(getAdsButton, false);
        } else if (_totalQty <= 0) {
            this.getAdsButton.setText("抢完了,下次跑快点...");
            alarmButton.setVisibility(View.GONE);
            this.setButtonEnabled(getAdsButton, false);
        } else if (ads_Count <= 0) {
            this.getAdsButton.setText("没有了,下次跑快点...");
            alarmButton.setVisibility(View.GONE);
            this.setButtonEnabled(getAdsButton, false);
        } else if (startTime < 0) {
            this.getAdsButton.setText("抢广告");
            alarmButton.setVisibility(View.GONE);
            this.setButtonEnabled(getAdsButton, true);
        } else if (startTime > 7200) {
            this.getAdsButton.setText("即将开抢");
            // 禁用抢广告按钮
            this.setButtonEnabled(getAdsButton, false);
            alarmButton.setVisibility(View.VISIBLE);
            // 启动倒计时
            this.startCountdown();
        } else {
            this.getAdsButton.setText("即将开抢");
            // 禁用抢广告按钮
            alarmButton.setVisibility(View.VISIBLE);
            this.setButtonEnabled(getAdsButton, false);
            // 启动倒计时
            this.startCountdown();
        }

        // 加载Web大图
        this.bigAdsUrl = AppUtils.buildUrl("web/bigadver/index/")
                + String.valueOf(this.adsVo.getAdsID());
        webView.loadUrl(this.bigAdsUrl);
    }

    /**
     * Must run after retryDialog has its content view; otherwise every lookup below returns null.
     */
    private void initRetryDialog() {

        this.dialogTitle = (TextView) this.retryDialog.findViewById(R.id.tv_ad_title);
        this.dialogContent = (TextView) this.retryDialog.findViewById(R.id.tv_ad_content);
        this.retryButton = (Button) this.retryDialog.findViewById(R.id.btn_retry);
        this.closeButton = (Button) this.retryDialog.findViewById(R.id.btn_close);
        this.cancelButton = (Button) this.retryDialog.findViewById(R.id.btn_cancel);
        this.loadingImage = (ImageView) this.retryDialog.findViewById(R.id.iv_loadingImageView);
        this.retryContent = (LinearLayout) this.retryDialog.findViewById(R.id.retryContent);

        dialogTitle.setText(adsVo.getTitle());

        Window dialogWindow = retryDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog width is 95% of the screen, e.g. 1080 px wide gives 1026 px; height follows the
        // content.
        lp.width = (int) (d.widthPixels * 0.95);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // 关闭按钮事件监听
        this.closeButton.setOnClickListener(new RetryDialogCloseListener(this));
        // 重试按钮事件监听
        this.retryButton.setOnClickListener(new RetryClickListener(this));
        // 取消按钮事件监听
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    // 显示错误信息
    void showErrorMessage(String _message) {
        // Makes the dialog dismissable and shows the close button; it changes only the dialog's
        // state and text, not whether it is showing.
        this.retryDialog.setCancelable(true);
        this.retryDialog.setCanceledOnTouchOutside(true);
        this.closeButton.setVisibility(View.VISIBLE);// 显示关闭按钮
        this.dialogContent.setText(_message);
    }

    final void loadAdImages() {
        // The task gets the full and small picture URLs in that order, plus the dialog's content
        // text view and imageHandler.
        ImageLoadTask task = new ImageLoadTask(this, this.dialogContent,
                this.imageHandler);
        task.execute(
                AppUtils.buildUrl(adsVo.getPicture()),
                AppUtils.buildUrl(adsVo.getSmallPicture()));
    }

    private Button alarmButton = null;

    final void scheduleAlarm(int delayMinutes) {
        // 计算抢广告开始时间
        String ads_time = this.adsVo.getStartTm2();

        // 定义一个SimpleDateFormat
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If the start time does not parse, the exception is swallowed, the minute offset is
        // skipped and the calendar keeps the current time, so the alarm is set for now.
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(ads_time));
            // A start of 12:00:00 with delayMinutes 5 gives 11:55:00.
            c.add(Calendar.MINUTE, -delayMinutes);
        } catch (Exception e) {
        }

        Intent intentAlarm = new Intent(this, AlarmReceiver.class);
        // A fixed request code 0 and no flags yield the same PendingIntent each time, so a new
        // call replaces any alarm set earlier.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intentAlarm,
                0);
        // RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast to
        // AlarmReceiver.
        alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);
    }
}
