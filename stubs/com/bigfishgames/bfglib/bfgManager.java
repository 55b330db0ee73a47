/*
 * Stand-in for the publisher SDK's manager. It keeps the activity it is given and sends the
 * start-up notifications the game waits for, posted to the main looper as the SDK does: a cold
 * start on the first start in the app's process, a warm start after that, and branding completed
 * at once (no branding is shown). Privacy, support, terms and more games only log.
 */
package com.bigfishgames.bfglib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class bfgManager {

	private static final String TAG = "bfgManager";
	private static final bfgManager sharedInstance = new bfgManager();
	private static final List<bfgManagerPauseResumeDelegate> delegates = new ArrayList<bfgManagerPauseResumeDelegate>();
	private static Activity activity;
	private static Context startedIn;

	public static bfgManager sharedInstance() {
		return sharedInstance;
	}

	public static void activityCreated(Activity a) {
		activity = a;
	}

	public static void initializeWithActivity(Activity a, Bundle savedInstanceState) {
		activity = a;
	}

	public static Context getBaseContext() {
		return activity.getApplicationContext();
	}

	public static Activity getParentViewController() {
		return activity;
	}

	public void setParentViewController(Activity a) {
		activity = a;
	}

	public Activity getTopMostViewController() {
		return activity;
	}

	public static void start(Activity a) {
		boolean coldStart = startedIn != a.getApplicationContext();
		startedIn = a.getApplicationContext();
		post(coldStart ? "BFGPROMODASHBOARD_NOTIFICATION_CONTINUE" : "BFGPROMODASHBOARD_NOTIFICATION_APPLICATION_RESUMED", null);
	}

	public static void stop(Activity a) {
		Log.d(TAG, "stop");
	}

	public static void pause(Activity a) {
		for (bfgManagerPauseResumeDelegate delegate : new ArrayList<bfgManagerPauseResumeDelegate>(delegates)) {
			delegate.bfgManagerShouldPauseGame();
		}
	}

	public static void resume(Activity a) {
		post("bfg_app_resume", null);
	}

	public static void addPauseResumeDelegate(bfgManagerPauseResumeDelegate delegate) {
		delegates.add(delegate);
	}

	public static void removePauseResumeDelegate(bfgManagerPauseResumeDelegate delegate) {
		delegates.remove(delegate);
	}

	public static void postRunnable(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** Posts a notification from the SDK to the main looper, after the caller returns. */
	public static void post(final String name, final Object object) {
		Log.d(TAG, "posting " + name);
		postRunnable(new Runnable() {
			public void run() {
				NSNotificationCenter.defaultCenter().postNotification(name, object);
			}
		});
	}

	public void startBranding() {
		post("BFGBRANDING_NOTIFICATION_COMPLETED", null);
	}

	public void showPrivacy() {
		Log.d(TAG, "showPrivacy");
	}

	public void showSupport() {
		Log.d(TAG, "showSupport");
	}

	public void showTerms() {
		Log.d(TAG, "showTerms");
	}

	public void showMoreGames() {
		Log.d(TAG, "showMoreGames");
	}
}
