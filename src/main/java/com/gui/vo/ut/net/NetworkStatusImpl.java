/*
 * Answers NetworkStatus queries from ConnectivityManager's active network on each call, through
 * one shared instance.
 */
package com.gui.vo.ut.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatusImpl implements NetworkStatus {
	private static NetworkStatusImpl instance;
	private Context context;

	private NetworkStatusImpl(Context context) {
		this.context = context;
	}

	/**
	 * The instance is created on first use and keeps the Context from that first call; contexts
	 * passed later are ignored.
	 */
	public static NetworkStatus getInstance(Context context) {
		if (instance == null)
			instance = new NetworkStatusImpl(context);
		return instance;
	}

	/**
	 * Returns an empty string when there is no active network, otherwise the network's type name.
	 */
	public String getNetworkType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		String type;
		if (info == null) {
			type = "";
		} else {
			type = info.getTypeName();
			String subType = info.getExtraInfo();
			if (!type.toLowerCase().startsWith(""))
				if (subType != null && subType.length() > 0)
					type = subType;
				else
					type = info.getTypeName();
		}
		return type;
	}

	public boolean isAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// No active network means false; otherwise either available or connected-or-connecting is
		// enough.
		return network != null ? network.isAvailable()
				|| network.isConnectedOrConnecting() : false;
	}

	public boolean isWifi() {
		// Compares lowercased so any casing of a name ending in wifi matches. Example: "WIFI"
		// gives true and "mobile" gives false.
		return getNetworkType().toLowerCase().endsWith("wifi");
	}
}
