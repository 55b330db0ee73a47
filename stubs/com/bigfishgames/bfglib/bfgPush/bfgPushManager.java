/*
 * Stand-in for the publisher SDK's push service: it logs what it is asked.
 */
package com.bigfishgames.bfglib.bfgPush;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class bfgPushManager {

	public static void reportPush(Context context, Bundle extras) {
		Log.d("bfgPushManager", "reportPush " + extras);
	}

	public static void registerForPushNotifications() {
		Log.d("bfgPushManager", "registerForPushNotifications");
	}
}
