/*
 * Stand-in for the publisher SDK's newsletter sign-up: displaying it counts as sent; nothing is
 * shown or sent.
 */
package com.bigfishgames.bfglib;

import android.app.Activity;
import android.util.Log;

public class bfgSplash {

	private static boolean newsletterSent = false;

	public static boolean getNewsletterSent() {
		return newsletterSent;
	}

	public static void displayNewsletter(Activity activity) {
		Log.d("bfgSplash", "displayNewsletter");
		newsletterSent = true;
	}
}
