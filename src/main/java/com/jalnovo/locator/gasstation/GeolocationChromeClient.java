/*
 * Chrome client for the main web view that grants every geolocation permission prompt without
 * asking the user.
 */
package com.jalnovo.locator.gasstation;

import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GeolocationChromeClient extends WebChromeClient {
	
	final MainActivity activity;
	
	GeolocationChromeClient(MainActivity activity) {
		this.activity = activity;
	}		
	
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		
		Log.d("LocatorOfGasStation", "Geolocation Permission >>>" + origin);
		// Allows the requesting origin, and a false retain flag means the grant is not stored, so
		// later prompts come here again.
		callback.invoke(origin, true, false);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}

}
