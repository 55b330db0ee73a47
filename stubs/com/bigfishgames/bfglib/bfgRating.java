/*
 * Stand-in for the publisher SDK's rating service: it logs what it is asked and shows nothing.
 * The main menu rate button can show until the app has been rated.
 */
package com.bigfishgames.bfglib;

import android.app.Activity;
import android.util.Log;

public class bfgRating {

	private static final String TAG = "bfgRating";
	private static final bfgRating sharedInstance = new bfgRating();

	public static bfgRating sharedInstance() {
		return sharedInstance;
	}

	public void mainMenuRateApp() {
		Log.d(TAG, "mainMenuRateApp");
	}

	public void userDidSignificantEvent(Activity activity) {
		Log.d(TAG, "userDidSignificantEvent");
	}

	public boolean canShowMainMenuRateButton() {
		return !bfgSettings.getBoolean("rating_happened", false);
	}

	public void mainMenuGiveFeedback(Activity activity) {
		Log.d(TAG, "mainMenuGiveFeedback");
	}
}
