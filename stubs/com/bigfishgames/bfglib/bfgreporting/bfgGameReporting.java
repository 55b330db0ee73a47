/*
 * Stand-in for the publisher SDK's analytics: each report is logged under the tag
 * "bfgGameReporting" and sent nowhere.
 */
package com.bigfishgames.bfglib.bfgreporting;

import android.util.Log;

public class bfgGameReporting {

	private static final bfgGameReporting sharedInstance = new bfgGameReporting();

	public static bfgGameReporting sharedInstance() {
		return sharedInstance;
	}

	private void report(String event, Object value) {
		Log.d("bfgGameReporting", event + " " + value);
	}

	public void logMainMenuShown() {
		report("logMainMenuShown", null);
	}

	public void logOptionsShown() {
		report("logOptionsShown", null);
	}

	public void logPurchaseMainMenuShown() {
		report("logPurchaseMainMenuShown", null);
	}

	public void logPurchaseMainMenuClosed() {
		report("logPurchaseMainMenuClosed", null);
	}

	public void logIAPButtonTapped(int index) {
		report("logIAPButtonTapped", index);
	}

	public void logPurchasePayWallShown(String payWall) {
		report("logPurchasePayWallShown", payWall);
	}

	public void logLevelStart(String level) {
		report("logLevelStart", level);
	}

	public void logLevelFinished(String level) {
		report("logLevelFinished", level);
	}

	public void logMiniGameStart(String miniGame) {
		report("logMiniGameStart", miniGame);
	}

	public void logMiniGameSkipped(String miniGame) {
		report("logMiniGameSkipped", miniGame);
	}

	public void logMiniGameFinished(String miniGame) {
		report("logMiniGameFinished", miniGame);
	}

	public void logAchievementEarned(String achievement) {
		report("logAchievementEarned", achievement);
	}

	public void logGameCompleted() {
		report("logGameCompleted", null);
	}

	public void logGameHintRequested() {
		report("logGameHintRequested", null);
	}

	public void logCustomEvent(String name, String value, String level, String details1, String details2, String details3, String additionalData) {
		report("logCustomEvent", name);
	}
}
