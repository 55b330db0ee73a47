/*
 * Stand-in for the publisher SDK's local notifications: cancelling one removes that notification.
 */
package com.bigfishgames.bfglib;

import android.app.NotificationManager;
import android.content.Context;

public class bfgLocalNotificationManager {

	private static final bfgLocalNotificationManager sharedInstance = new bfgLocalNotificationManager();

	public static bfgLocalNotificationManager sharedInstance() {
		return sharedInstance;
	}

	public void cancelNotification(int id) {
		((NotificationManager) bfgManager.getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}
}
