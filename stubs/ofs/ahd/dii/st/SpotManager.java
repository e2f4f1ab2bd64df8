// Stand-in for the outside spot (interstitial) ad SDK: it logs what it is asked to do and shows no
// ad; it remembers a shown spot ad so that disMiss() answers true once for it.
package ofs.ahd.dii.st;

import android.content.Context;
import android.util.Log;

public class SpotManager {
	public static final int ANIM_ADVANCE = 2;
	private static SpotManager instance;
	private boolean spotShowing;

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null) {
			instance = new SpotManager();
		}
		return instance;
	}

	public void loadSpotAds() {
		Log.i("SpotManager", "loadSpotAds");
	}

	public void setAnimationType(int animationType) {
		Log.i("SpotManager", "setAnimationType " + animationType);
	}

	public void setSpotOrientation(int orientation) {
		Log.i("SpotManager", "setSpotOrientation " + orientation);
	}

	public void showSpotAds(Context context) {
		Log.i("SpotManager", "showSpotAds");
		spotShowing = true;
	}

	public boolean disMiss() {
		boolean wasShowing = spotShowing;
		spotShowing = false;
		Log.i("SpotManager", "disMiss " + wasShowing);
		return wasShowing;
	}

	public void onDestroy() {
		Log.i("SpotManager", "onDestroy");
		spotShowing = false;
	}
}
