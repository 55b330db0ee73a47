/*
 * Connects the game's activity to the bfg library. It passes the activity lifecycle to bfgManager,
 * push reporting, reachability and the purchase controller. It also turns library notifications
 * into engine events queued on MSystem. OnCreate initializes the library and wires the delegates,
 * OnStart registers the receivers and notification observers, and OnResume re-binds the parent
 * activity and resumes purchasing; OnPause, OnStop and OnDestroy undo these steps. Game code calls
 * the public show, rating, store, purchase and bfgLogEvent methods. The notification handlers flip
 * the ratingShown and placementShown flags so that opens and closes are reported in pairs.
 */
package com.evrevan.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bigfishgames.bfglib.NSNotification;
import com.bigfishgames.bfglib.NSNotificationCenter;
import com.bigfishgames.bfglib.bfgLocalNotificationManager;
import com.bigfishgames.bfglib.bfgManager;
import com.bigfishgames.bfglib.bfgManagerPauseResumeDelegate;
import com.bigfishgames.bfglib.bfgPush.bfgPushManager;
import com.bigfishgames.bfglib.bfgRating;
import com.bigfishgames.bfglib.bfgReachability;
import com.bigfishgames.bfglib.bfgScreenReceiver;
import com.bigfishgames.bfglib.bfgSettings;
import com.bigfishgames.bfglib.bfgSplash;
import com.bigfishgames.bfglib.bfgpurchase.bfgPurchase;
import com.bigfishgames.bfglib.bfgreporting.bfgGameReporting;
import com.bigfishgames.bfglib.bfgreporting.bfgRave;
import com.bigfishgames.bfglib.bfgutils.bfgLog;
import com.bigfishgames.bfglib.deeplinking.bfgDeferredDeepLinkListener;
import com.bigfishgames.bfglib.deeplinking.bfgDeferredDeepLinkTracker;

public class MExtBFG extends MExtension implements bfgDeferredDeepLinkListener {
	
	/**
	 * Set to the most recently constructed instance and cleared in OnDestroy, so it is null before
	 * construction and after destroy.
	 */
	public static MExtBFG _instance = null;
	/**
	 * True between a rating-opened and a rating-closed notification, so a repeated open or an
	 * unmatched close is ignored.
	 */
	private boolean ratingShown                             = false;
	/**
	 * True between a placement open (or reward unlock) and a placement close, which guards against
	 * pausing or resuming the engine twice.
	 */
	private boolean placementShown						    = false;
	private BroadcastReceiver screenReceiver;
	private bfgReachability reachabilityReceiver;
	boolean brandingShown 									= false;
	/**
	 * Created in OnCreate, added in OnResume and removed in OnPause; both of its callbacks only
	 * log.
	 */
	private bfgManagerPauseResumeDelegate pauseResumeDelegate;
	
	public MExtBFG() {
		super("MExtBFG");
		_instance = this;
		// MActivity._instance must already exist, because construction registers this extension
		// with it.
		MActivity._instance.registerExtension(this);
	}
	
	@Override
	public void OnCreate(Bundle savedInstance) {
		super.OnCreate(savedInstance);
		
		Log.v("MExtBFG", "onCreate");
		
		// The activity is reported as created and the launch intent's push extras are reported
		// before the manager is initialized with the saved state.
		bfgManager.activityCreated(MActivity._instance);
		
		bfgPushManager.reportPush(MActivity._instance, MActivity._instance.getIntent().getExtras());
		
		bfgManager.initializeWithActivity(MActivity._instance, savedInstance);
		
		bfgDeferredDeepLinkTracker.getInstance().setDeferredDeepLinkListener(this);
        
        bfgLocalNotificationManager.sharedInstance().cancelNotification(0);
        
        // Setup receives null for both arguments; the service is then started in OnStart and
        // resumed in OnResume.
        PurchaseController.getInstance().setupService(null, null);
        
        // Each OnCreate builds a new MExtRave, which also registers itself as an extension and
        // replaces MExtRave._instance.
        bfgRave.sharedInstance().setDelegate(new MExtRave());
        
        // Because the default is false, an unset first_launch setting also leads to push
        // registration.
        if(bfgSettings.getBoolean("first_launch", false) == false)
        {
            bfgPushManager.registerForPushNotifications();
        }
        
        pauseResumeDelegate = new bfgManagerPauseResumeDelegate() {
            @Override
            public void bfgManagerShouldPauseGame() {
                Log.d("MExtBFG", "bfgManagerShouldPauseGame");
            }
            @Override
            public void bfgManagerShouldResumeGame() {
                Log.d("MExtBFG", "bfgManagerShouldResumeGame");
            }
        };
	}
	
	/**
	 * Called from OnStart, and OnStop removes these observers again. Handlers are bound by
	 * method-name strings, so renaming a handler without changing its string here stops it being
	 * called. The reward-unlock notification is routed to handlePlacementOpened, so it pauses the
	 * engine only if no placement is already marked open.
	 */
	public void scheduleObserver() {
		bfgLocalNotificationManager.sharedInstance().cancelNotification(0);
		
		NSNotificationCenter.defaultCenter().addObserver(this, "_handleColdStart", "BFGPROMODASHBOARD_NOTIFICATION_CONTINUE", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "_handleBrandingComplete", "BFGBRANDING_NOTIFICATION_COMPLETED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "_handleWarmStart", "BFGPROMODASHBOARD_NOTIFICATION_APPLICATION_RESUMED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "_handleMoreGamesClosed", "BFGPROMODASHBOARD_NOTIFICATION_MOREGAMES_CLOSED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "_handleWebBrowserClosed", "BFGPROMODASHBOARD_NOTIFICATION_WEBBROWSER_CLOSED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "_handleGotoMainMenu", "BFGPROMODASHBOARD_NOTIFICATION_MAINMENU", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "_handleBFGSettingsUpdate", "BFG_NOTIFICATION_STARTUP_SETTINGS_UPDATED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "handleRatingOpened", "BFGRATING_NOTIFICATION_RATING_ALERT_OPENED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "handleRatingClosed", "BFGRATING_NOTIFICATION_RATING_ALERT_CLOSED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "handlePlacementOpened", "BFG_NOTIFICATION_PLACEMENT_CONTENT_LOADED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "handlePlacementClosed", "BFG_NOTIFICATION_PLACEMENT_CONTENT_CLOSED", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "handlePlacementStartPurchase", "BFG_NOTIFICATION_PLACEMENT_CONTENT_START_PURCHASE", null);
		NSNotificationCenter.defaultCenter().addObserver(this, "handlePlacementOpened", "BFG_NOTIFICATION_PLACEMENT_CONTENT_UNLOCK_REWARD", null);
	}
	
	public void unscheduleObserver() {
		// Drops this object's observations in one call, matching what scheduleObserver added.
		NSNotificationCenter.defaultCenter().removeObserver(this);
	}
	
	@Override
	public void OnStart() {
		Log.d("MExtBFG", "OnStart");
		super.OnStart();
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	    filter.addAction(Intent.ACTION_SCREEN_OFF);
	    // A new screen on/off receiver is created on each start and is unregistered in OnStop, so
	    // these two calls stay paired.
	    screenReceiver = new bfgScreenReceiver();
	    MActivity._instance.registerReceiver(screenReceiver, filter);
	    
	    bfgManager.start(MActivity._instance);
	    
	    // The returned receiver is kept so that OnStop can unregister it.
	    reachabilityReceiver = bfgReachability.startMonitoringConnectivity(MActivity._instance);
        
        scheduleObserver();
        
        // During a configuration change the purchase service is left as it is instead of being
        // started again.
        if(!isChangingConfigurations()) {
			PurchaseController.getInstance().startUsingService();
        }
	}
	
	@Override
	public void OnNetworkConnected(){
		super.OnNetworkConnected();
		PurchaseController.getInstance().onNetworkConnected();
	}
	
	public boolean isChangingConfigurations()
	{
	    // True only while the activity is being recreated for a configuration change such as a
	    // rotation.
	    return MActivity._instance.isChangingConfigurations();
	}
	
	@Override
	public void OnPause() {
		Log.d("MExtBFG", "OnPause");
		super.OnPause();
		
		bfgManager.pause(MActivity._instance);
		
		// Stops purchasing only when the pause is not part of a configuration change, which
		// mirrors the guard in OnResume.
		if(!isChangingConfigurations()) {
			PurchaseController.getInstance().stopUsingService();
		}
		
        // Pairs with the add in OnResume, so the delegate is registered only between resume and
        // pause.
        bfgManager.removePauseResumeDelegate(pauseResumeDelegate);
	}
	
	@Override
	public void OnResume() {
		
		Log.d("MExtBFG", "OnResume");
		
		super.OnResume();
		
		// Re-binds the library's parent activity before resuming; getParentViewController reads
		// this value.
		bfgManager.sharedInstance().setParentViewController(MActivity._instance);
		
		bfgManager.resume(MActivity._instance);
        
		// Queues a status update to the engine on every resume.
		onUpdateSplash();
        
		if(!isChangingConfigurations()) {
			PurchaseController.getInstance().resumeUsingService();
        }
		
        bfgManager.addPauseResumeDelegate(pauseResumeDelegate);
	}
	
	@Override
	public void OnDestroy() {
		
		Log.d("MExtBFG", "OnDestroy");
		
		super.OnDestroy();
		
		// When the activity is only being recreated, observer removal and purchase cleanup are
		// skipped.
		if (!MActivity._instance.isChangingConfigurations()) {
			NSNotificationCenter nc = NSNotificationCenter.defaultCenter();
			if (nc != null) {
				nc.removeObserver(this);
			}
			
			PurchaseController.getInstance().cleanupService();
        }
		
		if(_instance != null) {
			// Cleared in every case so the static reference does not outlive the extension.
			_instance = null;		
		}
	}
	
	@Override
    public void onNewIntent(Intent intent){
		
        super.onNewIntent(intent);        
        // Push extras from an intent delivered to the running activity are reported the same way
        // as the launch intent's extras in OnCreate.
        bfgPushManager.reportPush(MActivity._instance, intent.getExtras());
    }
    
    @Override
    public void OnStop(){
		super.OnStop();
		// Undoes both receiver registrations made in OnStart.
		MActivity._instance.unregisterReceiver(screenReceiver);
		MActivity._instance.unregisterReceiver(reachabilityReceiver);
		
		bfgManager.stop(MActivity._instance);
		
		NSNotificationCenter nc = NSNotificationCenter.defaultCenter();
		if (nc != null) {
			// Observers are removed on every stop and re-added by scheduleObserver on the next
			// OnStart, so notifications are handled only while the activity is started.
			nc.removeObserver(this);
		}
	}
    
    @Override
    public void onBackPressed()
    {
    	
    }
    
    @Override
	public void didReceiveDeferredDeepLink(String deepLinkString, String theErrorString, int provider,
			long mSecsSinceDeepLinkProviderLaunchWasCalled) {

        // The provider code is mapped to a label used only in the log text; any unlisted code
        // stays Unknown.
        String prov = "Unknown";
        switch (provider) {
            case 4:
                prov = "Big Fish";
                break;
            case 1:
                prov = "Tune";
                break;
            case 2:
                prov = "Kochava";
                break;
            case 7:
                prov = "All";
                break;
        }
        
        // A non-empty link is logged as success; otherwise a non-empty error string is logged; if
        // both are empty nothing is logged. In every case the link is only logged.
        if (!TextUtils.isEmpty(deepLinkString)) {
            //success
            bfgLog.d(getClass().getName(), "Received Deferred Deep link: " + deepLinkString + " from provider: " + prov + ", time in millis since provider launch: " + mSecsSinceDeepLinkProviderLaunchWasCalled);
            
        } else if (!TextUtils.isEmpty(theErrorString)) {
            //error handling
            bfgLog.d(getClass().getName(), "Deferred Deep link retrieve error: " + theErrorString + " from provider: " + prov + ", time in millis since provider launch: " + mSecsSinceDeepLinkProviderLaunchWasCalled);
        }
	}
	
	public void startBfgAds(int position)
	{
	}
	
	public String getBundleVersion()
	{
		// Fallback that is returned when the package manager is null or the lookup throws.
		String bundleVersion = "1.0.0";
		
		PackageManager pm     = MActivity._instance.getPackageManager();
		if( pm != null )
		{
			PackageInfo pi = null;
			
			try
			{
				pi = pm.getPackageInfo(MActivity._instance.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			
			if( pi != null )
			{
				// Replaces the fallback only when the package lookup succeeded.
				bundleVersion = pi.versionName;
			}
		}
		return bundleVersion;
	}
	
	public void stopBfgAds()
	{
	}
	
	public void showPrivacy()
	{
		Log.d("[BFG]", "Show Privacy" );
		bfgManager.sharedInstance().showPrivacy();
	}
	public void showSupport()
	{
		Log.d("[BFG]", "Show Support" );
		bfgManager.sharedInstance().showSupport();
	}
	public void showTerms()
	{
		Log.d("[BFG]", "Show Terms" );
		bfgManager.sharedInstance().showTerms();
	}
	public void showMoreGames()
	{
		// Posted through the library's queue instead of being shown on the calling thread.
		bfgManager.postRunnable( new Runnable()
		{
			public void run()
			{
				Log.d("[BFG]", "Show More Games" );
				bfgManager.sharedInstance().showMoreGames();
			}
		});
		
	}
	
	public void showNewsletter()
	{
		Log.d("[BFG]", "ShowNewsletter" );
		// Shows the newsletter only until getNewsletterSent is true; getShowSplashButton uses the
		// same test, so its button hides at the same moment.
		if (bfgSplash.getNewsletterSent() == false)
		{
			bfgSplash.displayNewsletter(MActivity._instance);
		}
	}
	
	public boolean getShowSplashButton()
	{
		return (bfgSplash.getNewsletterSent() == false);
	}
	
	public void showRating()
	{
		bfgRating.sharedInstance().mainMenuRateApp();
	}
	
	public void showRatingDialog()
	{
		// This method and didSignificantEvent make the same call; the forcePromt flag is not read.
		bfgRating.sharedInstance().userDidSignificantEvent(MActivity._instance);
	}
	
	public boolean canShowMainMenuRateButton()
	{
		return bfgRating.sharedInstance().canShowMainMenuRateButton();
	}
	
	public boolean hasRatedApp()
	{
		// Reads the rating_happened setting and gives false when it is unset.
		return bfgSettings.getBoolean("rating_happened", false);
	}
	
	public void giveFeedback()
	{
		// Runs on the UI thread so that callers on other threads can use it.
		MActivity._instance.runOnUiThread( new Runnable()
		{
			public void run()
			{
				bfgRating.sharedInstance().mainMenuGiveFeedback(MActivity._instance);
			}
		});
	}
	
	public void showAppStore(String package_name)
	{
        String uriString = "";
        
        // The store name is compared case-insensitively. For Google, the store app's package is
        // probed: if it is found, the market-scheme link is used, and if the lookup throws, the
        // web page link is used. Any other store name gets the alternative store's web link.
        if(bfgPurchase.sharedInstance().getAppstoreName().equalsIgnoreCase("Google") == true)
        {
            try
            {
                // With no activity the probe is skipped and the market link is kept, but the
                // intent is then never started.
                if (MActivity._instance != null) {
                    MActivity._instance.getPackageManager().getPackageInfo("com.android.vending", 0);
                }
                uriString = "market://details?id=" + package_name;
            }
            catch (Exception e)
            {
                uriString = "https://play.google.com/store/apps/details?id=" + package_name;  
            }
        }
        else
        {
            uriString = "http://www.amazon.com/gp/mas/dl/android?p=" + package_name;  
        }
        
        Intent storeIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(uriString));
        
        // On Lollipop and later the store opens in its own task and document instead of on top of
        // the game.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
	        storeIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
	                Intent.FLAG_ACTIVITY_NEW_DOCUMENT );
        }
        
        if(MActivity._instance != null)
        {
        	MActivity._instance.startActivity(storeIntent);
        }
	}
	
	public void didSignificantEvent(boolean forcePromt) {
		bfgRating.sharedInstance().userDidSignificantEvent(MActivity._instance);
	}
	
	public Activity getTopMostViewController()
	{
		return MActivity._instance;
	}
	
	public void logEventOnPurchaseSucceeded()
    {
    	// Each logEvent method queues one named engine event and drops it silently when MSystem
    	// has not been created.
    	if(MSystem._instance != null)
		{
			MSystem._instance.queueMEvent(MConstants.MEXT_BFG_PURCHASE_SUCCEEDED, "OnPurchaseSucceeded");
		}
    }

    public void logEventOnPurchaseCanceled()
    {
    	if(MSystem._instance != null)
		{
			MSystem._instance.queueMEvent(MConstants.MEXT_BFG_PURCHASE_CANCELED, "OnPurchaseCancelled");
		}
    }

    public void logEventOnPurchaseFailed()
    {
    	if(MSystem._instance != null)
		{
    		Log.d("MPurchase", "On Purchase Failed");
			MSystem._instance.queueMEvent(MConstants.MEXT_BFG_PURCHASE_FAILED, "OnPurchaseFailed");
		}
    }
    
    public void logEventOnRestoredSucceeded()
    {
    	if(MSystem._instance != null)
		{
    		Log.d("MPurchase", "On Restore Succeeded");
			MSystem._instance.queueMEvent(MConstants.MEXT_BFG_RESTORE_SUCCEEDED, "OnRestoreSucceeded");
		}
    }

    public void logEventOnRestoredFailed()
    {    	
    	if(MSystem._instance != null)
		{
			MSystem._instance.queueMEvent(MConstants.MEXT_BFG_RESTORE_FAILED, "OnRestoreFailed");
		}
    }
	
    public void startPurchase()
    {
    	// Buys the default SKU only while canStartPurchase reports that it has never been
    	// purchased.
    	if( canStartPurchase() ) {
			PurchaseController.getInstance().buy(PurchaseController.getInstance().getDefaultSku());
        }
    }
	
    public void startRestore()
    {
    	// Restore is done by refreshing product info through the controller.
    	PurchaseController.getInstance().updateProductInfo();
    }
	
    public boolean canStartPurchase()
    {
		// True only when the purchased count for the default SKU is zero, so any earlier purchase
		// blocks a new one.
		return PurchaseController.getInstance().getPurchasedCount(PurchaseController.getInstance().getDefaultSku()) == 0;
    }
	
	public static Activity getParentViewController()
	{
		// Reads the library's parent activity, which OnResume sets to MActivity._instance.
		return bfgManager.getParentViewController();
	}

	/*
	 * Cold Start, Bigfish is asking you to load
	 */
	public void _handleColdStart(NSNotification notif) {
        // Locks the orientation to sensor landscape and then starts branding; the
        // branding-completed notification later runs _handleBrandingComplete, which initializes
        // the activity.
        MActivity._instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        
        bfgManager.sharedInstance().startBranding();
	}
	
	/*
	 * Warm Start, Bigfish is asking you to load
	 */
	public void _handleWarmStart(NSNotification notif) {
		Log.d( "[BFG]", "Warm start" );
		MActivity._instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		// Warm starts skip branding and initialize the activity directly, and only if it is not
		// already running, so repeated notifications do not initialize it twice.
		if (!MActivity.isRunning())
			MActivity._instance.initializeActivity();
	}
	
	public void cancelPurchase()
	{
		PurchaseController.getInstance().undoBuyWallPurchase();
	}
	
	
	/*
	 * Branding has been completed
	 */
	public void _handleBrandingComplete(NSNotification notif) {
		Log.d( "[BFG]", "Branding Completed" );
        // Same running check as the warm start, so the activity is initialized once whichever path
        // gets there first.
        if (!MActivity.isRunning())
        	MActivity._instance.initializeActivity();
	}
	
	/*
	 * WebBrowser has been Closed
	 */
	public void _handleWebBrowserClosed(NSNotification notif) {
		Log.d( "[BFG]", "WebBrowser Closed" );
	}
	
	/*
	 * MainMenu is displayed now
	 */
	public void _handleGotoMainMenu(NSNotification notif) {
	}

	/*
	 * MoreGamesMenu was closed
	 */
	public void _handleMoreGamesClosed(NSNotification notif) {
		//nothing to do
	}
	
	/**
	 * Startup settings were updated
	 */
	public void _handleBFGSettingsUpdate(NSNotification notif) {
		//nothing to do
	}
	
	public void handleRatingOpened(NSNotification nsNotification) {
		if (!ratingShown) {
			ratingShown = true;
			if(MSystem._instance != null) {
			}
		}
	}
	
	public void handleRatingClosed(NSNotification nsNotification) {
		// A close without a matching open is ignored; otherwise the flag is reset and a status
		// update is queued.
		if (ratingShown) {
			ratingShown = false;
			if(MSystem._instance != null) {
				MSystem._instance.queueMEvent(MConstants.MEXT_BFG_STATUS_UPDATED, "OnBFGStatusUpdated");
			}
		}
	}
	
	public void handlePlacementOpened(NSNotification nsNotification) {
		// Pauses the engine once per placement; another open or reward unlock while the placement
		// is shown is ignored.
		if (!placementShown) {
			placementShown = true;
			MSystem._instance.queueMEvent(MConstants.M_EVENT_PAUSE_ENGINE, "OnPauseEngine");
		}
	}
	
	public void handlePlacementClosed(NSNotification nsNotification) {
		if (placementShown) {
			placementShown = false;
			if(MSystem._instance != null) {
				// Resumes the engine and then queues a status update, only after a matching open.
				MSystem._instance.queueMEvent(MConstants.M_EVENT_RESUME_ENGINE, "OnResumeEngine");
				MSystem._instance.queueMEvent(MConstants.MEXT_BFG_STATUS_UPDATED, "OnBFGStatusUpdated");
			}
		}
	}
	
	public void handlePlacementError(NSNotification nsNotification) {
	}
	
	public void handlePlacementStartPurchase(NSNotification nsNotification) {
		// A placement purchase request uses the same default-SKU path and guard as startPurchase.
		startPurchase();
	}
	
	public void bfgLogEvent( int flurryId, String param ) 
	{
    	String msg = "Sending Event: " + flurryId + " param: " + param;
    	// Every call is logged first, including ids that the switch does not handle.
    	Log.d( "Sending Event" , msg );

		// Maps engine reporting ids to library calls; an unmatched id does nothing past the log
		// line.
		switch(flurryId)
		{
		case MConstants.M_FLURRY_MAIN_MENU_SHOWN:
			bfgGameReporting.sharedInstance().logMainMenuShown();
			break;
		case MConstants.M_FLURRY_OPTIONS_SHOWN:
			bfgGameReporting.sharedInstance().logOptionsShown();
			break;

		case MConstants.M_FLURRY_PURCHASE_MAIN_MENU_SHOWN:
			bfgGameReporting.sharedInstance().logPurchaseMainMenuShown();
			break;
		case MConstants.M_FLURRY_PURCHASE_MAIN_MENU_CLOSED:
			bfgGameReporting.sharedInstance().logPurchaseMainMenuClosed();
			break;
		case MConstants.M_FLURRY_PURCHASE_BUY_BUTTON_PRESSED:
			// The four purchase buttons map to indices 0 to 3: buy, restore, later and close.
			bfgGameReporting.sharedInstance().logIAPButtonTapped(0);
			break;
		case MConstants.M_FLURRY_PURCHASE_RESTORE_BUTTON_PRESSED:
			bfgGameReporting.sharedInstance().logIAPButtonTapped(1);
			break;
		case MConstants.M_FLURRY_PURCHASE_LATER_BUTTON_PRESSED:
			bfgGameReporting.sharedInstance().logIAPButtonTapped(2);
			break;
		case MConstants.M_FLURRY_PURCHASE_CLOSE_BUTTON_PRESSED:
			bfgGameReporting.sharedInstance().logIAPButtonTapped(3);
			break;
		case MConstants.M_FLURRY_PURCHASE_PAY_WALL_SHOWN:
			// The paywall event is sent even without a parameter, with null in that case.
			if ( param != null ) {
				bfgGameReporting.sharedInstance().logPurchasePayWallShown(param);
			}
			else {
				bfgGameReporting.sharedInstance().logPurchasePayWallShown(null);
			}			
			break;
		case MConstants.M_FLURRY_LEVEL_START:
			// Level, mini-game and achievement events need a parameter and are dropped when it is
			// null.
			if ( param != null )
			{
				bfgGameReporting.sharedInstance().logLevelStart(param);
			}
			break;
		case MConstants.M_FLURRY_LEVEL_FINISHED:
			if ( param != null )
			{
				bfgGameReporting.sharedInstance().logLevelFinished(param);
			}
			break;
		case MConstants.M_FLURRY_MINI_GAME_START:
			if ( param != null )
			{
				bfgGameReporting.sharedInstance().logMiniGameStart(param);
			}
			break;
		case MConstants.M_FLURRY_MINI_GAME_SKIPPED:
			if ( param != null )
			{
				bfgGameReporting.sharedInstance().logMiniGameSkipped(param);
			}
			break;
		case MConstants.M_FLURRY_MINI_GAME_FINISHED:
			if ( param != null ) {
				bfgGameReporting.sharedInstance().logMiniGameFinished(param);
			}
			break;
		case MConstants.M_FLURRY_ACHIEVEMENT_EARNED:
            if ( param != null ) {
            	bfgGameReporting.sharedInstance().logAchievementEarned(param);
            }
			break;
		case MConstants.M_FLURRY_GAME_COMPLETED:
			bfgGameReporting.sharedInstance().logGameCompleted();
			break;
		case MConstants.M_FLURRY_GAME_HINT_REQUESTED:
			bfgGameReporting.sharedInstance().logGameHintRequested();
			break;
		case MConstants.M_FLURRY_GAME_RESUMED:
			// Game resumed has no dedicated call, so it is sent as the custom event game_resumed
			// with all extra values null.
			bfgGameReporting.sharedInstance().logCustomEvent("game_resumed", null, null, null, null, null, null);
			break;
		}
	}

	private void onUpdateSplash() {
		if (MSystem._instance != null) {
			MSystem._instance.queueMEvent(MConstants.MEXT_BFG_STATUS_UPDATED, "OnBFGStatusUpdated");
		}
	}	

	@Override
	public void onActivityResult(MActivity activity, int requestCode, int resultCode, Intent data) {
		Log.d("MExtBFG", "PurchaseController received onActiveResult");
        // Passes every activity result to the purchase controller without filtering by request
        // code.
        PurchaseController.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	
}
