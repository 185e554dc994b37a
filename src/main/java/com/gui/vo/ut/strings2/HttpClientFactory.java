/*
 * Builds an Apache DefaultHttpClient with 30-second read and connect timeouts, routed through the
 * proxy that HttpRequestTask reports, if any.
 */
package com.gui.vo.ut.strings2;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import com.gui.vo.ut.net.HttpRequestTask;
import com.gui.vo.ut.net.ProxyInfo;

public class HttpClientFactory {

	public static HttpClient createClient(Context context) {
		DefaultHttpClient client = new DefaultHttpClient();
		// Both timeouts are in milliseconds, so 30000 means 30 seconds.
		client.getParams().setParameter("http.socket.timeout", Integer.valueOf(30000));
		client.getParams().setParameter("http.connection.timeout", Integer.valueOf(30000));
		// the same APN proxy as NetTask
		ProxyInfo proxy = new HttpRequestTask(context, null).getProxy();
		// With no proxy, the client connects directly.
		if (proxy != null) {
			client.getParams().setParameter("http.route.default-proxy",
					new HttpHost(proxy.getHost(), proxy.getPort(), "http"));
		}
		return client;
	}
}
