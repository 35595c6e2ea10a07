/*
 * Item click handler for the guide gallery: every picture, whatever its position or id, starts the
 * same IntroduceActivity, and the guide stays open beneath it.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a guide picture opens the full-size introduction.
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final GuideActivity activity;

    GalleryItemClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity, IntroduceActivity.class));
    }
}
