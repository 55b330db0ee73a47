package com.evrevan.game;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads build values that the manifest carries as application meta-data.
 */
public class MUtils {

	public static MUtils _instance = null;

	/**
	 * The last instance created is the one that _instance points to.
	 */
	public MUtils() {
		_instance = this;
	}

	/**
	 * Returns the meta-data value of key as a string, or null when the manifest has no such key.
	 */
	public String getValueForKey(String key) {
		try {
			ApplicationInfo info = MActivity._instance.getPackageManager().getApplicationInfo(
					MActivity._instance.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData == null || !info.metaData.containsKey(key)) {
				return null;
			}
			// String.valueOf turns booleans and numbers into text, so true comes back as "true".
			return String.valueOf(info.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
