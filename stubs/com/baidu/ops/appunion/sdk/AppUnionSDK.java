// Stand-in for the outside app-list ad SDK: it only logs what the app asks of it and shows no ad.
package com.baidu.ops.appunion.sdk;

import android.content.Context;
import android.util.Log;

public class AppUnionSDK {
	private static AppUnionSDK instance;

	public static synchronized AppUnionSDK getInstance(Context context) {
		if (instance == null) {
			instance = new AppUnionSDK();
		}
		return instance;
	}

	public void initSdk() {
		Log.i("AppUnionSDK", "initSdk");
	}

	public void quitSdk() {
		Log.i("AppUnionSDK", "quitSdk");
	}

	public void showAppList() {
		Log.i("AppUnionSDK", "showAppList");
	}
}
