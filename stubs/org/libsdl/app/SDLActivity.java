/*
 * Stand-in for the native engine's own SDL activity (SDL2, SDL2_mixer and libmain.so are not
 * built here). It keeps the members MActivity uses and no engine: the libraries are counted as
 * loaded, and initializeActivity starts a thread that stands for the engine's main loop.
 */
package org.libsdl.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class SDLActivity extends Activity {

	public static boolean mLibrariesLoaded = false;
	public static boolean mBrokenLibraries = false;
	public static Thread mSDLThread;
	private static Context mContext;

	protected String[] getLibraries() {
		return new String[] { "SDL2", "main" };
	}

	public static Context getContext() {
		return mContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		for (String lib : getLibraries()) {
			Log.v("SDL", "lib" + lib + ".so counted as loaded (stand-in)");
		}
		// Nothing is loaded here, so mBrokenLibraries stays false; SDL sets it when loading fails.
		mLibrariesLoaded = true;
	}

	/**
	 * Stands for creating the engine's surface and starting its main thread.
	 */
	public void initializeActivity() {
		Log.v("SDL", "initializeActivity: engine main thread started (stand-in)");
		mSDLThread = new Thread(new Runnable() {
			public void run() {
			}
		}, "SDLThread");
		mSDLThread.start();
	}

	@Override
	protected void onDestroy() {
		mSDLThread = null;
		super.onDestroy();
	}
}
