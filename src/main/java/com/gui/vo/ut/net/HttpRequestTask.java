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
	private HttpClient client;

	public HttpRequestTask(Context paramContext, RequestInfo paramRequestInfo) {
		super(paramContext, paramRequestInfo);
	}

	public boolean execute() {
		if (isIdle()) {
			if (!isNetworkAvailable()) {
				setState(-4);
				boolean flag = false;
				return flag;
			}
			setError(null);
			setState(-2);

			this.client = new DefaultHttpClient();

			float timeout = getTimeout();
			if (timeout > 0.0F) {
				this.client.getParams().setParameter("http.socket.timeout", Integer.valueOf((int) (timeout * 1000)));

				this.client.getParams().setParameter("http.connection.timeout", Integer.valueOf((int) (1000 * timeout)));
			}

			ProxyInfo localProxyInfo = getProxy();
			if (localProxyInfo != null) {
				HttpHost localHttpHost = new HttpHost(
						localProxyInfo.getHost(), localProxyInfo.getPort(), "http");

				this.client.getParams().setParameter("http.route.default-proxy", localHttpHost);
			}

			RequestInfo request = getRequest();
			HttpUriRequest uri;
			if (request.getMethod() == 0) {
				uri = new HttpGet(request.toString());
			} else {
				uri = new HttpPost(request.getUrl());

				try {
					((HttpPost) uri).setEntity(new StringEntity(
							request.encodeParams()));
				} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
					localUnsupportedEncodingException.printStackTrace();
				}
			}

			Map requestHeaders = request.getHeaders();
			Iterator headerIterator = requestHeaders.keySet().iterator();
			while (headerIterator.hasNext()) {
				String headerName = (String) headerIterator.next();
				String headerValue = requestHeaders.get(headerName).toString();
				uri.addHeader(headerName, headerValue);
			}

			try {
				HttpResponse response = this.client.execute(uri);

				int i = response.getStatusLine().getStatusCode();
				HashMap responseHeaders = new HashMap();

				Header[] allHeaders = response.getAllHeaders();
				int k = allHeaders.length;
				for (int i1 = 0; i1 < k; i1++) {
					Header header = allHeaders[i1];
					((Map) responseHeaders).put(header.getName(),
							header.getValue());
				}
				setHeaders((Map) responseHeaders);

				setContent(response.getEntity().getContent());
				if (String.valueOf(i).startsWith("2")) {
					setState(200);
					return true;
				}
				setState(-3);
			} catch (OutOfMemoryError localOutOfMemoryError) {
				setError(null);
				setState(-3);
			} catch (Exception localException) {
				localException.printStackTrace();
				setError(localException);
				setState(-3);
			}
		}
		return false;
	}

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
		return;
	}
}
