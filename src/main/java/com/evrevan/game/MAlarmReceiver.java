/*
 * When its alarm fires, asks the expansion-file downloader library to start MDownloaderService if
 * a download is still required; a NameNotFoundException from that check is only printed.
 */
package com.evrevan.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class MAlarmReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		try 
		{
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context,intent,MDownloaderService.class);
		}
		 catch (PackageManager.NameNotFoundException e) 
		{
				e.printStackTrace();
		}
	}
}
