/*
 * Builds one HttpClient lazily on the first call and returns that same instance afterwards. The
 * method is synchronized so two threads cannot each build one. The thread-safe connection manager
 * lets the background threads of ApiRequestTask and ImageLoadTask share the client.
 */
package com.zd.lckscr.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 全应用共用的 HttpClient（DefaultHttpClient，getParams() 可用），多线程安全。
 */
public class HttpClientFactory {
	private static HttpClient client;

	@SuppressWarnings("deprecation")
	public static synchronized HttpClient getHttpClient() {
		if (client == null) {
			// This first client only supplies default parameters and its scheme registry for the
			// client that is kept.
			DefaultHttpClient base = new DefaultHttpClient();
			HttpParams params = base.getParams();
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Connect and read timeouts are both 15000 ms, i.e. 15 seconds each.
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
					base.getConnectionManager().getSchemeRegistry()), params);
		}
		return client;
	}
}
