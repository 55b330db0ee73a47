package com.evrevan.game;

/**
 * Creates the extensions the app uses; each one registers itself with MActivity._instance.
 */
public class MExtensionManager {

	/**
	 * Nothing is stored here; each constructor must register itself to stay reachable.
	 */
	public MExtensionManager() {
		new MExtBFG();
		new MExtSocial();
	}
}
