/*
 * Reloads MainActivity's web view, then reposts itself on the handler to run again 13 seconds
 * later.
 */
package com.jalnovo.locator.gasstation;

class ReloadTask implements Runnable {
	
	final MainActivity activity;
	
	ReloadTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.webView.reload();
		activity.handler.postDelayed(this, 13000);
	}
}
