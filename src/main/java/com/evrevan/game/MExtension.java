/*
 * Base class for activity extensions. It stores a name and gives every lifecycle and intent hook
 * an empty body, so subclasses override only the hooks they need.
 */
package com.evrevan.game;

import android.content.Intent;
import android.os.Bundle;

public class MExtension {
	
	String _name;

	public MExtension(String name) {
		_name = name;
	}
	
	public void onActivityResult(MActivity activity, int requestCode, int resultCode, Intent data) {
	}
	
	public void OnCreate(Bundle savedInstance) {
	}
	
	public void OnStart() {
	}
	
	public void OnPause() {
	}
	
	public void OnResume() {
	}
	
	public void OnDestroy() {	
	}
	
	public void OnStop(){
	}
	
	public void OnNetworkConnected(){
	}

	public void onNewIntent(Intent intent) {
	}

	public void onBackPressed(){
	}
}
