/*
 * Hosts the native SDL game. It loads the native libraries, keeps the window in immersive
 * full-screen, locks the screen to sensor landscape and passes device events on to native code.
 * Lifecycle callbacks, new intents, back presses and activity results are forwarded to each
 * registered MExtension in registration order. Rotations and launch URIs become MEventInfo objects
 * queued on MSystem._instance, which onCreate constructs after super.onCreate. Other code reaches
 * the running activity through the static _instance.
 */
package com.evrevan.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.libsdl.app.SDLActivity;

public class MActivity extends SDLActivity
{
	/**
	 * Copy-on-write list: if an extension is registered while one of the loops below is iterating,
	 * that loop keeps walking its own snapshot undisturbed.
	 */
	public List<MExtension> _extensions;

	/**
	 * Adds ext unless an equal one (by equals) is already listed, so registering the same
	 * extension twice still notifies it only once per event.
	 */
	public void registerExtension(MExtension ext)
	{
		if(!_extensions.contains(ext))
		{
			_extensions.add(ext);
		}
	}

	/**
	 * Linear search by _name that returns the first match, or null when no registered extension
	 * has that name.
	 */
	public MExtension getExtension(String extName)
	{
		for (MExtension ext : _extensions) 
		{
			if(ext._name.equals(extName))
			{
				return ext;
			}
		}
		return null;
	}

	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		
		//Try to free some memory i guess...
		final String msg = "Os requested cleanup of memory level[" + level + "]";
		Log.d("MActivity", msg);
		
		if(MSystem._instance != null)
		{
			//Dismiss any AlertDialog that is shown in this instance of the running game
			//Because the native game needs this Dialog but Os doesn't know about it,so it may close it
			MSystem._instance.hideAlertDialogs();
		}
		
		//Do garbage collection
		System.gc();
	}
	
	@Override
	protected String[] getLibraries()
	{
		// SDLActivity loads these in array order, so both SDL libraries are loaded before main.
		return new String[] {
				"SDL2",
				"SDL2_mixer",
                "main" // make sure it's compiled as libmain.so
				};
	}

	/**
	 * We check if game is running or not
	 */
	public static boolean isRunning()
	{
		// True whenever SDLActivity's native thread field is set.
		return mSDLThread != null;
	}

	/**
	 * Static handle to the live activity, assigned first thing in onCreate.
	 */
	public static MActivity _instance = null;

	/**
	 * Works on API 19+ only, hiding the status and navigation bars with sticky immersive mode;
	 * older versions are handled by handleUIVisibilityChanges.
	 */
	private void updateUIVisibility()
	{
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

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// _instance and _extensions are set before MUtils and MExtensionManager are constructed
		// and before super.onCreate, so registerExtension and getExtension work from this point
		// on; extensions get OnCreate only after super.onCreate returns.
		_instance = this;
		_extensions = new CopyOnWriteArrayList<MExtension>();

		new MUtils();
		new MExtensionManager();

		super.onCreate(savedInstanceState);


		if (_extensions != null)
		{
			for (MExtension ext : _extensions)
			{
				ext.OnCreate(savedInstanceState);
			}
		}


		/* We enable fullscreen mode for popup dialogs,android keyboard,etc */
		if (Build.VERSION.SDK_INT >= 19)
		{
			updateUIVisibility();
		
			View decorView = getWindow().getDecorView();
			
			// The system clears these flags when it reveals the bars, for example for a dialog or
			// the keyboard, so they are reapplied on every visibility change.
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
				{
					@Override
					public void onSystemUiVisibilityChange(int visibility) //update the UI when systemUI changes
					{
						updateUIVisibility();
					}
				});
		}
		else
		{
			handleUIVisibilityChanges();
		}
		//create instance of MSystem separate from the activity
		new MSystem(this);

		// MSystem is constructed just above, so MSystem._instance exists for the orientation and
		// launch-parameter code below; initializeActivity runs only when MUtils has no BuildIsBFG
		// value.
		String IsBFGBuild = MUtils._instance.getValueForKey(
				"BuildIsBFG");
		if (IsBFGBuild == null)
		{
			initializeActivity();
		}

		_orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
			
			@Override
			public void onOrientationChanged(int degrees) {
				// Maps sensor degrees to the index that getDeviceOrientation uses: 0..45 and above
				// 315 give 0, 46..135 give 3, 136..225 give 2, 226..315 give 1, and the unknown
				// value -1 also lands on 0. For example, 100 degrees becomes 3.
				int curDeviceOrientation = getDeviceOrientation();
				if (degrees <= 45) {
					degrees = 0;
				} else if (degrees <= 135) {
					degrees = 3;
				} else if (degrees <= 225) {
					degrees = 2;
				} else if (degrees <= 315) {
					degrees = 1;
				} else {
					degrees = 0;
				}
				
				// An event is queued only after the native libraries are loaded and only when the
				// index differs from the current display rotation. With defaultOrientation fixed
				// at 3, only indices 1 and 3 pass, so tilting to portrait queues nothing.
				if (SDLActivity.mLibrariesLoaded) {
					
					// The game runs in landscape by default
					int defaultOrientation = 3;
					
					if (curDeviceOrientation != degrees) {
						boolean dispatchOrientationEvent = false;
						
						if ((defaultOrientation == 1 || defaultOrientation == 3) 
							 && (degrees == 1 || degrees == 3)) {
							dispatchOrientationEvent = true;
						}
						
						if ((defaultOrientation == 0 || defaultOrientation == 2)
							&& (degrees == 0 || degrees == 2)) {
							dispatchOrientationEvent = true;
						}
						
						if (dispatchOrientationEvent) {
							// The index is the single int parameter of an M_EVENT_ON_ORIENTATION
							// event; the other parameter arrays are the defaults.
							int[] IParams = new int[]{degrees};
							MEventInfo eventInfo = new MEventInfo(MConstants.M_EVENT_ON_ORIENTATION, "OnOrientation", IParams, MConstants._defaultStringParams, MConstants._defaultFloatParams, MConstants._defaultBooleanParams);
							MSystem._instance.queueMEvent(eventInfo);
						}
						
					}
					
					
				}
			}
		};
		
		// On devices without a usable sensor the listener stays disabled here, although onResume
		// still calls enable on it.
		if (_orientationEventListener.canDetectOrientation()) {
			_orientationEventListener.enable();
		} else {
			_orientationEventListener.disable();
		}
		
		
		// Sensor landscape lets the device flip between the two landscape rotations but never into
		// portrait; onConfigurationChanged repeats the same request.
		this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
		
		//Check if we were launched from somewhere with parameters
		Intent i = getIntent();
		
		if (i != null)
		{
			// A data URI on the launch intent goes to native code as the one string parameter of
			// an M_EVENT_ON_LAUNCH_OPTIONS event; nothing is queued without MSystem.
			Uri launchParams = i.getData();
			
			if (launchParams != null)
			{
				Log.d("LaunchParams", launchParams.toString());
				if (MSystem._instance != null)
				{
					String[] SParams = new String[]{launchParams.toString()};
					MEventInfo info = new MEventInfo(MConstants.M_EVENT_ON_LAUNCH_OPTIONS,"OnLaunchOptions",MConstants._defaultIntParams,SParams,MConstants._defaultFloatParams,MConstants._defaultBooleanParams);
					MSystem._instance.queueMEvent(info);
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Only extensions see new intents; their URI is not turned into a launch-options event as
		// it is in onCreate.
		if (_extensions != null)
		{
			for (MExtension ext : _extensions)
			{
				ext.onNewIntent(intent);

			}
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		if (_extensions != null)
		{
			for (MExtension ext : _extensions)
			{
				ext.OnStart();

			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			handleUIVisibilityChanges();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (_extensions != null)
		{
			for (MExtension ext : _extensions)
			{
				ext.OnPause();
			}
		}
		
		// The listener is disabled while paused and re-enabled in onResume, so no rotation events
		// are queued in the background.
		if (_orientationEventListener != null) {
			_orientationEventListener.disable();
		}
	}

	public static native void setActive(boolean active);
	
	OrientationEventListener _orientationEventListener;
	
	public static native void onPauseEngine();

	@SuppressLint("InlinedApi")
	@Override
	protected void onResume()
	{
		super.onResume();
		
		handleUIVisibilityChanges();
		if (_extensions != null)
		{
			for (MExtension ext : _extensions)
			{
				ext.OnResume();
			}
		}
		
		if (_orientationEventListener != null) {
			_orientationEventListener.enable();
			
			// Converts the current rotation index back to degrees and runs it through the
			// listener: index 1 gives (360-90)%360 = 270, which maps back to 1, and index 0 gives
			// 360%360 = 0.
			_orientationEventListener.onOrientationChanged((360 - getDeviceOrientation() * 90) % 360);
		}
				

	}

	public static native void onResumeEngine();

	@Override
	protected void onStop()
	{
		// Extensions are notified before super.onStop runs.
		if (_extensions != null)
		{
			for (MExtension ext : _extensions)
			{
				ext.OnStop();
			}
		}

		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// Teardown order is extensions, then the orientation listener, then MSystem, and finally
		// super.onDestroy.
		if (_extensions != null)
		{
			for (MExtension ext : _extensions)
			{
				ext.OnDestroy();
			}
		}
		
		if (_orientationEventListener != null) {
			_orientationEventListener.disable();
		}
		
		if (MSystem._instance != null)
		{
			MSystem.onDestroy();
		}
		super.onDestroy();
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	private void handleUIVisibilityChanges()
	{
		// API 11..13 only dims the bars, 14..18 also hides the status bar, and 19+ uses full
		// immersive mode; below 11 nothing is set. This is called again on resume and whenever
		// focus returns.
		int SDK_INT = android.os.Build.VERSION.SDK_INT;
		if (SDK_INT >= 11 && SDK_INT < 14)
		{
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		else if (SDK_INT >= 14 && SDK_INT < 19)
		{
			int mUIFlag = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN;
			getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
		}
		else if (SDK_INT >= 19)
		{
			updateUIVisibility();
		}

	}
	
	public void onBackPressed(int action)
	{
		// Acts only on ACTION_DOWN, so one press (down, then up) notifies extensions and native
		// code once. The press is ignored until the libraries are loaded and the SDL thread
		// exists.
		if (action == KeyEvent.ACTION_DOWN && (mLibrariesLoaded && isRunning()))
		{
			if (_extensions != null)
			{
				for (MExtension ext : _extensions)
				{
					ext.onBackPressed();
				}
			}
			
			MActivity.onBackButtonPressed();
		}
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Until the native libraries load, every key is left unhandled by returning false.
		if (mBrokenLibraries)
		{
			return false;
		}
		if (!mLibrariesLoaded)
		{
			return false;
		}
		
		int keyCode = event.getKeyCode();
		
		// Back is handled here for both down and up events and never reaches SDL's dispatch; the
		// method still returns false for it.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			 this.onBackPressed(event.getAction());
		}
		else
		{
			// Home is not passed to SDL; every other key goes through SDLActivity's dispatch.
			if (keyCode == KeyEvent.KEYCODE_HOME)
			{
				return false;
			}
			else if (super.dispatchKeyEvent(event))
			{
				return true;
			}
		}
		return false;
	}

	public static native void onBackButtonPressed();

	public boolean checkIAPRestrictions()
	{
		boolean res = false;
		return res;

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Both landscape and portrait configurations re-request sensor landscape. A portrait
		// configuration is rewritten to landscape before super sees it.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
			this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	// We always want Landscape
        	// Force it to run as Landscape
        	this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
        	newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
			
        }
		super.onConfigurationChanged(newConfig);
	}
	
	public byte[] loadResource( String name, String type )
	{
		
		byte[] buffer = null;
		InputStream ins = null;
		int identifier = 0;
		
		// Load the resource data based on type
		// all of these resides in the "Resources/Raw" folder
		identifier = getContext().getResources().getIdentifier( name, type, getContext().getPackageName() );
		// getIdentifier returns 0 for an unknown name, which makes openRawResource throw
		// NotFoundException, so a missing resource yields null.
		try
		{
			ins = getContext().getResources().openRawResource(identifier);
	
			try
			{
				// available() only sets the initial capacity. The loop copies 4096-byte chunks
				// until end of stream, so the whole resource is read even when available()
				// underestimates it.
				ByteArrayOutputStream data = new ByteArrayOutputStream(ins.available());
				byte[] chunk = new byte[4096];
				int size;
				while ((size = ins.read(chunk)) != -1)
				{
					data.write(chunk, 0, size);
				}
				buffer = data.toByteArray();
			}
			catch (IOException e)
			{
				// A read failure discards any partial data and returns null; the stream is closed
				// in finally either way.
				Log.e("[MActivity]", e.toString());
				buffer = null;
			}
			finally
			{
				try
				{
					ins.close();
				}
				catch (IOException e)
				{
					Log.e("[MActivity]", e.toString());
				}
			}
		}
		catch (Resources.NotFoundException e)
		{
			Log.e("[MActivity]", "raw resource not found.");
			buffer = null;
		}
		
		return buffer;
	}
	
	
	public boolean IsDeviceTablet() 
	{
		// Screen sizes at or above LARGE count as tablet, so large and xlarge return true and
		// small and normal return false.
		return (getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public int getDeviceOrientation()
	{
		// Maps display rotation ROTATION_0..ROTATION_270 to 0..3, with 0 for anything else; the
		// orientation listener compares against this index.
		int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
		int result;
		
		switch (rotation)
		{
			case Surface.ROTATION_0:
                result = 0;
            	break;
            case Surface.ROTATION_90:
                result = 1;
            	break;
            case Surface.ROTATION_180:
                result = 2;
            	break;
            case Surface.ROTATION_270:
            	result = 3;
            	break;
            default:
        			result = 0;
        			break;
		}


		return result;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to every extension along with this activity, whatever the
		// requestCode, so each extension has to filter for its own codes.
		super.onActivityResult(requestCode, resultCode, data);
		
		if (_extensions != null)
		{
			for (MExtension ext : _extensions)
			{
				ext.onActivityResult(this, requestCode, resultCode, data);
			}
		}
	}
}
