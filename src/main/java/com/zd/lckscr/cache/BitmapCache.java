/*
 * Stores raw image bytes under bitmap_cache in the files directory, one file per key, and decodes
 * them again on read. Keys are used directly as file names.
 */
package com.zd.lckscr.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 广告图片的磁盘缓存：每个键（AppUtils.toCacheKey）一个文件，放在应用的 files 目录下，
 * 锁屏与提醒在之后的进程和重启后都能读到。
 */
public class BitmapCache {
	private final File dir;

	public BitmapCache(Context context) {
		dir = new File(context.getFilesDir(), "bitmap_cache");
		// The result of mkdirs is not checked, so constructing another cache object over an
		// existing directory leaves its files in place.
		dir.mkdirs();
	}

	/** 没有缓存时返回 null。 */
	public Bitmap getBitmap(String key) {
		File file = new File(dir, key);
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	public Bitmap get(String key) {
		return getBitmap(key);
	}

	/** 保存下载到的图片原始数据。 */
	public void put(String key, byte[] data) throws IOException {
		// Writing an existing key replaces its file. The stream is closed even when write throws,
		// and the IOException goes to the caller.
		FileOutputStream out = new FileOutputStream(new File(dir, key));
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	public void remove(String key) {
		new File(dir, key).delete();
	}
}
