/*
 * Stand-in for the publisher SDK's utilities: reads a string resource of the app by name.
 */
package com.bigfishgames.bfglib.bfgutils;

import android.content.Context;

import com.bigfishgames.bfglib.bfgManager;

public class bfgUtils {

	public static String getStringFromRes(String name) {
		Context context = bfgManager.getBaseContext();
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
