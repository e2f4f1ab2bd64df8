/*
 * Takes the splash timer's result on the main thread, opens the main screen by its custom intent
 * action and finishes the splash in both cases.
 */
package com.jalnovo.locator.gasstation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 
 *         Handle the finish time event
 */
class SplashHandler extends Handler {
	
	final SplashActivity activity;
	
	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A what of 0 means a location fix was found; any other value first shows the loading
		// toast three times, which queue one after another.
		if (msg.what == 0) {
			activity.startActivity(new Intent("com.jalnovo.locator.gasstation.action.MAIN"));
			activity.finish();
		} else {
			activity.showLoadingToast(activity);
			activity.showLoadingToast(activity);
			activity.showLoadingToast(activity);
			activity.startActivity(new Intent("com.jalnovo.locator.gasstation.action.MAIN"));
			activity.finish();
		}
	}
}
