/*
 * Positive-button handler of the splash screen's no-network dialog that opens the system wireless
 * settings screen. The context must be a SplashActivity, and returning from settings runs its
 * onResume network check again.
 */
package com.jalnovo.locator.gasstation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

// Listener for wireless settings open
class OpenWirelessSettingsListener
		implements
		android.content.DialogInterface.OnClickListener {
	
	final SplashActivity activity;
	private final Context context;

	OpenWirelessSettingsListener(SplashActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		
		Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		((SplashActivity) context).startActivityForResult(myIntent, 0);
	}
}
