/*
 * Stand-in for the publisher SDK's sign-in service. Sign-in servers can't be reached here, so it
 * keeps the delegate and no sign-in happens.
 */
package com.bigfishgames.bfglib.bfgreporting;

public class bfgRave {

	private static final bfgRave sharedInstance = new bfgRave();
	private bfgRaveDelegate delegate;

	public static bfgRave sharedInstance() {
		return sharedInstance;
	}

	public void setDelegate(bfgRaveDelegate delegate) {
		this.delegate = delegate;
	}

	public static class LoginDetails {
	}

	public interface bfgRaveDelegate {
		void bfgRaveUserLoginError(Exception e);

		void bfgRaveSignInCOPPAResult(boolean result);

		void bfgRaveSignInCancelled();

		void bfgRaveSignInSucceeded();

		void bfgRaveUserDidLogin(LoginDetails loginDetails);

		void bfgRaveUserDidLogout();

		void bfgRaveProfileFailedWithError(Exception e);

		void bfgRaveProfileSucceeded();

		void bfgRaveProfileCanceled();

		void bfgRaveChangeDisplayNameDidSucceed();

		void bfgRaveChangeDisplayNameDidFailWithError(Exception e);

		void bfgRaveSignInFailedWithError(Exception e);
	}
}
