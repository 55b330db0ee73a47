/*
 * Stand-in for the publisher SDK's pause/resume delegate.
 */
package com.bigfishgames.bfglib;

public interface bfgManagerPauseResumeDelegate {

	void bfgManagerShouldPauseGame();

	void bfgManagerShouldResumeGame();
}
