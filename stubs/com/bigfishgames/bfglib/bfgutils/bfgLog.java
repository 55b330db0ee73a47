/*
 * Stand-in for the publisher SDK's logger.
 */
package com.bigfishgames.bfglib.bfgutils;

import android.util.Log;

public class bfgLog {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
