/*
 * Posts form parameters to an address on a new background thread and reports back on the main
 * thread. execute starts the thread, post builds and sends the request and checks the reply, and
 * the body or the exception is handed to onSuccess or onFailure through a main-looper Handler.
 * Subclasses override those two hooks; request, send and sendRequest all just call execute. Each
 * call starts its own thread, so calling twice sends the request twice.
 */
package com.zd.lckscr.net;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.http.HttpClientFactory;

/**
 * 接口请求的基类：在后台线程把参数以表单（UTF-8）POST 到 url，回到主线程调用
 * onSuccess（响应正文，一个 JSON 对象）或 onFailure（非 200、网络异常、正文不是 JSON 对象）。
 */
public class ApiRequestTask {
	private final Map<String, ?> params;
	private final String url;
	/**
	 * Bound to the main looper, so the callbacks run on the UI thread whatever thread called
	 * execute.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ApiRequestTask(Map<String, ?> params, String url, Context context) {
		this.params = params;
		this.url = url;
	}

	public void execute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = post();
					handler.post(new Runnable() {
						@Override
						public void run() {
							onSuccess(body);
						}
					});
				} catch (final Exception e) {
					// Every exception ends here, including the non-200 and non-JSON cases thrown
					// from post.
					handler.post(new Runnable() {
						@Override
						public void run() {
							onFailure(e);
						}
					});
				}
			}
		}).start();
	}

	public void request() {
		execute();
	}

	public void send() {
		execute();
	}

	public void sendRequest() {
		execute();
	}

	private String post() throws IOException, JSONException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				// String.valueOf turns a null value into the text "null" instead of skipping the
				// pair.
				pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
			}
		}
		// The key pair is derived from the url and appended after the caller's pairs.
		pairs.add(new BasicNameValuePair("key", AppUtils.buildKey(url)));
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		HttpResponse response = HttpClientFactory.getHttpClient().execute(httpPost);
		int status = response.getStatusLine().getStatusCode();
		// The body is read before the status check, so the entity is consumed on errors too; a
		// reply with no entity becomes "".
		String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		if (status != 200) {
			throw new IOException("HTTP " + status);
		}
		// Parsed only to reject a body that is not a JSON object, such as "" or an array; the
		// parsed object is dropped and the raw text is passed on.
		new JSONObject(body);
		return body;
	}

	/** 请求成功，result 为响应正文；在主线程调用。 */
	protected void onSuccess(Object result) {
	}

	/** 请求失败；在主线程调用。 */
	protected void onFailure(Throwable error) {
	}
}
