/*
 * Runs in-app purchases of one non-consumable unlock product through the bfgPurchase store service
 * and keeps a per-product purchase count in the activity's private preferences. The constructor
 * subscribes this object's public handler methods to store notifications, and setupService must
 * run before any count method, because it creates the preferences and the _skus list. After
 * billing starts, updateProductInfo leads to notification_productinformation, which asks for a
 * restore of each tracked sku; restore-succeeded notifications mark purchaseStatus, and
 * restore-completed counts them into restoreCount. buy starts a purchase on the UI thread; success
 * raises the stored count and finishes the purchase, and failure shows a dialog only for purchases
 * the user started. Most state is static, so every instance shares it.
 */
package com.evrevan.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bigfishgames.bfglib.NSNotification;
import com.bigfishgames.bfglib.NSNotificationCenter;
import com.bigfishgames.bfglib.bfgManager;
import com.bigfishgames.bfglib.bfgpurchase.bfgPurchase;
import com.bigfishgames.bfglib.bfgutils.bfgUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Singleton controller; the static fields outlive any one instance, while the three service flags
 * and restoreCount belong to the current instance.
 */
public class PurchaseController {
    private static final String TAG = "PurchaseController";

    /** SharedPreferences class to store inventory information */
    private static SharedPreferences _shared_preferences;

    /** Editor to write to _shared_preferences */
    private static SharedPreferences.Editor _preferences_editor;

    /** The number of products which are to be bought */
    private static final int numberOfProducts= 1;

    /** Non-Consumables restored successfully */
    private static boolean[] purchaseStatus = new boolean[numberOfProducts];

    /** Singleton instance of PurchaseController */
    private static PurchaseController _instance = null;

    /** Returns singleton instance of PurchaseController */
    public static synchronized PurchaseController getInstance() {
        // The static synchronized method serializes creation. OnDestroy clears _instance, so the
        // next call builds a new controller, which registers its observers again and rebuilds
        // _nonconsumable_skus.
        if (_instance == null) {
            _instance = new PurchaseController();
        }
        return _instance;
    }

    /** Returns the name of the app store in use */
    public static String getStoreName() {
        return bfgPurchase.sharedInstance().getAppstoreName();
    }

    /** Product ID prefix differs on each store */
    public static String _sku_prefix = bfgPurchase.sharedInstance().getAppstoreName().equalsIgnoreCase("Google") ? bfgManager.getBaseContext().getPackageName() + "." : bfgManager.getBaseContext().getPackageName().toLowerCase(Locale.getDefault()) + ".";

    /** Product ids used in an app */
    private static List<String> _skus = null;

    /** Consumable product ids used in an app */
    public static List<String> _consumable_skus = null;

    /** Non-consumable product ids used in an app */
    public static List<String> _nonconsumable_skus = null;

    /** Was the product purchase initiated by the user */
    private static boolean _user_triggered_purchase = false;

    /** Is In App Billing service available */
    private boolean _purchaseServiceAvailable = false;

    /** Have we received product informations successfully */
    private boolean _productInfoAquired = false;

    /** Has service been initialised */
    private boolean _purchaseServiceStarted = false;

    /** The default non consumable sku */
    public String _default_product_suffix = "ceunlock";

    /** Number of purchases restored in the last restore run */
    private int restoreCount = 0;

    /** Private constructor, singleton class */
    private PurchaseController() {
        Log.d("MExtPurchase", "Initializing PurchaseController");

        // Each second argument is the name of a public handler method below, so renaming a handler
        // means changing its string here as well.
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_billing_init_failed", "NOTIFICATION_BILLING_INITIALIZE_FAILED", null);
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_billing_init_succeeded", "NOTIFICATION_BILLING_INITIALIZE_SUCCEEDED", null);
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_productinformation", "NOTIFICATION_PURCHASE_PRODUCTINFORMATION", null);
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_askuser", "NOTIFICATION_PURCHASE_ASKUSER", null);
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_purchase_succeeded", "NOTIFICATION_PURCHASE_SUCCEEDED", null);
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_purchase_failed", "NOTIFICATION_PURCHASE_FAILED", null);
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_restore_succeeded", "NOTIFICATION_RESTORE_SUCCEEDED", null);
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_restore_failed", "NOTIFICATION_RESTORE_FAILED", null);
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_restore_completed", "NOTIFICATION_RESTORE_COMPLETED", null);
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_application_resumed", "bfg_app_resume", null);
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_playhaven_virtual_good_promotion", "BFG_NOTIFICATION_PLACEMENT_CONTENT_START_PURCHASE", null);
        NSNotificationCenter.defaultCenter().addObserver(this, "notification_get_user_id_succeeded", "NOTIFICATION_PURCHASE_GETUSERID_SUCCEEDED", null);

        //Add non consumables
        _nonconsumable_skus = new ArrayList<String>();
        // The default sku is _sku_prefix plus "ceunlock". For a package named com.Example.App this
        // is "com.Example.App.ceunlock" when the store name equals "Google" ignoring case, and
        // "com.example.app.ceunlock" on any other store.
        _nonconsumable_skus.add(_sku_prefix + _default_product_suffix);
    }

    /** Cleans up the service and releases the singleton */
    private void OnDestroy() {
        // Stops the store service before dropping the singleton reference.
        cleanupService();
        _instance = null;
    }

    /** Prepare the shared preference and skus list */
    private void initializeInventory() {
        // Append all skus into one
        _skus = new ArrayList<String>();
        // Only non-consumables go into _skus, and index 0 is the default sku; the restore loops
        // read just the first numberOfProducts entries.
        _skus.addAll(_nonconsumable_skus);

        // Needs MActivity._instance to be non-null; Activity.getPreferences gives a file private
        // to that activity, so counts stored here belong to it.
        _shared_preferences = MActivity._instance.getPreferences(MActivity.MODE_PRIVATE);
        _preferences_editor = _shared_preferences.edit();
    }

    public void incrementInventoryCount(String sku) {
        // Keys are lowercased with the default locale, the same way as in decrementInventoryCount
        // and getPurchasedCount, so differing sku case still hits one key. This needs setupService
        // to have run, because _shared_preferences stays null until initializeInventory.
        String key = sku.toLowerCase(Locale.getDefault());
        int count = _shared_preferences.getInt(key, 0);
        count++;
        _preferences_editor.putInt(key, count);
        // commit writes synchronously before returning.
        _preferences_editor.commit();
    }

    public void decrementInventoryCount(String sku) {
        String key = sku.toLowerCase(Locale.getDefault());
        int count = _shared_preferences.getInt(key, 0);
        // The count never goes below zero; at 0 nothing is written.
        if (count > 0) {
            count--;
            _preferences_editor.putInt(key, count);
            _preferences_editor.commit();
        }
    }

    public String getDefaultSku() {
        // Returns an empty string when there are no non-consumable skus.
        return _nonconsumable_skus.size() == 0 ? "" : _nonconsumable_skus.get(0);
    }

    public final Hashtable<String, Object> getProductInfo(String purchase_id) {
        // undoBuyWallPurchase treats a null result as an unknown product and stops.
        return bfgPurchase.sharedInstance().productInformation(purchase_id);
    }

    public int getPurchasedCount(String purchase_id) {
        String key = purchase_id.toLowerCase(Locale.getDefault());
        // A sku that was never bought reads as 0.
        return  _shared_preferences.getInt(key, 0);
    }

    /** Initiates the purchase process */
    public void buy(final String productid) {
        // The flag is set before the availability check, so it stays true even when this call only
        // starts the service and no purchase begins.
        _user_triggered_purchase = true;

        // Let's Pre-Empt all purchase requests with a check for the top most view controller
        Activity topActivity = bfgManager.sharedInstance().getTopMostViewController();
        // Without a top activity nothing happens apart from the log line.
        if(topActivity != null) {
            Log.d("PurchaseController", topActivity.getPackageName());

            // When billing is not yet available, the product id is not kept: this call only starts
            // the service, and a later buy call is needed once notification_billing_init_succeeded
            // has set the flag.
            if(_purchaseServiceAvailable) {
                if (productid != null && MActivity._instance != null) {
                    // Buy product
                    MActivity._instance.runOnUiThread(new Runnable() {
                        // beginPurchase returning false means the purchase did not start; an event
                        // is logged here in addition to any purchase-failed notification.
                        public void run() {
                            boolean success =bfgPurchase.sharedInstance().beginPurchase(productid);
                            if (!success && MExtBFG._instance != null) {
                                MExtBFG._instance.logEventOnPurchaseFailed();
                            }
                        }
                    });
                }
            }
            else
                startUsingService();
        }
        else {
            Log.d("PurchaseController", "Lost topActivity");
        }
    }

    private void purchaseFailedDialog() {
        // Builds the dialog on MActivity._instance; notification_purchase_failed calls this on the
        // UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(MActivity._instance);
        builder.setMessage("Sorry. Something went wrong with your purchase. Please try again later.")
                .setTitle("Purchase Failed");

        builder.setPositiveButton(bfgUtils.getStringFromRes("ok"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /** Sets up the service and prepares the inventory */
    public final void setupService(List<String> consumable_skus, List<String> nonconsumable_skus) {
        // Both sku arguments go unused; onNetworkConnected passes nulls. initializeInventory runs
        // after the store setup.
        bfgPurchase.sharedInstance().setupService(MActivity._instance);

        initializeInventory();
    }

    /** Starts the service */
    public final void startUsingService() {
        bfgPurchase.sharedInstance().startUsingService();
    }

    /** Resume the service when returning to app */
    public final void resumeUsingService() {
        bfgPurchase.sharedInstance().resumeUsingService();
    }

    /** Stops the service */
    public final void stopUsingService() {
        bfgPurchase.sharedInstance().stopUsingService();
    }

    /** Stop the service and cleanup */
    public final void cleanupService() {
        bfgPurchase.sharedInstance().cleanupService();
    }

    /** Handle activity results for the purchase service */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        bfgPurchase.sharedInstance().handleActivityResult(requestCode, resultCode, data);
    }

    /** Consumes all purchases */
    public final void consumeAllPurchases() {
        // Returns early when the list is empty or there is no activity; otherwise one
        // consumePurchase call per consumable sku, in list order, on the UI thread.
        if(_consumable_skus.size() == 0 || MActivity._instance == null)
            return;
        MActivity._instance.runOnUiThread(new Runnable() {
            public void run() {
                Iterator<String> it = _consumable_skus.iterator();
                while(it.hasNext()) {
                    String sku = it.next();
                    bfgPurchase.sharedInstance().consumePurchase(sku);
                }
            }
        });
    }

    /** Acquire the product information asynchronously */
    public final boolean updateProductInfo() {

        // The request is asynchronous and its result arrives through
        // notification_productinformation; the method returns true whether or not an activity
        // exists to run it.
        if(MActivity._instance != null) {
            MActivity._instance.runOnUiThread(new Runnable() {
                public void run() {
                    bfgPurchase.sharedInstance().acquireProductInformation(_skus);
                }
            });
        }
        return true;
    }

    /** Notification handler for Playhaven promotions */
    public void notification_playhaven_virtual_good_promotion(NSNotification notification) {
        if(notification.getObject() instanceof Hashtable) {
            // The notification object must be a Hashtable holding "purchaseProductID", whose value
            // is used through toString.
            final String pID = ((Hashtable)notification.getObject()).get("purchaseProductID").toString();
            Log.d(TAG, "Notifcation Start Purchase from Playhaven: called; purchase productID: " + pID);

            // Update product info
            if(MActivity._instance != null) {
                MActivity._instance.runOnUiThread(new Runnable() {
                    public void run() {
                        // Product information is requested and the purchase begun in the same
                        // runnable, without waiting for the information notification.
                        bfgPurchase.sharedInstance().acquireProductInformation(pID);
                        bfgPurchase.sharedInstance().beginPurchase(pID);
                    }
                });
            }
            // The promoted id is appended after the tracked entries. With one product it lands at
            // index 1, beyond every restore loop, so it never gets a restore status.
            _skus.add(pID);
            _user_triggered_purchase = true;
        }
    }

    /** Notification handler when the In App Billing Service has been successfully initialised */
    public void notification_billing_init_succeeded(NSNotification notification) {
        Log.d("PurchaseService", "notification_billing_init_succeeded");
        // The flag is set before the info request, so later buy calls go straight to
        // beginPurchase.
        _purchaseServiceAvailable = true;
        updateProductInfo();
    }

    /** Called when app connects to the internet. Starts Service and updates product info */
    public void onNetworkConnected() {
        // On the first connection the service is set up and started, and availability waits for
        // the init-succeeded notification. Once billing is available, product info is fetched
        // again if it never arrived or if the last restore found nothing, and the service is
        // resumed.
        if (!_purchaseServiceAvailable) {
            setupService(null, null);
            startUsingService();
        }
        else {
            // Example: a user who owns nothing ends each restore with restoreCount 0, so every
            // reconnect fetches product info and runs restores again.
            if(!_productInfoAquired || restoreCount == 0)
                updateProductInfo();
            resumeUsingService();
        }

    }

    /** Notification handler when the In App Billing Service has failed to initialise */
    public void notification_billing_init_failed(NSNotification notification) {
        _purchaseServiceAvailable = false;
        Log.d("PurchaseService", "Initialization of PurchaseService failed");
    }

    /** Notification handler for receiving product information from the store */
    public void notification_productinformation(NSNotification notification) {
        // Each arrival of product info resets restoreCount and the statuses before new restore
        // requests go out, so stale results from an earlier run are never counted.
        restoreCount = 0;
        for( int i = 0; i < numberOfProducts; i++ ) {
            purchaseStatus[i] = false;
            if(_skus.get(i) != null) {
                bfgPurchase.sharedInstance().restorePurchase(_skus.get(i));
            }
        }

        // Set once the restore requests are sent, not when they finish.
        _productInfoAquired = true;
    }

    public void notification_application_resumed(NSNotification notification) {
        bfgPurchase.sharedInstance().resumeUsingService();
    }

    /**
     * The notification object is the restored sku string; the match ignores case, so
     * "COM.EXAMPLE.APP.CEUNLOCK" marks the status of the default sku.
     */
    public void notification_restore_succeeded(NSNotification notification) {
        if(_nonconsumable_skus.size() == 0)
            return;
        String restoredSKU = (String)(String)notification.getObject();
        for( int i = 0; i < numberOfProducts; i++ ) {
            if(restoredSKU.equalsIgnoreCase(_skus.get(i)))
                purchaseStatus[i] = true;

        }
    }

    public void notification_restore_failed(NSNotification notification) {
        // Clearing the flag means a later purchase failure shows no dialog unless buy or a
        // promotion sets it again.
        if(MExtBFG._instance != null)   MExtBFG._instance.logEventOnRestoredFailed();
        _user_triggered_purchase = false;
    }

    public void notification_restore_completed(NSNotification notification) {
        // Only the first numberOfProducts skus have a restore status
        for( int i = 0; i < _skus.size() && i < purchaseStatus.length; i++ ) {
            // Each restored tracked sku logs one event and adds one to restoreCount; with one
            // product the count ends at 0 or 1.
            if(_skus.get(i) != null) {
                if(purchaseStatus[i]) {
                    if(MExtBFG._instance != null) MExtBFG._instance.logEventOnRestoredSucceeded();
                    restoreCount++;
                }
            }
        }
        _user_triggered_purchase = false;
    }

    public void notification_purchase_succeeded(NSNotification notification) {
        Log.d("PurchaseController", "Purchase Succeeded.");
        // The object is the purchased product id; its stored count is raised before finishPurchase
        // is called.
        String product_id = (String)notification.getObject();
        _user_triggered_purchase = false;

        incrementInventoryCount(product_id);
        bfgPurchase.sharedInstance().finishPurchase(product_id);
        if(MExtBFG._instance != null) MExtBFG._instance.logEventOnPurchaseSucceeded();
    }

    public void notification_purchase_failed(NSNotification notification) {
        Log.d("PurchaseController", "Purchase Failed. product id: " + (String)notification.getObject());
        if(MExtBFG._instance != null) MExtBFG._instance.logEventOnPurchaseFailed();
        // The dialog appears only for purchases started by buy or a promotion; the flag is cleared
        // afterwards either way.
        if(_user_triggered_purchase) {
            MActivity._instance.runOnUiThread(new Runnable() {
                public void run() {
                    purchaseFailedDialog();
                }
            });
        }
        _user_triggered_purchase = false;
    }

    //Complete purchase
    public void notification_askuser(final NSNotification notification) {
        if (MActivity._instance != null) {
            MActivity._instance.runOnUiThread(new Runnable() {
                public void run() {

                    // Handles the ask-user notification by completing the purchase named in the
                    // notification object, on the UI thread.
                    bfgPurchase.sharedInstance().completePurchase((String)notification.getObject());
                }
            });
        }
    }

    /**
     * Notifications of a user id are received but ignored.
     */
    public void notification_get_user_id_succeeded(NSNotification notification) {
    }

    public void onActivityResult(MActivity activity, int requestCode, int resultCode, Intent data)
    {
        // The activity argument is ignored; only the codes and intent reach the store service.
        handleActivityResult(requestCode, resultCode, data);
    }

    /** Reverses the purchase of the default sku */
    public final void undoBuyWallPurchase() {
        // An unknown default sku returns early, so no cancel event is logged.
        if(getProductInfo(getDefaultSku()) == null){
            return;
        }
        else {
            // The store purchase is consumed first, then the local count goes down by one if it is
            // not already zero.
            bfgPurchase.sharedInstance().consumePurchase(getDefaultSku());
            if(getPurchasedCount(getDefaultSku()) != 0) {
                getInstance().decrementInventoryCount(getDefaultSku());
            }
        }

        if(MExtBFG._instance != null) MExtBFG._instance.logEventOnPurchaseCanceled();
    }
}
