/*
 * Callbacks for the grab request sent from the small-ad dialog of RubImgActivity. On flag 1 the
 * current ad is saved, the activity's ad list and id string are refreshed, TimeService starts when
 * ads are switched on, and both pictures are fetched. The server's message is toasted on every
 * reply.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.model.AdsVO;
import com.zd.lckscr.net.ApiRequestTask;
import com.zd.lckscr.service.TimeService;
import com.zd.lckscr.task.ImageLoadTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Grabs the dialog's ad (trade/AdsIDSave). Granted: the ad is stored (running when none runs, its
 * countdown started) and its pictures are cached for the lock screen.
 */
class AdsIdSaveTask extends ApiRequestTask {
    final RubImgActivity activity;
    AdsIdSaveTask(RubImgActivity activity, HashMap<String, Object> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        Map<String, Object> map = new Gson().fromJson(result.toString(), new MapTypeToken(activity).getType());
        String message = String.valueOf(map.get("message"));
        if ("1".equals(String.valueOf(map.get("flag")))) {
            // currentAd is read once here, so the id appended and the pictures fetched below all
            // belong to the same ad.
            AdsVO ad = activity.currentAd;
            activity.saveRubbedAd(activity);
            activity.myAds = activity.getMyAds();
            // adsIds grows as a comma-joined string: with adsIds "3" and ad id 7 it becomes "3,7".
            activity.adsIds = activity.adsIds + "," + ad.getAdsID();
            if (activity.prefs.getAdsState()) {
                activity.startService(new Intent(activity, TimeService.class));
            }
            // A new TextView that is never attached to the screen is passed to ImageLoadTask. Both
            // picture paths go through AppUtils.buildUrl, and the activity's handler is given
            // along.
            new ImageLoadTask(activity, new TextView(activity), activity.handler).execute(
                    AppUtils.buildUrl(ad.getPicture()), AppUtils.buildUrl(ad.getSmallPicture()));
        }
        // The toast runs for both flags, so a refusal shows the server's reason and a grant shows
        // its confirmation.
        AppUtils.showToast(activity, message);
    }

    @Override
    protected void onFailure(Throwable e) {
        AppUtils.showToast(activity, activity.getString(R.string.access_error));
    }
}
