/*
 * Stand-in for the expansion downloader library's service. The store's download server can't be
 * reached here, so it is a plain service that downloads nothing.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloaderService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Null in this stub; the library binds a messenger.
		return null;
	}
}
