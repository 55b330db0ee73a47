/*
 * Robolectric tests of MBaseActivity's launch: it asks for storage permission through the system
 * prompt and, once the answer allows it, starts MActivity for a result with request code 10.
 * answerPrompt plays the system's part, granting the permissions when given GRANTED and delivering
 * the result intent. A denial leads to an alert whose positive button asks again and whose
 * negative button finishes the launcher.
 */
package com.evrevan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final int[] GRANTED = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };
	private final int[] DENIED = { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED };

	/** Answers the permission prompt the launcher raised, as the system does. */
	private void answerPrompt(MBaseActivity launcher, int[] results) {
		// Idling first makes sure a prompt raised from a main-looper task has been recorded before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult prompt = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.intent.getAction());
		String[] permissions = prompt.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions[0]);
		// The check compares references, so only the GRANTED array actually grants the permissions
		// in the shadow app, where the launcher's later check will find them.
		if (results == GRANTED) {
			shadowOf(app).grantPermissions(permissions);
		}
		Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
		shadowOf(launcher).receiveResult(prompt.intent, Activity.RESULT_OK, answer);
	}

	private void assertStartsGame(MBaseActivity launcher) {
		IntentForResult next = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(MActivity.class.getName(), next.intent.getComponent().getClassName());
		// This is the request code the launcher uses when it starts the game.
		assertEquals(10, next.requestCode);
	}

	@Test
	public void grantedStoragePermissionStartsTheGame() {
		MBaseActivity launcher = Robolectric.buildActivity(MBaseActivity.class).setup().get();
		answerPrompt(launcher, GRANTED);
		assertStartsGame(launcher);
	}

	@Test
	public void deniedPermissionAsksAgainOnRetryAndFinishesOnNo() {
		MBaseActivity launcher = Robolectric.buildActivity(MBaseActivity.class).setup().get();
		answerPrompt(launcher, DENIED);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Permissions denied", shadowOf(dialog).getTitle());
		// The positive button must raise a fresh prompt, which this second answerPrompt then
		// consumes.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		answerPrompt(launcher, DENIED);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The idle lets the negative button's handling run before the assert that the launcher is
		// finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void offlineLaunchWithPermissionsGoesStraightToTheGame() {
		assertTrue(MNetworkUtils.hasConnection(app));
		// With no active network but both permissions held, the launcher is expected to start the
		// game straight away with no prompt, so being offline does not hold up the launch.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(MNetworkUtils.hasConnection(app));
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		assertStartsGame(Robolectric.buildActivity(MBaseActivity.class).setup().get());
	}
}
