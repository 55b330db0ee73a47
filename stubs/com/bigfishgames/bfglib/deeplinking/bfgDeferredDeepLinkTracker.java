/*
 * Stand-in for the publisher SDK's deferred deep link tracker. The link providers can't be
 * reached here, so it keeps the listener and no link arrives.
 */
package com.bigfishgames.bfglib.deeplinking;

public class bfgDeferredDeepLinkTracker {

	private static final bfgDeferredDeepLinkTracker instance = new bfgDeferredDeepLinkTracker();
	private bfgDeferredDeepLinkListener listener;

	public static bfgDeferredDeepLinkTracker getInstance() {
		return instance;
	}

	public void setDeferredDeepLinkListener(bfgDeferredDeepLinkListener listener) {
		this.listener = listener;
	}
}
