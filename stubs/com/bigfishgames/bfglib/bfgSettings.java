/*
 * Stand-in for the publisher SDK's settings store: flags kept in the app's "bfgSettings"
 * preferences.
 */
package com.bigfishgames.bfglib;

import android.content.Context;

public class bfgSettings {

	public static boolean getBoolean(String key, boolean defaultValue) {
		return bfgManager.getBaseContext().getSharedPreferences("bfgSettings", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}
}
