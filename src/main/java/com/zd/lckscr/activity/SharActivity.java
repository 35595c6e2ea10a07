/*
 * Builds one share text from the app's share string and the user's invite code, and sends it
 * through the SDK of the chosen channel. The four rows in the layout map, in order, to channels 1
 * to 4. For QZone and both WeChat scenes, a true result from the SDK call counts as sent. The
 * share is then reported with the account ID through WXEntryActivity and a success toast is shown.
 * Weibo returns early without reporting here.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zd.lckscr.R;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.wxapi.WXEntryActivity;

/**
 * Shares the app with the user's invite code to QZone, Weibo, WeChat or WeChat moments. A share that went out is
 * reported to the server, which credits the share gold; Weibo's answer comes back to MainActivity, which reports it.
 */
public class SharActivity extends BaseActivity {
	/**
	 * Each channel number is its row's position plus one, so the order of ids in the rows array
	 * must match these values.
	 */
	static final int QZONE = 1;
	static final int WEIBO = 2;
	static final int WECHAT = 3;
	static final int MOMENTS = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shar);
		int[] rows = { R.id.shar_1, R.id.shar_2, R.id.shar_3, R.id.shar_4 };
		for (int i = 0; i < rows.length; i++) {
			// Copied to a final local so that each anonymous listener keeps its own channel while
			// i moves on.
			final int channel = i + 1;
			findViewById(rows[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share(SharActivity.this, channel);
				}
			});
		}
	}

	static void share(Activity activity, int channel) {
		UserPreferences session = UserPreferences.getInstance(activity);
		String text = activity.getString(R.string.share_text) + "我的邀请码是：" + session.getInvitedCode();
		boolean sent;
		if (channel == WEIBO) {
			// 微博的分享结果回到 MainActivity，在那里上报
			WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY").sendRequest(activity, text, MainActivity.class);
			return;
		} else if (channel == QZONE) {
			Bundle params = new Bundle();
			params.putString("title", activity.getString(R.string.app_name));
			params.putString("summary", text);
			sent = Tencent.createInstance("YOUR_QQ_APP_ID", activity).shareToQzone(activity, params);
		} else {
			// Every channel that is neither Weibo nor QZone goes to WeChat: WECHAT picks the chat
			// scene, and any other value, MOMENTS included, picks the timeline.
			sent = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").sendText(text,
					channel == WECHAT ? IWXAPI.WXSceneSession : IWXAPI.WXSceneTimeline);
		}
		if (sent) {
			WXEntryActivity.reportShare(activity, session.getAccountID());
			Toast.makeText(activity, R.string.errcode_success, Toast.LENGTH_LONG).show();
		}
	}
}
