/*
 * Keeps downloaded bitmaps and the set of requested addresses, both keyed by full address. bind
 * shows a held bitmap or sets the placeholder and asks ImageLoader at most once per address.
 * onImageLoaded stores the result and notifies the adapter, whose rebind calls bind again and now
 * finds the bitmap. clear empties both maps, and release also stops all further use.
 */
package com.zd.lckscr.ui;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.ImageLoader;

/**
 * 列表、网格行里服务器图片的绑定：相对路径经 AppUtils.buildUrl 成为地址，由 ImageLoader 在后台下载，
 * 下载好的图片留在内存里并让适配器重新绑定。没有路径、还没下载完或下载失败时显示占位图，失败的地址不再重试。
 */
class ImageBinder implements ImageLoader.OnImageLoadedListener {
	private final ImageLoader loader;
	private final BaseAdapter adapter;
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	/**
	 * Addresses requested since the last clear; an entry stays after a failed download, so that
	 * address is not requested again.
	 */
	private final Set<String> requested = new HashSet<String>();
	private boolean released = false;

	ImageBinder(Context context, BaseAdapter adapter) {
		this.loader = new ImageLoader(context);
		this.adapter = adapter;
	}

	void bind(ImageView view, String path, int placeholder) {
		if (path == null || path.length() == 0) {
			view.setImageResource(placeholder);
			return;
		}
		String url = AppUtils.buildUrl(path);
		Bitmap bitmap = bitmaps.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		// Set before any request so a recycled view never keeps the picture of its previous row.
		view.setImageResource(placeholder);
		if (!released && requested.add(url)) {
			loader.loadImage(url, this, false);
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		// Null bitmaps leave the placeholder in place, and results for addresses no longer in
		// requested, i.e. asked for before a clear, are dropped.
		if (released || bitmap == null || !requested.contains(imageUrl)) {
			return;
		}
		bitmaps.put(imageUrl, bitmap);
		adapter.notifyDataSetChanged();
	}

	/** 丢掉已下载的图片和请求记录，之后按需重新下载。 */
	void clear() {
		bitmaps.clear();
		requested.clear();
	}

	/** 界面关闭时调用：之后到达的图片都丢弃。 */
	void release() {
		released = true;
		clear();
	}
}
