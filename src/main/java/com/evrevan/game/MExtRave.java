/*
 * Receives bfgRave sign-in, login, profile and display-name callbacks, with MExtBFG.OnCreate
 * setting it as the delegate, and only logs them; the login-error callback does nothing. It also
 * registers itself as an activity extension and keeps a static handle to the latest instance,
 * cleared in OnDestroy.
 */
package com.evrevan.game;

import android.util.Log;

import com.bigfishgames.bfglib.bfgreporting.bfgRave;

public class MExtRave extends MExtension implements bfgRave.bfgRaveDelegate {
	
	public static MExtRave _instance = null;
	
	public MExtRave() {
		super("MExtRave");
		_instance = this;
		// MActivity._instance must exist already, since construction registers with it.
		MActivity._instance.registerExtension(this);
	}
	
	@Override
	public void bfgRaveUserLoginError(Exception e) {
	}
	
	@Override
	public void bfgRaveSignInCOPPAResult(boolean b) {
		Log.d("bfgRave", "COPPA result (SDK)");
	}
	
	@Override
	public void bfgRaveSignInCancelled() {
		Log.d("bfgRave", "Sign in cancelled (SDK)");
	}
	
	@Override
	public void bfgRaveSignInSucceeded() {
		Log.d("bfgRave", "Signed in (SDK)");
	}
	
	@Override
	public void bfgRaveUserDidLogin(bfgRave.LoginDetails loginDetails) {
		Log.d("bfgRave", "Logged in (SDK)");
	}
	
	@Override
	public void bfgRaveUserDidLogout() {
		Log.d("bfgRave", "Logged out (SDK)");
	}
	
	@Override
	public void bfgRaveProfileFailedWithError(Exception e) {
		Log.d("bfgRave", "Profile failed with error (SDK): " + e.getMessage());
	}
	
	@Override
	public void bfgRaveProfileSucceeded() {
		Log.d("bfgRave", "Profile view succeeddd (SDK)");
	}
	
	@Override
	public void bfgRaveProfileCanceled() {
		Log.d("bfgRave", "Profile view canceled (SDK)");
	}
	
	@Override
	public void bfgRaveChangeDisplayNameDidSucceed() {
		Log.d("bfgRave", "Display name changed successfully (SDK)");
	}
	
	@Override
	public void bfgRaveChangeDisplayNameDidFailWithError(Exception e) {
		Log.d("bfgRave", "Display name change failed with error (SDK): " + e.getMessage());
	}
	
	@Override
	public void bfgRaveSignInFailedWithError(Exception e) {
		Log.d("bfgRave", "Sign in failed with error (SDK): " + e.getMessage());
	}




	@Override
	public void OnStart() {
		// Its lifecycle logs use the MExtBFG tag, so they are mixed into that extension's output.
		Log.d("MExtBFG", "OnStart");
		super.OnStart();
	}
	
	@Override
	public void OnPause() {
		super.OnPause();
	}
	
	@Override
	public void OnResume() {
		Log.d("MExtBFG", "OnResume");
		super.OnResume();
	}
	
	@Override
	public void OnDestroy() {	
		super.OnDestroy();
		
		if(_instance != null) {
			_instance = null;		
		}
	}
	
}
