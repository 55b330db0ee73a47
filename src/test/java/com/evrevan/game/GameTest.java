/*
 * Robolectric tests of the game activity: each one builds MActivity through an ActivityController,
 * drives it with main-looper idling, SDK notifications, broadcasts and key events, and checks the
 * results mostly by draining MSystem's event queue by name or by reading log tags. bfgManager
 * posts its notifications to the main looper, so a step that triggers one must idle the looper
 * before events are read. Most tests first drain the start-up events so that later asserts see
 * only what their own action queued.
 */
package com.evrevan.game;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;

import com.bigfishgames.bfglib.NSNotificationCenter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowPackageManager;

/** The game activity's jobs, with MActivity started as MBaseActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private ActivityController<? extends MActivity> controller;

	private MActivity start(Intent intent) {
		// setup() takes the activity through create, start and resume; the idle that follows
		// delivers the notifications bfgManager posted during start-up, such as the cold start and
		// branding completion, before the test reads any events.
		controller = Robolectric.buildActivity(MActivity.class, intent).setup();
		idle();
		return controller.get();
	}

	@After
	public void finishGame() {
		// A running game is paused and stopped before it is destroyed; an activity that was only
		// created, as in the back-key and cancel tests, goes straight to destroy.
		if (MActivity.isRunning()) {
			controller.pause().stop();
		}
		controller.destroy();
	}

	private static void idle() {
		// Runs the tasks waiting on the main looper, which is where bfgManager.post queues its
		// notifications.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void post(String name, Object object) {
		// NSNotificationCenter calls the observers synchronously; the idle afterwards delivers
		// anything those handlers posted in turn.
		NSNotificationCenter.defaultCenter().postNotification(name, object);
		idle();
	}

	/** Takes the events waiting for the engine, by name. */
	private static List<String> events() {
		List<String> names = new ArrayList<String>();
		// Polls until the queue returns null, so the queue is always empty afterwards; calling
		// events() and discarding the result clears earlier events.
		for (MEventInfo e = MSystem._instance.pollMEvent(); e != null; e = MSystem._instance.pollMEvent()) {
			names.add(e._name);
		}
		return names;
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// ShadowLog keeps every message logged under the tag, so the asserts compare exact message
		// strings.
		for (LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static Intent nextStarted(Activity activity) {
		// Each call pops the next started intent, so consecutive calls see consecutive starts.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void gameStartsTheEngineAfterColdStartAndBranding() {
		MActivity game = start(new Intent());
		assertTrue(MActivity.isRunning());
		// Extensions are looked up by name, and all three names are expected to be registered once
		// start-up is complete.
		for (String name : asList("MExtBFG", "MExtSocial", "MExtRave")) {
			assertNotNull(name, game.getExtension(name));
		}
		// After start-up exactly one event is expected to be waiting: OnBFGStatusUpdated.
		assertEquals(asList("OnBFGStatusUpdated"), events());
	}

	@Test
	public void orientationAndLaunchDataReachTheEngine() {
		MActivity game = start(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open/level3")));
		// The VIEW intent's data string reaches the engine as the first string parameter of
		// OnLaunchOptions, which must be the first event in the queue.
		MEventInfo launch = MSystem._instance.pollMEvent();
		assertEquals("OnLaunchOptions", launch._name);
		assertEquals("game://open/level3", launch._stringParams[0]);
		events();

		shadowOf(game.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		// For a display at ROTATION_90, the engine is expected to get 3 as the first int parameter
		// of OnOrientation.
		game._orientationEventListener.onOrientationChanged(90);
		MEventInfo orientation = MSystem._instance.pollMEvent();
		assertEquals("OnOrientation", orientation._name);
		assertEquals(3, orientation._intParams[0]);
		// The display is still at ROTATION_90, so a callback for 0 degrees is expected to queue
		// nothing.
		game._orientationEventListener.onOrientationChanged(0);
		assertEquals(Collections.emptyList(), events());
	}

	@Test
	public void placementPausesAndResumesTheEngine() {
		start(new Intent());
		events();
		// Loading content and then unlocking a reward together queue a single OnPauseEngine.
		post("BFG_NOTIFICATION_PLACEMENT_CONTENT_LOADED", null);
		post("BFG_NOTIFICATION_PLACEMENT_CONTENT_UNLOCK_REWARD", null);
		assertEquals(asList("OnPauseEngine"), events());
		// Closing the placement queues OnResumeEngine and then OnBFGStatusUpdated, in that order.
		post("BFG_NOTIFICATION_PLACEMENT_CONTENT_CLOSED", null);
		assertEquals(asList("OnResumeEngine", "OnBFGStatusUpdated"), events());
	}

	@Test
	public void networkComingUpReachesPurchasesAndTheEngine() {
		MActivity game = start(new Intent());
		events();
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = cm.getActiveNetworkInfo();
		// With no active network the receiver records a disconnected state but queues nothing,
		// because it only acts on a change to connected.
		shadowOf(cm).setActiveNetworkInfo(null);
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(Collections.emptyList(), events());
		// Clearing the logs here means the later bfgPurchase check sees only what the reconnect
		// logged.
		ShadowLog.clear();

		// Restoring the network flips the state from disconnected to connected, so each
		// extension's OnNetworkConnected runs and the engine receives OnNetworkConnected; the
		// purchase log shows that product information was requested for the default SKU.
		shadowOf(cm).setActiveNetworkInfo(connected);
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(asList("OnNetworkConnected"), events());
		assertTrue(logs("bfgPurchase").contains("acquireProductInformation [" + PurchaseController.getInstance().getDefaultSku() + "]"));
	}

	@Test
	public void backKeyReachesTheExtensionsOnlyOnceTheEngineRuns() {
		// The activity is only created here, not started or resumed, so the back key can be tried
		// both before and after the engine runs.
		controller = Robolectric.buildActivity(MActivity.class).create();
		MActivity game = controller.get();
		// The count is kept in an array so the anonymous extension can change it.
		final int[] presses = { 0 };
		game.registerExtension(new MExtension("Probe") {
			@Override
			public void onBackPressed() {
				presses[0]++;
			}
		});
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Before start and resume, the back key is expected not to reach the extension.
		game.dispatchKeyEvent(back);
		assertEquals(0, presses[0]);
		controller.start().resume();
		idle();
		// After start().resume() and an idle, a single press reaches the extension exactly once.
		game.dispatchKeyEvent(back);
		assertEquals(1, presses[0]);
	}

	@Test
	public void purchaseFailsUnpaidThenSucceedsAndIsCancelled() {
		start(new Intent());
		events();
		MExtBFG bfg = MExtBFG._instance;
		PurchaseController purchases = PurchaseController.getInstance();
		String sku = purchases.getDefaultSku();
		// A purchase started with nothing paid is expected to queue OnPurchaseFailed and show an
		// alert titled "Purchase Failed".
		bfg.startPurchase();
		idle();
		assertEquals(asList("OnPurchaseFailed"), events());
		assertEquals("Purchase Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// A success notification for the SKU raises its count to 1, queues OnPurchaseSucceeded,
		// and blocks any further purchase.
		post("NOTIFICATION_PURCHASE_SUCCEEDED", sku);
		assertEquals(1, purchases.getPurchasedCount(sku));
		assertEquals(asList("OnPurchaseSucceeded"), events());
		assertFalse(bfg.canStartPurchase());

		// Cancelling brings the count back to 0 and queues OnPurchaseCancelled.
		bfg.cancelPurchase();
		assertEquals(0, purchases.getPurchasedCount(sku));
		assertEquals(asList("OnPurchaseCancelled"), events());
	}

	@Test
	public void restoreRunReportsTheRestoredProduct() {
		start(new Intent());
		events();
		MExtBFG._instance.startRestore();
		// The product information arrives and the restore is asked for; the store finds the
		// product before the run completes.
		shadowOf(Looper.getMainLooper()).runOneTask();
		// post idles the looper afterwards, so any tasks left over from startRestore also run
		// before events are read.
		post("NOTIFICATION_RESTORE_SUCCEEDED", PurchaseController.getInstance().getDefaultSku());
		assertEquals(asList("OnRestoreSucceeded"), events());
	}

	@Test
	public void storeLinksAndVersionComeFromThePackageManager() {
		MActivity game = start(new Intent());
		MExtBFG bfg = MExtBFG._instance;
		// Without the Play Store package installed, showAppStore opens the https store page.
		bfg.showAppStore("com.example.other");
		assertEquals("https://play.google.com/store/apps/details?id=com.example.other", nextStarted(game).getDataString());
		ShadowPackageManager pm = shadowOf(game.getPackageManager());
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		// Once a package named com.android.vending is installed, the same call opens a market: URI
		// instead.
		pm.installPackage(store);
		bfg.showAppStore("com.example.other");
		assertEquals("market://details?id=com.example.other", nextStarted(game).getDataString());

		// getBundleVersion returns the version name changed in the package info here, so the
		// version is read at call time.
		pm.getInternalMutablePackageInfo(game.getPackageName()).versionName = "2.5.1";
		assertEquals("2.5.1", bfg.getBundleVersion());
	}

	@Test
	public void reportsRatingAndSettingsGoThroughTheSdk() {
		MActivity game = start(new Intent());
		events();
		MExtBFG bfg = MExtBFG._instance;
		// Of these three calls, the one with code 8 and no name is expected to log nothing.
		bfg.bfgLogEvent(8, null);
		bfg.bfgLogEvent(8, "level1");
		bfg.bfgLogEvent(26, null);
		assertEquals(asList("logLevelStart level1", "logIAPButtonTapped 2"), logs("bfgGameReporting"));

		assertFalse(bfg.hasRatedApp());
		// hasRatedApp reads rating_happened from the bfgSettings preferences on each call, so the
		// commit changes its answer at once.
		game.getSharedPreferences("bfgSettings", Context.MODE_PRIVATE).edit().putBoolean("rating_happened", true).commit();
		assertTrue(bfg.hasRatedApp());

		// A close, then an open, then a close are together expected to queue exactly one
		// OnBFGStatusUpdated.
		post("BFGRATING_NOTIFICATION_RATING_ALERT_CLOSED", null);
		post("BFGRATING_NOTIFICATION_RATING_ALERT_OPENED", null);
		post("BFGRATING_NOTIFICATION_RATING_ALERT_CLOSED", null);
		assertEquals(asList("OnBFGStatusUpdated"), events());
	}

	@Test
	public void socialSendsMailAndOpensTheStorePage() {
		MActivity game = start(new Intent());
		MExtSocial social = MExtSocial._instance;
		// sendEmail is expected to start a chooser that wraps a SENDTO mailto: intent carrying the
		// recipient, subject and body as extras.
		social.sendEmail("Hello", "player@example.com", "Body");
		Intent chooser = nextStarted(game);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertEquals("player@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

		// With activity checks off, the market: link is started.
		social.rateGame();
		assertEquals("market://details?id=" + game.getPackageName(), nextStarted(game).getDataString());
		String web = "http://play.google.com/store/apps/details?id=" + game.getPackageName();
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		// With checkActivities on, Robolectric starts only intents that resolve; only the web URL
		// has a handler registered here, and rateGame is expected to fall back to it.
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		social.rateGame();
		assertEquals(web, nextStarted(game).getDataString());
	}

	@Test
	public void engineAlertsTrimMemoryResourcesAndOrientation() {
		MActivity game = start(new Intent());
		events();
		MSystem._instance.showAlertDialog("Quit?", "Leave the game?", new String[] { "Yes", "No" });
		idle();
		// The listener sends BUTTON_POSITIVE - which: "No" is the negative button, so -1 - (-2) =
		// 1; a positive press gives 0 and a neutral press gives -1 - (-3) = 2.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		MEventInfo pressed = MSystem._instance.pollMEvent();
		assertEquals("OnAlertButton", pressed._name);
		assertEquals(1, pressed._intParams[0]);

		MSystem._instance.showAlertDialog("Saved", "Game saved", new String[] { "OK" });
		idle();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// A RUNNING_LOW trim is expected to dismiss every alert shown for the engine.
		game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		assertFalse(shown.isShowing());

		// A resource name that does not exist gives null rather than an exception.
		assertNull(game.loadResource("no_such_resource", "raw"));

		Configuration portrait = new Configuration(game.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		// Given a portrait request and a portrait configuration, the activity is expected to force
		// SENSOR_LANDSCAPE and to rewrite the configuration it receives to landscape.
		game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		game.onConfigurationChanged(portrait);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, portrait.orientation);
	}

	/** MActivity whose raw resource comes through a compressed stream, which reads a little at a time. */
	public static class PackedResourceGame extends MActivity {
		byte[] packed;

		@Override
		public Resources getResources() {
			Resources base = super.getResources();
			// packed is null during setup(), so the real resources are used until the test sets
			// it.
			if (packed == null) {
				return base;
			}
			return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
				@Override
				public InputStream openRawResource(int id) {
					// Ignores the id: any raw resource returns a fresh inflating stream over the
					// packed bytes.
					return new InflaterInputStream(new ByteArrayInputStream(packed));
				}
			};
		}
	}

	@Test
	public void compressedResourceLoadsWhole() throws IOException {
		ActivityController<PackedResourceGame> packedGame = Robolectric.buildActivity(PackedResourceGame.class).setup();
		controller = packedGame;
		PackedResourceGame game = packedGame.get();
		// The line is 14 bytes, so 200 copies give 2800 bytes that loadResource must read across
		// several partial reads.
		byte[] level = "tiles 0 1 1 0\n".repeat(200).getBytes("UTF-8");
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		// Closing the deflater finishes the compressed data; toByteArray taken before the close
		// would hold an incomplete stream.
		try (DeflaterOutputStream out = new DeflaterOutputStream(packed)) {
			out.write(level);
		}
		game.packed = packed.toByteArray();
		assertArrayEquals(level, game.loadResource("level1", "raw"));
	}

	@Test
	public void inventoryCountsIgnoreCaseAndStayAtZeroOrAbove() {
		start(new Intent());
		PurchaseController purchases = PurchaseController.getInstance();
		// Counts are keyed without regard to case: an increment made under one spelling is read
		// back under another.
		purchases.incrementInventoryCount("Game.Hint");
		assertEquals(1, purchases.getPurchasedCount("game.HINT"));
		purchases.decrementInventoryCount("GAME.HINT");
		// Two decrements from 1 leave the count at 0, not at -1.
		purchases.decrementInventoryCount("game.hint");
		assertEquals(0, purchases.getPurchasedCount("Game.Hint"));
	}

	@Test
	public void cancelWithoutProductInformationChangesNothing() {
		// The activity is only created, so no product information is available when cancelPurchase
		// runs; the count stays at 1 and nothing is queued.
		controller = Robolectric.buildActivity(MActivity.class).create();
		PurchaseController purchases = PurchaseController.getInstance();
		purchases.incrementInventoryCount(purchases.getDefaultSku());
		MExtBFG._instance.cancelPurchase();
		assertEquals(1, purchases.getPurchasedCount(purchases.getDefaultSku()));
		assertEquals(Collections.emptyList(), events());
	}

	@Test
	public void manifestValuesAreReadByKey() {
		start(new Intent());
		// The value comes from manifest meta-data through String.valueOf, so a boolean entry reads
		// back as "true".
		assertEquals("true", MUtils._instance.getValueForKey("BuildIsBFG"));
		assertNull(MUtils._instance.getValueForKey("NoSuchKey"));
	}
}
