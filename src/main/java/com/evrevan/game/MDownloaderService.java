package com.evrevan.game;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Downloads the expansion files; MAlarmReceiver starts it when they are missing.
 */
public class MDownloaderService extends DownloaderService {
}
