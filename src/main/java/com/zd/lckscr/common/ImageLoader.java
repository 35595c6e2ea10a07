/*
 * getBitmap decodes a file already in the images directory. loadImage starts a new thread per call
 * that downloads through the shared HttpClient and optionally saves the bytes. It then posts the
 * result through a handler bound to the main Looper, so listeners run on the main thread and may
 * touch views.
 */
package com.zd.lckscr.common;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zd.lckscr.http.HttpClientFactory;

/**
 * 图片加载：读应用图片目录中的文件，或在后台下载网络图片后回到主线程通知。
 */
public class ImageLoader {
	public interface OnImageLoadedListener {
		void onImageLoaded(Bitmap bitmap, String imageUrl);
	}

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		this.context = context;
	}

	/** 应用图片目录下的文件，没有时返回 null。 */
	public Bitmap getBitmap(String fileName) {
		File file = new File(AppUtils.getAppDirectory(context), fileName);
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	/**
	 * 下载 url 的图片，在主线程交给 listener（失败时为 null）。save 为 true 时另存到图片目录，
	 * 以地址最后一段为文件名。
	 */
	public void loadImage(final String url, final OnImageLoadedListener listener, final boolean save) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpResponse response = HttpClientFactory.getHttpClient().execute(new HttpGet(url));
					byte[] data = EntityUtils.toByteArray(response.getEntity());
					// A non-200 response is read fully but leaves bitmap null, as do bytes that do
					// not decode.
					if (response.getStatusLine().getStatusCode() == 200) {
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					}
					if (bitmap != null && save) {
						// The file name is the text after the last '/'; for "a/b/c.png" that is
						// "c.png", and text with no slash is kept whole.
						String name = url.substring(url.lastIndexOf('/') + 1);
						FileOutputStream out = new FileOutputStream(new File(AppUtils.getAppDirectory(context), name));
						out.write(data);
						out.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The listener is always called, even after an exception; the result is null
				// unless decoding had already succeeded before a save failed.
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onImageLoaded(result, url);
					}
				});
			}
		}).start();
	}
}
