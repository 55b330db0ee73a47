/*
 * Opens outside apps for the game: an email composer and the store page for rating. Both build
 * view or send intents and start them through MActivity._instance, which the constructor also
 * registers with.
 */
package com.evrevan.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class MExtSocial extends MExtension {
	
	public static MExtSocial _instance = null;
	
	public MExtSocial() {
		super("MExtSocial");
		_instance = this;
		MActivity._instance.registerExtension(this);
	}
	
	public void sendEmail(String subject, String email, String defaultBody)
	{
		if( MActivity._instance != null ) {
			Log.d("MExtSocail", "Calling sendEmail" );

			// SENDTO with a bare mailto URI limits the chooser to email apps; the recipient,
			// subject and body are passed as extras.
			Intent i = new Intent(Intent.ACTION_SENDTO);
			i.setData(Uri.parse("mailto:"));
			i.putExtra(Intent.EXTRA_EMAIL  , new String[]{email});
			i.putExtra(Intent.EXTRA_SUBJECT, subject);
			i.putExtra(Intent.EXTRA_TEXT   , defaultBody);
			MActivity._instance.startActivity(Intent.createChooser(i, "Email via..."));  
		}
	}
	
	public void rateGame()
    {
    	String app_package_name = MActivity._instance.getPackageName();
    	String url = "market://details?id="+ app_package_name;
    	String appurl = "http://play.google.com/store/apps/details?id=" + app_package_name;
    	
    	// Tries the store app link first; if no activity can handle it, the web store page is
    	// opened instead.
    	try {
            Uri uri = Uri.parse(url);
    		Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
    	    MActivity._instance.startActivity(goMarket);
    	} catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse(appurl);
    		Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            MActivity._instance.startActivity(goMarket);
    	}
    }
	
	public void onActivityResult(MActivity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);

	}
	
	@Override
	public void OnDestroy() {	
		super.OnDestroy();
		
		_instance = null;
	}
}
