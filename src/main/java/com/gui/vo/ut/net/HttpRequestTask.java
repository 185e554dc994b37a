/*
 * Runs a RequestInfo with the Apache HttpClient and records the outcome in NetTask's state. The
 * state goes from idle to -2 while running, then to 200 on a 2xx response or -3 on failure; -4
 * means no network was available. The response headers and body stream are stored on the task for
 * the caller to read afterwards. abort shuts the client down and marks a running task as failed.
 */
package com.gui.vo.ut.net;

import android.content.Context;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpRequestTask extends NetTask {
	/**
	 * Kept as a field so abort, called from another thread, can shut down the connection of a
	 * running request.
	 */
	private HttpClient client;

	public HttpRequestTask(Context context, RequestInfo request) {
		super(context, request);
	}

	public boolean execute() {
		// Runs only from the idle states (-1, -3 or -4); when the task is already running it just
		// returns false.
		if (isIdle()) {
			if (!isNetworkAvailable()) {
				setState(-4);
				return false;
			}
			setError(null);
			// Switching to -2 takes the task out of the idle states, so a second execute call does
			// nothing and abort is allowed.
			setState(-2);

			this.client = new DefaultHttpClient();

			// The timeout is in seconds and is used for both the connect and the socket timeout in
			// milliseconds. Example: the default 30.0 becomes 30000 ms; zero or a negative value
			// keeps the client's defaults.
			float timeout = getTimeout();
			if (timeout > 0.0F) {
				this.client.getParams().setParameter("http.socket.timeout", Integer.valueOf((int) (timeout * 1000)));

				this.client.getParams().setParameter("http.connection.timeout", Integer.valueOf((int) (1000 * timeout)));
			}

			// getProxy picks a proxy on port 80 from the active network's extra info; null means a
			// direct connection.
			ProxyInfo proxy = getProxy();
			if (proxy != null) {
				HttpHost proxyHost = new HttpHost(
						proxy.getHost(), proxy.getPort(), "http");

				this.client.getParams().setParameter("http.route.default-proxy", proxyHost);
			}

			RequestInfo request = getRequest();
			HttpUriRequest uri;
			// Method 0 sends a GET with the parameters appended to the URL; any other value sends
			// a POST to the bare URL with the form-encoded parameters as the body.
			if (request.getMethod() == 0) {
				uri = new HttpGet(request.toString());
			} else {
				uri = new HttpPost(request.getUrl());

				try {
					((HttpPost) uri).setEntity(new StringEntity(
							request.encodeParams()));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			// Header values are sent as the toString of whatever object was stored.
			Map requestHeaders = request.getHeaders();
			Iterator headerIterator = requestHeaders.keySet().iterator();
			while (headerIterator.hasNext()) {
				String headerName = (String) headerIterator.next();
				String headerValue = requestHeaders.get(headerName).toString();
				uri.addHeader(headerName, headerValue);
			}

			try {
				HttpResponse response = this.client.execute(uri);

				int statusCode = response.getStatusLine().getStatusCode();
				HashMap responseHeaders = new HashMap();

				// Headers are collected into a map by name, so with repeated names only the last
				// value is kept.
				Header[] allHeaders = response.getAllHeaders();
				for (int i = 0; i < allHeaders.length; i++) {
					Header header = allHeaders[i];
					responseHeaders.put(header.getName(),
							header.getValue());
				}
				setHeaders(responseHeaders);

				// The body stream is stored even for non-2xx responses, so callers can still read
				// error bodies.
				setContent(response.getEntity().getContent());
				// Success is judged by the first digit only. Example: 204 gives state 200 and
				// true, while 304 or 404 gives -3.
				if (String.valueOf(statusCode).startsWith("2")) {
					setState(200);
					return true;
				}
				setState(-3);
			} catch (OutOfMemoryError e) {
				setError(null);
				setState(-3);
			} catch (Exception e) {
				e.printStackTrace();
				setError(e);
				setState(-3);
			}
		}
		return false;
	}

	/**
	 * Acts only on a running task. It drops the stored response and ends in -3, which notifies the
	 * listener.
	 */
	public void abort() {
		if (!isIdle()) {
			if (this.client != null) {
				this.client.getConnectionManager().shutdown();
			}
			setHeaders(null);
			setContent(null);
			setError(null);
			setState(-3);
		}
	}
}
