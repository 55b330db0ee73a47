/*
 * Stand-in for the publisher SDK's connectivity monitor: a receiver of connectivity changes that
 * logs them.
 */
package com.bigfishgames.bfglib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

public class bfgReachability extends BroadcastReceiver {

	/** Registers a new monitor with the activity; the caller unregisters it. */
	public static bfgReachability startMonitoringConnectivity(Activity activity) {
		bfgReachability reachability = new bfgReachability();
		activity.registerReceiver(reachability, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		return reachability;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("bfgReachability", "connectivity changed");
	}
}
