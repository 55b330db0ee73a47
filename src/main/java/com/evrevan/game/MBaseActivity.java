/*
 * Gates the game launch: it secures storage permissions, optionally validates the licence and
 * expansion (OBB) data through helper activities started for result, and only then starts
 * MActivity. On API 23+ onCreate checks and requests storage permissions; older versions go
 * straight to the online check. When online, doValidateLicence starts MLicenceCheck if that class
 * exists, its result leads to doObbChecks, which starts MDownloaderActivity if present, and a
 * success result starts MActivity. When offline, both checks are skipped. The static _instance
 * lets closeAllActivities finish this activity from elsewhere.
 */
package com.evrevan.game;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

/**
 * Base activity which checks if the necessary permissions for the app are granted or not. If they are granted,the MActivity
 * is started,otherwise,an alertDialog is shown until user grants needed permissions.
 * 
 * @see MActivity
 * 
 */

public class MBaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{

	/**
	 * Request codes: 104 for the permission request, 102 and 103 for the licence and OBB
	 * activities; MActivity itself is started with code 10.
	 */
	private final static int REQUEST_STORAGE = 104;

	private final static int RESULT_LICENCE_CHECK = 102;

	private final static int RESULT_OBB_CHECK = 103;

	/**
	 * Filled in onCreate: index 0 is write, and index 1 is read on API 16+.
	 * checkRequestedPermissions skips a null entry. On API 23+, the only level where permissions
	 * are requested, both entries are set.
	 */
	private static String[] PERMISSIONS_STORAGE = new String[2];

	/**
	 * Set in onCreate and cleared by closeAllActivities.
	 */
	private static MBaseActivity _instance = null;

	/**
	 * Result code 2, distinct from RESULT_OK (-1) and RESULT_CANCELED (0); when a child returns
	 * it, this activity passes it to its own caller and finishes.
	 */
	private final int RESULT_CLOSE_ALL = 2;


	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		// MultiDex is installed as soon as the base context is attached, before classes from a
		// secondary dex are needed.
		MultiDex.install(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		_instance = this;
		super.onCreate(savedInstanceState);

		// Manifest.permission.WRITE_EXTERNAL_STORAGE
		PERMISSIONS_STORAGE[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			PERMISSIONS_STORAGE[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
		}

		// We have only one file for settings
		_settingsFile = this.getPreferences(MODE_PRIVATE);
		
		Log.d("MBaseActivity", "Starting MBaseActivity");

		boolean startAppActivity = false;

		// On API 23+ the flow continues asynchronously from checkRequestedPermissions, so
		// startAppActivity stays false on that path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			checkRequestedPermissions();
		}
		else
		{

			// Check if we are online
			if (MNetworkUtils.hasConnection(getApplicationContext()))
			{
				/* MLicenceCheck is only present in builds that validate the licence; Amazon builds run without it */
				String mainPackage = "com.evrevan.game";
				String licenceCheckClass = mainPackage + ".MLicenceCheck";

				// With the licence helper present, the flow continues in onActivityResult. Without
				// it, MActivity starts directly and doObbChecks is not reached on this path.
				if (hasClass(licenceCheckClass))
				{
					try
					{
						doValidateLicence();
					}
					catch (Exception ec)
					{
						ec.printStackTrace();
						Log.d("MBaseActivity","MLicenceCheck not found for target.Ignore this if build is Amazon!");
					}
				}
				else
				{
					startAppActivity = true;
				}
			}
			else
			{
				startAppActivity = true;
			}

		}

		if (startAppActivity)
		{
			startMActivity();
		}

	}

	/**
	 * Validate licence here,by starting the activity MLicenceCheck
	 */
	private void doValidateLicence()
	{
		String mainPackage = "com.evrevan.game";
		String licenceCheckClass = mainPackage + ".MLicenceCheck";

		// Starts MLicenceCheck under RESULT_LICENCE_CHECK, or moves on to OBB checks when the
		// class is absent; if starting the helper throws, this activity finishes.
		if (hasClass(licenceCheckClass))
		{
			try
			{
				Class<?> cClass = Class.forName(licenceCheckClass);
				Intent mLicenceInfo = new Intent(getBaseContext(), cClass);
				startActivityForResult(mLicenceInfo, RESULT_LICENCE_CHECK);
			}
			catch (Exception ec)
			{
				ec.printStackTrace();
				Log.d("MBaseActivity",
						"MLicenceCheck not found for target.Ignore this if build is Amazon!");
				finish();
			}
		}
		else
		{
			doObbChecks();
		}
	}

	private void doObbChecks()
	{
		String MADHEAD_STUDIOS_PACKAGE = "com.evrevan.game";
		String OBB_ACTIVITY_CLASS = MADHEAD_STUDIOS_PACKAGE + ".MDownloaderActivity";

		// Same pattern for expansion files: MDownloaderActivity reports back under
		// RESULT_OBB_CHECK, or MActivity starts at once when that class is absent.
		if (hasClass(OBB_ACTIVITY_CLASS))
		{
			/**
			 * Start an activity here for checking obbs before we start the engine/launch it.
			 **/
			try
			{
				Class<?> cClass = Class.forName(OBB_ACTIVITY_CLASS);
				Intent mDownloaderActivity = new Intent(getBaseContext(), cClass);
				startActivityForResult(mDownloaderActivity, RESULT_OBB_CHECK);
			}
			catch (Exception ec)
			{
				ec.printStackTrace();
				Log.d("MBaseActivity",
						"MDownloaderActivity not found for target.Ignore this if build is Amazon!");
				finish();
			}

		}
		else
		{
			startMActivity();
		}
	}

	private boolean hasClass(String className)
	{

		// Only a ClassNotFoundException makes this return false.
		try
		{
			Class.forName(className);
			return true;
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Checks if external storage is mounted as read-only
	 */
	private static boolean isExternalStorageReadOnly()
	{
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState))
		{
			return true;
		}
		return false;
	}

	/**
	 * Checks if external storage is available
	 */
	private static boolean isExternalStorageAvailable()
	{
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extStorageState))
		{
			return true;
		}
		return false;
	}

	/**
	 * Per-activity preferences from getPreferences, assigned in onCreate before
	 * checkRequestedPermissions reads them.
	 */
	private SharedPreferences _settingsFile = null;

	private void checkRequestedPermissions()
	{
		// Stores each permission's grant state under its name, then requests the whole array if
		// any one is missing, or proceeds at once when all are granted. apply writes
		// asynchronously.
		boolean hasAll = true;
		//Get the editor for SharedPreferences
		SharedPreferences.Editor edit = _settingsFile.edit();

		for (String permission : PERMISSIONS_STORAGE)
		{
			if (permission != null)
			{
				if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
				{
					hasAll = false;
					//Record such value in preferences
					edit.putBoolean(permission, false);

				}
				else
				{
					//Set true in preferences where we have this specific permission
					edit.putBoolean(permission, true);
				}
			}
		}
		//Apply changes to the preferences file(sort of commiting)
		edit.apply();

		if (!hasAll)
		{
			/* We request Storage permission */
			ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_STORAGE);

		}
		else
		{
			proceedAfterPermission();
		}
	}

	private void showInvalidLicenceDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Texts are looked up by resource name at runtime. The buy button opens the store listing
		// for this package, and both buttons finish this activity.
		String dialogTitle = getString(
				getResources().getIdentifier("unlicensed_dialog_title", "string", getPackageName()));
		builder.setTitle(dialogTitle);
		String body = getString(
				getResources().getIdentifier("unlicensed_dialog_body",
						"string",
						getPackageName()));
		builder.setMessage(body);
		String buy_text = getString(
				getResources().getIdentifier("buy_button",
						"string",
						getPackageName()));
		builder.setPositiveButton(buy_text, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
					/* Here we go also to store */
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://market.android.com/details?id=" + getPackageName()));
					startActivity(intent);

					finish();
				}
			});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
					finish();
				}
			});
		builder.show();
	}

	private void showInvalidObbDataDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Invalid Obb Data");
		builder.setMessage("The file size of obb is invalid.Please contact developer about this.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
					finish();
				}
			});
		builder.show();
	}

	private void showNotGrantedPremissionsDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String dialogTitle = "Permissions denied";
		builder.setTitle(dialogTitle);
		String body = "Without required permissions the app is unable to launch properly. Do you wish to retry permissions check?";
		builder.setMessage(body);
		// Text for retry button
		String retryButtonText = "Retry";
		// Retry requests the same permissions again, so the flow loops through
		// onRequestPermissionsResult until the first permission is granted or No finishes the
		// activity.
		builder.setPositiveButton(retryButtonText, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
					// We request writing external storage permission
					ActivityCompat.requestPermissions(MBaseActivity.this, PERMISSIONS_STORAGE, REQUEST_STORAGE);
				}
			});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
					finish();
				}
			});
		builder.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
		@NonNull String[] permissions,
		@NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_STORAGE)
		{
			// Only the first result, write storage, decides. An empty array, which the platform
			// sends when the request is interrupted, is treated as a denial.
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
			{
				proceedAfterPermission();
			}
			else
			{
				showNotGrantedPremissionsDialog();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == REQUEST_STORAGE) && (resultCode == RESULT_OK))
		{
			// We have our storage permission,so proceed
			if ((PERMISSIONS_STORAGE[0] != null) && (ActivityCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[0]) == PackageManager.PERMISSION_GRANTED))
			{
				proceedAfterPermission();
			}
		}
		// Code 10 is the MActivity launch. An exit extra set to true finishes this activity and
		// returns before the close-all check below.
		if (requestCode == 10 && data != null)
		{
			boolean exitFlag = data.getBooleanExtra("exit", false);

			if (exitFlag)
			{
				finish();
				return;
			}
		}

		if ((requestCode == RESULT_LICENCE_CHECK) && (resultCode == RESULT_OK))
		{

			// compareTo(...) == 0 is an exact, case-sensitive match; any status other than
			// invalid, error or buy continues to the OBB checks.
			String licenceStatus = data.getStringExtra("licenceStatus");
			Log.d("MBaseActivity", licenceStatus);
			boolean invalidLicence = false;

			if (licenceStatus.compareTo("invalid") == 0)
			{
				invalidLicence = true;
			}
			else if (licenceStatus.compareTo("error") == 0)
			{
				invalidLicence = true;
			}
			else if (licenceStatus.compareTo("buy") == 0)
			{
				invalidLicence = true;
			}

			if (invalidLicence)
			{
				showInvalidLicenceDialog();
			}
			else
			{
				/* We proceed to obb checks here */
				doObbChecks();

			}
		}

		if ((requestCode == RESULT_OBB_CHECK) && (resultCode == RESULT_OK))
		{
			// failed and invalid_obb_data_info both show the invalid-data dialog and success
			// starts MActivity; any other value starts nothing.
			String obbChecks = data.getStringExtra("obbchecks");
			Log.d("MBaseActivity", obbChecks);

			if (obbChecks.compareTo("failed") == 0)
			{
				// File size doesn't match,invalid obb data
				showInvalidObbDataDialog();
			}
			else if (obbChecks.compareTo("invalid_obb_data_info") == 0)
			{
				showInvalidObbDataDialog();
			}
			else if (obbChecks.compareTo("success") == 0)
			{
				startMActivity();
			}
		}
		// Checked for every request code, so any child that returns RESULT_CLOSE_ALL ends this
		// activity and passes the code up.
		if (resultCode == RESULT_CLOSE_ALL)
		{
			setResult(RESULT_CLOSE_ALL);
			finish();
		}
	}

	private void proceedAfterPermission()
	{
		Log.d("MBaseActivity", "We got All Permissions");
		// Storage state is only logged; the flow continues whether or not external storage is
		// writable.
		if (isExternalStorageAvailable() && !isExternalStorageReadOnly())
		{
			Log.d("MBaseActivity", "Ext storage available");
		}
		else
		{
			Log.d("MBaseActivity", "Ext storage not available or read only");
		}
		onPermissionsGranted(REQUEST_STORAGE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		updateUIVisibility();
	}




	@SuppressLint({ "InlinedApi", "NewApi" })
	private void updateUIVisibility()
	{
		// Fullscreen and keep-screen-on are added on every API level, the immersive flags only
		// from API 19; this is reapplied on each focus change.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= 19)
		{
			int mUIFlag =
					View.SYSTEM_UI_FLAG_LOW_PROFILE |
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_FULLSCREEN |
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
		}
	}

	private void onPermissionsGranted(int requestCode)
	{
		// Offline devices skip both the licence and OBB checks and start the game directly.
		if (requestCode == REQUEST_STORAGE)
		{
			Log.d("MBaseActivity", "On Storage received");

			// Check if we are online
			if (MNetworkUtils.hasConnection(getApplicationContext()))
			{
				doValidateLicence();
			}
			else
			{
				startMActivity();
			}
		}

	}

	/**
	 * Start main activity which will launch the native game.This has been extracted into a method,so MBaseActivity can start it
	 * 
	 */
	private void startMActivity()
	{
		updateUIVisibility();
		Intent myIntent = new Intent(getBaseContext(), MActivity.class);

		// Code 10 links the game's result to the exit handling in onActivityResult.
		startActivityForResult(myIntent, 10);
	}

	/**
	 * Finishes the gate activity when one is known, then kills the whole process regardless, which
	 * also ends MActivity.
	 */
	public static void closeAllActivities()
	{
		Log.d("MBaseAcitivity", "Calling close activities");
		if (_instance != null)
		{
			_instance.finish();
			_instance = null;
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
