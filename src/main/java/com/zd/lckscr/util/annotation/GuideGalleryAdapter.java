/*
 * Adapter that reports an effectively endless count and maps every position onto the four
 * drawables in turn, so the gallery can keep moving forward.
 */
package com.zd.lckscr.util.annotation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zd.lckscr.R;

/**
 * 引导页轮播的图片：四张图循环，条数不限，自动翻页可以一直往后。
 */
public class GuideGalleryAdapter extends BaseAdapter {
	private static final int[] IMAGES = { R.drawable.luen1, R.drawable.luen2, R.drawable.luen3, R.drawable.luen4 };

	private final Context context;

	public GuideGalleryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE rows means the end is never reached in practice.
		return Integer.MAX_VALUE;
	}

	@Override
	public Integer getItem(int position) {
		// The position modulo four picks the image. For example, position 9 gives index 1, the
		// second picture.
		return IMAGES[position % IMAGES.length];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only an ImageView is reused. Its params, scale type and image are set on every call, so
		// a recycled view always matches its position.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(getItem(position));
		return image;
	}
}
