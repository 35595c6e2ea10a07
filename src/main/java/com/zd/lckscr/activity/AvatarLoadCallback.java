package com.zd.lckscr.activity;

import android.graphics.Bitmap;

import com.zd.lckscr.common.ImageLoader;

/**
 * Applies a rounded avatar bitmap to the face ImageView after it loads.
 */
class AvatarLoadCallback implements ImageLoader.OnImageLoadedListener {
    final PersonalCenterActivity activity;

    AvatarLoadCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
        if (bitmap != null) {
            Bitmap rounded = activity.toRoundBitmap(bitmap);
            // The source is recycled once rounded; the rounded copy is kept in headBitmap so it
            // can be released later.
            bitmap.recycle();
            activity.faceView.setImageBitmap(rounded);
            activity.headBitmap = rounded;
        }
    }
}
