/*
 * On any touch of the web view, stops MainActivity's periodic reload and its reload on resume.
 */
package com.jalnovo.locator.gasstation;

import android.view.MotionEvent;
import android.view.View;

class ReloadCancelTouchListener implements View.OnTouchListener {
	
	final MainActivity activity;
	
	ReloadCancelTouchListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.reloadOnResume = false;
		activity.handler.removeCallbacks(activity.reloadTask);
		// False leaves the event to the web view, so taps and scrolling still work.
		return false;
	}
}
