/*
 * Writes images into the app images directory and removes cached downloads. deleteFile maps a
 * server-relative path to the same key BitmapCache files use, by building the full URL and hashing
 * it with toCacheKey.
 */
package com.zd.lckscr.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;

import com.zd.lckscr.cache.BitmapCache;

/**
 * 本地图片文件：保存截图与默认头像（应用图片目录），删除缓存的广告图片。
 */
public class ImageStorage {
	private final Context context;

	public ImageStorage(Context context) {
		this.context = context;
	}

	/** 以 PNG 存到应用图片目录下的 name；bitmap 为 null 时不存。 */
	public void saveBitmap(String name, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = new FileOutputStream(new File(AppUtils.getAppDirectory(context), name));
		try {
			// With PNG, the quality value 100 has no effect because the format is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/** 把流存为本地头像 temp.jpg（UserPreferences.headPic 指向的文件）。 */
	public void saveStream(InputStream in) {
		try {
			// The fixed name means each call overwrites the previous avatar. Errors are printed
			// and not reported to the caller.
			FileOutputStream out = new FileOutputStream(new File(AppUtils.getAppDirectory(context), "temp.jpg"));
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				// Both streams are closed here, so the caller must not reuse in.
				out.close();
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 删除服务器相对路径 path 对应的缓存图片。 */
	public void deleteFile(String path) {
		new BitmapCache(context).remove(AppUtils.toCacheKey(AppUtils.buildUrl(path)));
	}
}
