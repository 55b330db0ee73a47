/*
 * Stand-in for the publisher SDK's billing service on the Google store. It answers unpaid: it
 * takes no payment and owns nothing, so a purchase fails and a restore finds nothing. Product
 * information is known for the ids it was asked about. Its notifications are posted to the main
 * looper, as the SDK does.
 */
package com.bigfishgames.bfglib.bfgpurchase;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bigfishgames.bfglib.bfgManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class bfgPurchase {

	private static final String TAG = "bfgPurchase";
	private static final bfgPurchase sharedInstance = new bfgPurchase();
	private final Set<String> products = new HashSet<String>();
	private Activity activity;

	public static bfgPurchase sharedInstance() {
		return sharedInstance;
	}

	public String getAppstoreName() {
		return "Google";
	}

	public void setupService(Activity activity) {
		this.activity = activity;
	}

	public void startUsingService() {
		bfgManager.post("NOTIFICATION_BILLING_INITIALIZE_SUCCEEDED", null);
	}

	public void resumeUsingService() {
		Log.d(TAG, "resumeUsingService");
	}

	public void stopUsingService() {
		Log.d(TAG, "stopUsingService");
	}

	public void cleanupService() {
		products.clear();
		activity = null;
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "handleActivityResult " + requestCode);
	}

	public void acquireProductInformation(List<String> productIds) {
		Log.d(TAG, "acquireProductInformation " + productIds);
		products.addAll(productIds);
		bfgManager.post("NOTIFICATION_PURCHASE_PRODUCTINFORMATION", null);
	}

	public void acquireProductInformation(String productId) {
		acquireProductInformation(Collections.singletonList(productId));
	}

	public Hashtable<String, Object> productInformation(String productId) {
		if (!products.contains(productId)) {
			return null;
		}
		Hashtable<String, Object> info = new Hashtable<String, Object>();
		info.put("productId", productId);
		return info;
	}

	public void restorePurchase(String productId) {
		Log.d(TAG, "restorePurchase " + productId + ": not owned");
		bfgManager.post("NOTIFICATION_RESTORE_COMPLETED", null);
	}

	public boolean beginPurchase(String productId) {
		Log.d(TAG, "beginPurchase " + productId + ": no payment taken");
		bfgManager.post("NOTIFICATION_PURCHASE_FAILED", productId);
		return true;
	}

	public void finishPurchase(String productId) {
		Log.d(TAG, "finishPurchase " + productId);
	}

	public void completePurchase(String productId) {
		Log.d(TAG, "completePurchase " + productId);
	}

	public void consumePurchase(String productId) {
		Log.d(TAG, "consumePurchase " + productId);
	}
}
