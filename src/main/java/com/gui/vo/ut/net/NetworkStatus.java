/*
 * Read-only view of the device's current network: type, availability and whether it is Wi-Fi.
 */
package com.gui.vo.ut.net;

public interface NetworkStatus {

	public abstract String getNetworkType();

	public abstract boolean isAvailable();

	public abstract boolean isWifi();

}
