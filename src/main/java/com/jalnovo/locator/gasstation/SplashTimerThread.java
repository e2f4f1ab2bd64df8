package com.jalnovo.locator.gasstation;

import android.util.Log;

/**
 * 
 * The thread waits for the time remained, then sends the finish time event
 * telling whether a valid location was got.
 */
class SplashTimerThread extends Thread {
	
	final SplashActivity activity;
	
	SplashTimerThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			long delay = 0;
			while (activity.keepWaiting && delay < activity.splashDelayMs) {
				sleep(100);
				if (!activity.paused) {
					delay += 100;
				}
			}
			if (activity.locationFound) {
				activity.splashHandler.sendEmptyMessage(0);
			} else {
				activity.splashHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			Log.e("Splash", e.getMessage());
		} finally {
			activity.timerDone = true;
		}
	}
}
