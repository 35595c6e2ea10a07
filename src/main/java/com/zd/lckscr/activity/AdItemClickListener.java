/*
 * Grid item handler of RubImgActivity. The tapped position indexes adsList, and the ad is stored
 * as currentAd, which the share buttons and the grab request read later.
 */
package com.zd.lckscr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zd.lckscr.R;

/**
 * A tapped ad in the grid: a big ad (category 2) opens its own screen, a small ad its detail
 * dialog.
 */
class AdItemClickListener implements AdapterView.OnItemClickListener {
    final RubImgActivity activity;

    AdItemClickListener(RubImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentAd = activity.adsList.get(position);
        // Category 2 passes the ad as the adsVo extra to RubImgBigActivity. Any other category
        // builds a fresh dialog on each tap.
        if (activity.currentAd.getCategory() == 2) {
            Intent intent = new Intent(activity, RubImgBigActivity.class);
            intent.putExtra("adsVo", activity.currentAd);
            activity.startActivity(intent);
        } else {
            activity.adDialog = new Dialog(activity, R.style.MyDialog);
            activity.adDialog.setContentView(R.layout.ad_detail_dialog);
            // initAdDialog runs after setContentView so the dialog's views exist before
            // showAdDetail fills them.
            activity.initAdDialog();
            activity.showAdDetail(activity.currentAd);
        }
    }
}
