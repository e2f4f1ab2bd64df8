// Stand-in for the outside ad SDK's entry point: it only logs the initialisation and shows no ad.
package ofs.ahd.dii;

import android.content.Context;
import android.util.Log;

public class AdManager {
	private static AdManager instance;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
		Log.i("AdManager", "init " + appId + " testMode=" + testMode);
	}
}
