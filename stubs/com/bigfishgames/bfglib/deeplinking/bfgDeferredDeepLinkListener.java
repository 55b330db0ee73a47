/*
 * Stand-in for the publisher SDK's deferred deep link callback.
 */
package com.bigfishgames.bfglib.deeplinking;

public interface bfgDeferredDeepLinkListener {

	void didReceiveDeferredDeepLink(String deepLinkString, String errorString, int provider, long millisSinceProviderLaunch);
}
