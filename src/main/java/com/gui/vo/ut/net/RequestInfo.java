/*
 * Describes an HTTP request: URL, headers, parameters and a method code read by HttpRequestTask.
 * Parameters are form-encoded either into the query string by toString or into a POST body.
 */
package com.gui.vo.ut.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestInfo {
	private String url;
	private Map headers;
	/**
	 * Kept in a LinkedHashMap, so the encoded parameters keep their insertion order.
	 */
	private Map params;
	private int method;

	public RequestInfo(String url) {
		this.url = url;
		// Method 0 is read as GET by HttpRequestTask.
		this.method = 0;
		this.params = new LinkedHashMap();
		this.headers = new LinkedHashMap();
	}

	public Map getHeaders() {
		return headers;
	}

	public void putHeader(String name, Object value) {
		headers.put(name, value);
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Skips null values and form-encodes the rest as UTF-8. Example: a=1 and b="x y" encode as
	 * a=1&b=x+y. With no parameters, or only null values, the result is empty.
	 */
	public String encodeParams() {
		String ret = "";
		if (!params.isEmpty()) {
			List ps = new ArrayList();
			Iterator iter = params.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				Object value = params.get(key);
				if (value != null) {
					ps.add(new BasicNameValuePair(key, value.toString()));
				}
			}
			ret = URLEncodedUtils.format(ps, "utf-8");
		}
		return ret;
	}

	/**
	 * Gives the URL alone when nothing encodes; otherwise URL, a question mark, then the query.
	 */
	public String toString() {
		String params = encodeParams();
		if (params.equals(""))
			return url;

		return url + '?' + params;
	}
}
