package com.evrevan.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in Robolectric (mvn -q test -Dtest=StartGame). It does the Android system's part
 * only: launches MBaseActivity as the launcher would, grants the permissions it asks for, follows
 * the intent it starts, and lets the main looper run. Then it prints the events waiting for the
 * engine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		// Sends Robolectric's Log output to the console.
		ShadowLog.stream = System.out;
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MBaseActivity launcher = Robolectric.buildActivity(MBaseActivity.class, launch).setup().get();

		ShadowActivity.IntentForResult prompt = shadowOf(launcher).getNextStartedActivityForResult();
		String[] permissions = prompt.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		System.out.println("System: permission prompt " + String.join(", ", permissions) + ": granted");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]);
		shadowOf(launcher).receiveResult(prompt.intent, Activity.RESULT_OK, answer);

		ShadowActivity.IntentForResult next = shadowOf(launcher).getNextStartedActivityForResult();
		System.out.println("System: starting " + next.intent.getComponent().getClassName() + " for result " + next.requestCode);
		// Built from the launcher's own intent, so its data and extras reach MActivity.
		Robolectric.buildActivity(MActivity.class, next.intent).setup();
		// Runs the SDK's posted start-up notifications before the events are printed.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Engine running: " + MActivity.isRunning());
		for (MEventInfo event = MSystem._instance.pollMEvent(); event != null; event = MSystem._instance.pollMEvent()) {
			System.out.println("Event waiting for the engine: " + event._type + " " + event._name);
		}
	}
}
