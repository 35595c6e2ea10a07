/*
 * Downloads the given addresses in order on the AsyncTask background thread, checks each response
 * and decodes it, then stores the raw bytes in BitmapCache. Progress and final text go to
 * statusView on the UI thread, and the result also goes to handler. The first failing address ends
 * the whole task: earlier downloads stay cached and later ones are never tried. An empty argument
 * list counts as success.
 */
package com.zd.lckscr.task;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.TextView;

import com.zd.lckscr.cache.BitmapCache;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.http.HttpClientFactory;

/**
 * 下载广告的大图和小图（完整地址），按 AppUtils.toCacheKey(地址) 存入 BitmapCache；
 * 进度写进 statusView，结果发给 handler：what 为 LOAD_OK 或 LOAD_FAILED，obj 为提示文字。
 */
public class ImageLoadTask extends AsyncTask<String, String, Boolean> {
	public static final int LOAD_FAILED = 0;
	public static final int LOAD_OK = 1;
	private final BitmapCache cache;
	private final TextView statusView;
	private final Handler handler;

	public ImageLoadTask(Context context, TextView statusView, Handler handler) {
		this.cache = new BitmapCache(context);
		this.statusView = statusView;
		this.handler = handler;
	}

	@Override
	protected Boolean doInBackground(String... urls) {
		for (String url : urls) {
			publishProgress("正在下载广告图片…");
			try {
				HttpResponse response = HttpClientFactory.getHttpClient().execute(new HttpGet(url));
				// The bytes are read before the status is checked, so the entity is consumed on
				// errors too.
				byte[] data = EntityUtils.toByteArray(response.getEntity());
				if (response.getStatusLine().getStatusCode() != 200
						|| BitmapFactory.decodeByteArray(data, 0, data.length) == null) {
					return false;
				}
				cache.put(AppUtils.toCacheKey(url), data);
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onProgressUpdate(String... text) {
		statusView.setText(text[0]);
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		String text = ok ? "广告图片下载完成" : "广告图片下载失败，请重试";
		statusView.setText(text);
		// obj carries the same text that was just shown in statusView.
		handler.obtainMessage(ok ? LOAD_OK : LOAD_FAILED, text).sendToTarget();
	}
}
