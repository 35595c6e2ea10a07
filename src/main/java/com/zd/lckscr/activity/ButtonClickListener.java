/*
 * Click handler shared by the ads grid's buttons and its share menu, dispatching on view id. Share
 * texts are built from currentAd, which AdItemClickListener sets. The grab and close cases return
 * early; every other id ends by hiding the share menu.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zd.lckscr.R;
import com.zd.lckscr.model.AdsVO;

/**
 * Buttons of the ads grid: the share menu (QZone, Weibo, WeChat, moments, SMS; shares the ad of
 * the detail dialog), close, and "i want" which grabs the ad.
 */
class ButtonClickListener implements View.OnClickListener {
    final RubImgActivity activity;

    ButtonClickListener(RubImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdsVO ad = activity.currentAd;
        // With title T, summary S and link L, the text is "T：S L". With no current ad it is empty.
        String text = ad == null ? "" : ad.getTitle() + "：" + ad.getSummary() + " " + ad.getAutoLink();
        switch (v.getId()) {
        case R.id.i_want_rub:
            activity.adDialog.dismiss();
            // The detail dialog is dismissed before saveAdId sends the grab for currentAd.
            activity.saveAdId(activity);
            return;
        case R.id.iv_btn_rub_close:
            activity.finish();
            return;
        case R.id.qzone:
            Bundle params = new Bundle();
            params.putString("title", ad.getTitle());
            params.putString("summary", text);
            // The QZone share takes a Bundle with a title and a summary, and the summary carries
            // the whole share text.
            Tencent.createInstance("YOUR_QQ_APP_ID", activity).shareToQzone(activity, params);
            break;
        case R.id.sina:
            activity.weiboShareApi.sendRequest(activity, text, MainActivity.class);
            break;
        case R.id.wechat:
        case R.id.we_mo:
            // WeChat and moments share one call: we_mo picks the timeline scene and wechat picks
            // the single-chat scene.
            WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").sendText(text,
                    v.getId() == R.id.we_mo ? IWXAPI.WXSceneTimeline : IWXAPI.WXSceneSession);
            break;
        case R.id.sms:
            // smsto: with no number opens the SMS app with the text in sms_body and leaves the
            // recipient to the user.
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sms.putExtra("sms_body", text);
            activity.startActivity(sms);
            break;
        }
        // shar_undo_btn, and every share: the menu closes
        activity.menuLayout.startAnimation(activity.hideAnim);
        activity.menuLayout.setVisibility(View.GONE);
        activity.menuVisible = false;
    }
}
