/*
 * Decides which links the main web view loads itself. Non-http schemes are handed to another app
 * through an ACTION_VIEW intent, one wap URL prefix loads in the view only when a map package is
 * enabled, .apk links are blocked and from one host also make the view go back, and any other http
 * link loads normally.
 */
package com.jalnovo.locator.gasstation;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.baidu.ops.appunion.sdk.AppUnionSDK;

class MainWebViewClient extends WebViewClient {
	
	final MainActivity activity;
	
	MainWebViewClient(MainActivity activity) {
		this.activity = activity;
	}		

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(activity.getApplicationContext(),
				"Can not get the data, please check your network.",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Log.d("shouldOverrideUrlLoading", url);
		
		// True tells the web view not to load the URL; only the branches that clear it let the
		// view load.
		boolean urlLoaded = true;
		
		if (!url.startsWith("http")) {
			// This matches all custom schemes

			Log.i("shouldOverrideUrlLoading", "custom scheme");
			// Try to open the custom app
			try {
				Intent vIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(url));
				vIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(vIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			
			// Marks the launch so MainActivity's next onResume skips its interstitial, then shows
			// the SDK app list whether or not the intent started.
			MainActivity.sWallAdShownFlg = true;
			AppUnionSDK.getInstance(activity).showAppList();

		} else if (url.startsWith("http://wap.amap.com/?from=m&type=m")) {
			
			// Let the web view load it when the AMap app is installed
			
			if (activity.isPackageEnabled(activity,"com.autonavi.minimap")) {
				urlLoaded = false;
			}

		} else if (url.endsWith(".apk")) {

			// An .apk link from any other host is still blocked, since urlLoaded stays true.
			if (url.contains("autonavi.com"))
				activity.webView.goBack();

		} else 
			urlLoaded = false;

		return urlLoaded;
	}
}
