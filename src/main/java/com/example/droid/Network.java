/*
 * Reports whether the device has a connected active network, using the system connectivity
 * service.
 */
package com.example.droid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {
	/**
	 * Returns true when the device has an active network that is connected.
	 */
	public static boolean getConnectivityStatus(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = manager.getActiveNetworkInfo();
		// A null result means there is no active network at all, which gives false.
		return active != null && active.isConnected();
	}
}
