/*
 * Handler that ignores the message contents and decodes the picture at activity.tempFile. It
 * rounds the picture with toRoundBitmap, recycles the decoded source and shows the rounded copy in
 * the person_face view. It then clears the activity's tracked headBitmap through
 * releaseFaceBitmap.
 */
package com.zd.lckscr.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zd.lckscr.R;

/**
 * Updates the avatar ImageView from a temporary file on the UI thread.
 */
class AvatarLoadHandler extends Handler {
    final PersonalCenterActivity activity;

    AvatarLoadHandler(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
        ImageView imageView = (ImageView) activity.findViewById(R.id.person_face);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        // RGB_565 uses two bytes per pixel and no alpha, so a 1000 by 1000 image takes about 2 MB
        // instead of 4 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        Bitmap decoded = BitmapFactory.decodeFile(activity.tempFile, options);
        Bitmap rounded = activity.toRoundBitmap(decoded);
        decoded.recycle();
        imageView.setImageBitmap(rounded);
        activity.releaseFaceBitmap();
        activity.headBitmap = null;
    }
}
