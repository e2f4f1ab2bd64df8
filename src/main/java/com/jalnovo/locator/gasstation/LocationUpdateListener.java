/*
 * Receives location fixes for the splash screen and keeps the best one so far in the activity's
 * lastLocation, judged by the activity's isBetterLocation. SplashActivity registers one instance
 * per provider, and every delivered fix, kept or not, sets the activity's locationFound flag,
 * which the splash timer thread reads when its wait ends.
 */
package com.jalnovo.locator.gasstation;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * 
 * Define the LocationListener
 * 
 */
class LocationUpdateListener implements LocationListener {
	
	final SplashActivity activity;
	
	LocationUpdateListener(SplashActivity activity) {
		this.activity = activity;
	}
	
	private void logLocation(Location location) {
		
		Log.d("LocatorOfGasStation", "Latitude:" + location.getLatitude());
		Log.d("LocatorOfGasStation", "Longitude:" + location.getLongitude());
		Log.d("LocatorOfGasStation", "Accuracy:" + location.getAccuracy());
	}

	public void onLocationChanged(Location location) {
		Log.v("LocatorOfGasStation", "Got New Location of provider:"
				+ location.getProvider());
		// With no earlier fix the new one is taken as is; otherwise it replaces lastLocation only
		// when isBetterLocation prefers it.
		if (activity.lastLocation != null) {
			if (activity.isBetterLocation(location, activity.lastLocation)) {
				Log.v("LocatorOfGasStation", "It's a better location");
				
				// update the lastLocation
				activity.lastLocation = location;
				logLocation(location);
			} else {
				Log.v("LocatorOfGasStation", "Not very good!");
			}
		} else {
			Log.v("LocatorOfGasStation", "It's first location");
			activity.lastLocation = location;
			logLocation(location);
		}
		// Set even when the fix was rejected, so any fix from either provider counts as found.
		activity.locationFound = true;
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
