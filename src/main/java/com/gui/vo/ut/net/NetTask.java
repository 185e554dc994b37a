/*
 * Base class for a network task with a state field, a stored response and a state listener. State
 * -1 is idle and new; subclasses move it through their run, and setState notifies the listener
 * only on an actual change. The proxy and network checks read the active network from
 * ConnectivityManager. TaskQueue and WorkerThread decide from this state whether to run or drop a
 * task.
 */
package com.gui.vo.ut.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.util.Map;

import com.gui.vo.ut.strings.StringConstants;

public abstract class NetTask {

	protected Context context;
	private RequestInfo request;
	private ProxyInfo proxy;
	/**
	 * Values used here: -1 idle, -2 running, -3 failed or aborted, -4 no network, 200 success.
	 * isIdle treats -1, -3 and -4 as idle.
	 */
	private int state;
	private InputStream content;
	private Map headers;
	private Exception error;
	private float timeout;
    private StateListener listener;

	public NetTask(Context context, RequestInfo request) {
		this.context = context;
		this.request = request;
		state = -1;
		// Timeout in seconds, 30 by default.
		timeout = 30.0F;
	}
	/**
	 * Repeating the current state is ignored, so the listener sees each change once.
	 */
	protected void setState(int state) {
		if (state != this.state) {
			this.state = state;
			if (listener != null) {
				listener.onStateChanged(this, state);
			}
		}
	}

	public void setListener(StateListener listener) {
		this.listener = listener;
	}

	protected void setContent(InputStream content) {
		this.content = content;
	}

	protected void setError(Exception error) {
		this.error = error;
	}

	protected void setHeaders(Map headers) {
		this.headers = headers;
	}

	public abstract boolean execute();

	public abstract void abort();

	public boolean isIdle() {
		switch (state) {
			case -4:
			case -3:
			case -1:
				return true;
		}
		return false;
	}

	public RequestInfo getRequest() {
		return request;
	}

	/**
	 * Aborts any running work, then sets the state straight back to -1 without telling the
	 * listener.
	 */
	public void reset() {
		abort();
		state = -1;
	}

	public InputStream getContentStream() {
		return content;
	}

	public Map getHeaders() {
		return headers;
	}

	public int getState() {
		return state;
	}

	public Exception getError() {
		return error;
	}

	public float getTimeout() {
		return timeout;
	}

	/**
	 * The proxy depends on the active network's extra info. A match with one group of constants or
	 * with the other constant, compared ignoring case, gives a new ProxyInfo on port 80 each time.
	 * Otherwise, or when the lookup throws, the proxy field is returned, and this class never
	 * assigns it.
	 */
	public ProxyInfo getProxy() {
		if (proxy == null) {
			try {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if (ni != null) {
					String ex = ni.getExtraInfo();
					if (StringConstants.encodedConstant135.equals(ex) ||
							StringConstants.encodedConstant136
									.equals(ex) ||
							StringConstants.encodedConstant135
									.equals(ex) ||
							StringConstants.encodedConstant137
									.equals(ex)) {
						return new ProxyInfo(StringConstants.encodedConstant139, 80);
					} else if (StringConstants.encodedConstant138.equalsIgnoreCase(ex)) {
						return new ProxyInfo(StringConstants.encodedConstant140, 80);
					}
				}
			} catch (Exception ex) {
			}
		}
		return proxy;
	}

	/**
	 * Reports true whenever an active network exists. If the lookup throws, it also returns true,
	 * so the request is still tried.
	 */
	public boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			return ni != null;
		} catch (Exception ex) {
		}
		return true;
	}
}
