/*
 * Dialog button handler that ends the splash wait and kills the app's own process; the context
 * passed in must be a SplashActivity, or the cast in onClick throws.
 */
package com.jalnovo.locator.gasstation;

import android.content.Context;
import android.content.DialogInterface;

class ExitOnLocationOffListener
		implements
		android.content.DialogInterface.OnClickListener {
	
	final SplashActivity activity;
	private final Context context;

	ExitOnLocationOffListener(SplashActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		
		((SplashActivity) context).keepWaiting = false;
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
