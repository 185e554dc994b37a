/*
 * Immutable host and port of a proxy.
 */
package com.gui.vo.ut.net;

public class ProxyInfo {
	private String host;
	private int port;

	public ProxyInfo(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
}
