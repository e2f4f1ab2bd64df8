package com.jalnovo.locator.gasstation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Locale;

import ofs.ahd.dii.AdManager;

/**
 * Show a splash picture, and try to detect the GPS location
 * to see wether it works.
 */
public class SplashActivity extends Activity {

	long splashDelayMs = 3000;

	volatile boolean paused = true;

	// whether to keep waiting
	volatile boolean keepWaiting = true;

	// whether a valid location got
	volatile boolean locationFound = false;

	// whether the timer finished
	volatile boolean timerDone = false;

	private LocationManager locationManager;

	private LocationListener gpsListener = null;
	private LocationListener networkListener = null;

	Location lastLocation;

	Handler splashHandler = new SplashHandler(this);
	
	

	private void startLocationUpdates() {
		networkListener = new LocationUpdateListener(this);
		locationManager.requestLocationUpdates
				(LocationManager.NETWORK_PROVIDER, 3000, 0, networkListener);

		gpsListener = new LocationUpdateListener(this);
		locationManager.requestLocationUpdates
				(LocationManager.GPS_PROVIDER, 5000, 0, gpsListener);
	}

	/**
	 * 
	 * To decide whether the network is enabled
	 * 
	 */
	private boolean isNetworkAvailable(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() == null ? false : 
                (cm.getActiveNetworkInfo().isAvailable() ? true : false);
	}

	private boolean stringEquals(String s1, String s2) {
		return (s1 == null) ? (s2 == null) : s1.equals(s2);
	}


	private void stopLocationUpdates() {

		locationManager.removeUpdates(gpsListener);
		locationManager.removeUpdates(networkListener);
	}

	/**
	 * 
	 * To show a dialog to inform the network is unavailable.
	 * 
	 */
	private void showNoNetworkDialog(Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.alert_confirm_title)
				.setMessage(R.string.alert_message_nonetwork)
				.setPositiveButton(R.string.alert_action_location_settings,
						new OpenWirelessSettingsListener(this, context))
				.setNegativeButton(R.string.alert_action_exit, new ExitOnNoNetworkListener(this, context));
		final AlertDialog alert = builder.create();

		if (!((Activity) context).isFinishing() && !alert.isShowing()) {
			alert.show();
		}
	}

	/**
	 * 
	 * To show a dialog for user to turn on the GPS
	 * 
	 */
	private void showNoLocationDialog(Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.alert_confirm_title)
				.setMessage(R.string.alert_dialog_message)
				.setCancelable(true)
				.setPositiveButton(R.string.alert_action_location_settings,
						new OpenLocationSettingsListener(this, context))
				.setNegativeButton(R.string.alert_action_exit, new ExitOnLocationOffListener(this, context));
		final AlertDialog alert = builder.create();
		if (!((Activity) context).isFinishing() && !alert.isShowing()) {
			alert.show();
		}
	}

	private boolean isChineseLocale() {
		
		boolean isChinese = false;

		Resources resources = this.getResources();
		Configuration config = resources.getConfiguration();
		Locale locale = config.locale;
		String language = locale.getLanguage();

		if (language.endsWith("zh")) 
			
			isChinese = true;
		
		return isChinese;
	}

	/**
	 * 
	 * To show a dialog for user to turn on the network
	 * 
	 */
	private void showNetworkLocationOffDialog(Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.alert_confirm_title)
				.setMessage(R.string.no_network_location_provider_message)
				.setCancelable(true)
				.setPositiveButton(R.string.alert_action_location_settings,
						new OpenNetworkSettingsListener(this, context))
				.setNegativeButton(R.string.alert_action_exit, new ExitOnNetworkOffListener(this, context));
		final AlertDialog alert = builder.create();
		if (!((Activity) context).isFinishing() && !alert.isShowing()) {
			alert.show();
		}
	}

	/**
	 * 
	 * To show a loading toast with a picture.
	 */
	final void showLoadingToast(Context context) {

		Toast loadingToast = Toast.makeText(context, R.string.loadingdata, Toast.LENGTH_LONG);

		ImageView imageView = new ImageView(context);

		if (isChineseLocale())

			imageView.setImageResource(R.drawable.gps_locator_loading);
		else
			imageView.setImageResource(R.drawable.gps_locator_loading_en);

		imageView.setLayoutParams(new ViewGroup.LayoutParams(600, 400));

		LinearLayout toastLayout = (LinearLayout) loadingToast.getView();
		toastLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		toastLayout.setOrientation(LinearLayout.VERTICAL);
		toastLayout.addView(imageView, 1);
		loadingToast.show();
	}

	/**
	 * 
	 * Determines whether one Location reading is better than the current
	 * Location fix
	 * 
	 * @param location
	 *            The new Location that you want to evaluate
	 * @param currentBestLocation
	 *            The current Location fix, to which you want to compare the new
	 *            one; if null, the new one is better
	 */
	protected boolean isBetterLocation(Location location,
			Location currentBestLocation) {

		final int THIRTY_SECONDS = 1000 * 30;

		if (currentBestLocation != null) {
			// Check whether the new location fix is newer or older
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			boolean isSignificantlyNewer = timeDelta > THIRTY_SECONDS;
			boolean isSignificantlyOlder = timeDelta < -THIRTY_SECONDS;
			boolean isNewer = timeDelta > 0;

			// If it's been more than thirty seconds since the current location,
			// use the new location
			if (isSignificantlyNewer) {
				return true;
				// If the new location is more than thirty seconds older, it is
				// worse
			} else if (isSignificantlyOlder) {
				return false;
			}

			// Check whether the new location fix is more or less accurate
			int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
					.getAccuracy());
			boolean isLessAccurate = accuracyDelta > 0;
			boolean isMoreAccurate = accuracyDelta < 0;
			boolean isSignificantlyLessAccurate = accuracyDelta > 200;

			// Check if the old and new location are from the same provider
			boolean isFromSameProvider = stringEquals(location.getProvider(),
					currentBestLocation.getProvider());

			// Determine location quality using a combination of timeliness and
			// accuracy
			if (isMoreAccurate) {
				return true;
			} else if (isNewer && !isLessAccurate) {
				return true;
			} else if (isNewer && !isSignificantlyLessAccurate
					&& isFromSameProvider) {
				return true;
			}
			return false;
		}
		return true;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		// 初始化广告 SDK
		AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
		
		// Check if GPS is on
		locationManager = (LocationManager) getSystemService(
				Context.LOCATION_SERVICE);
		boolean gpsEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		System.out.println("LocationProvider -- gps enabled? "
				+ gpsEnabled);
		System.out.println("LocationProvider -- network enabled? "
				+ networkEnabled);

		// start a new thread to show the splash picture for a
		// while
		new SplashTimerThread(this).start();
	}

	/**
	 * 
	 * Listener for hardware key press events.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case (KeyEvent.KEYCODE_MENU): {
			keepWaiting = false;
			break;
		}

		case (KeyEvent.KEYCODE_BACK): {
			keepWaiting = false;
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 
	 * Stop location updates if paused
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopLocationUpdates();
		paused = true;
	}

	/**
	 * 
	 * Start location updates if resumed
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startLocationUpdates();
		paused = false;
		if (!isNetworkAvailable(this)) {
			paused = true;
			showNoNetworkDialog(this);
		} else {
			boolean gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (gpsEnabled || networkEnabled) {
				if (!networkEnabled) {
					paused = true;
					showNetworkLocationOffDialog(this);
				} else if (timerDone) {
					startActivity(new Intent("com.jalnovo.locator.gasstation.action.MAIN"));
					finish();
				}
			} else {
				paused = true;
				showNoLocationDialog(this);
			}
		}
	}
}
