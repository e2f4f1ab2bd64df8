/*
 * Positive-button handler of the splash screen's no-location dialog that opens the system location
 * source settings with startActivityForResult. The context must be a SplashActivity, and returning
 * from settings runs its onResume checks again.
 */
package com.jalnovo.locator.gasstation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

// Listener for location settings open
class OpenLocationSettingsListener
		implements
		android.content.DialogInterface.OnClickListener {
	
	final SplashActivity activity;
	private final Context context;

	OpenLocationSettingsListener(SplashActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		
		Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		((SplashActivity) context).startActivityForResult(myIntent, 0);
	}
}
