/*
 * Robolectric tests that drive SplashActivity through an ActivityController and check its timer,
 * its location fixes, its warning dialogs, its loading toast and its keys. setUp starts each test
 * with the network connected and both providers on, and builds the activity without creating it. A
 * test changes the phone state or the splash fields first, then chooses how far to run the
 * lifecycle. The splash timer runs in wall-clock time, so the helpers sleep in small steps and
 * idle the main looper so that posted messages get handled.
 */
package com.jalnovo.locator.gasstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	/**
	 * The action on the intent the splash starts to open the main screen.
	 */
	private static final String MAIN_ACTION = "com.jalnovo.locator.gasstation.action.MAIN";

	/**
	 * Built in setUp but not created, so each test picks which lifecycle steps run.
	 */
	private ActivityController<SplashActivity> controller;
	/**
	 * The same instance the controller will create, so fields set on it take effect before
	 * onCreate.
	 */
	private SplashActivity splash;

	@Before
	public void setUp() {
		Phone.setNetworkConnected(true);
		Phone.setProviders(true, true);
		controller = Robolectric.buildActivity(SplashActivity.class);
		splash = controller.get();
		// Shortens the splash delay so that the 800 ms and 3000 ms waits below fall clearly either
		// side of it.
		splash.splashDelayMs = 300;
	}

	/** Waits up to timeoutMs for the splash to start an activity, running the main looper. */
	private Intent awaitStarted(long timeoutMs) throws InterruptedException {
		// awaitStarted gives up at this wall-clock deadline and returns null, so a null result
		// means nothing was started in time.
		long end = System.currentTimeMillis() + timeoutMs;
		Intent started = null;
		while (started == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			// Idling runs whatever the timer has posted to the main looper; without it a started
			// activity would never be recorded.
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the intent from the shadow's queue, so each start is
			// seen once.
			started = shadowOf(splash).getNextStartedActivity();
		}
		return started;
	}

	/**
	 * Only provider, time and accuracy are set, since those are what the splash's comparisons
	 * read.
	 */
	private static Location fix(String provider, long time, float accuracy) {
		Location location = new Location(provider);
		location.setTime(time);
		location.setAccuracy(accuracy);
		return location;
	}

	private AlertDialog shownDialog() {
		// The most recent alert dialog is the one the splash raised during setup.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(splash.getString(R.string.alert_confirm_title),
				shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	/** Clicks the dialog's buttons: "settings" opens settingsAction, "exit" ends the process. */
	private void assertSettingsAndExit(AlertDialog dialog, String settingsAction) {
		// The positive button is expected to open settings and the negative one to end the
		// process.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(settingsAction, shadowOf(splash).getNextStartedActivity().getAction());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Exiting also clears keepWaiting.
		assertFalse(splash.keepWaiting);
	}

	@Test
	public void splashShowsAndTimerCountsOnlyWhileResumed() throws Exception {
		// Created and started but never resumed, so the timer should not count yet.
		controller.create().start();
		assertTrue(((ViewGroup) splash.findViewById(android.R.id.content))
				.getChildAt(0) instanceof ImageView);
		// The ad stub logs under this tag on init, so a log line shows the ad SDK was set up
		// during create or start.
		assertFalse(ShadowLog.getLogsForTag("AdManager").isEmpty());
		// 800 ms is well past the 300 ms delay, so a null here shows the timer did not run while
		// the activity was not resumed.
		assertNull(awaitStarted(800));

		controller.resume();
		assertEquals(MAIN_ACTION, awaitStarted(3000).getAction());
	}

	@Test
	public void locationFixesAreKeptByQuality() {
		// setup runs create, start and resume, so location listeners are registered by now.
		controller.setup();
		LocationManager lm = (LocationManager) splash.getSystemService(Context.LOCATION_SERVICE);
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

		// No fix is held yet, so this first one is kept whatever its quality.
		shadowOf(lm).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 100000, 50));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100000, splash.lastLocation.getTime());
		assertTrue(splash.locationFound);

		// 1 s newer and 10 m against 50 m, so it replaces the network fix.
		shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER, 101000, 10));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(101000, splash.lastLocation.getTime());

		// 51 s older than the held fix, which outweighs its better accuracy, so the held time
		// stays 101000.
		shadowOf(lm).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 50000, 5));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(101000, splash.lastLocation.getTime());

		// Pausing must remove every listener, which the empty list confirms.
		controller.pause();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void isBetterLocationRules() {
		String gps = LocationManager.GPS_PROVIDER;
		String net = LocationManager.NETWORK_PROVIDER;
		Location current = fix(gps, 100000, 50);
		// With no current fix any location counts as better; below, 131000 and 69000 are 31 s
		// either side of 100000.
		assertTrue(splash.isBetterLocation(current, null));
		// newer by more than 30 s wins even when far less accurate
		assertTrue(splash.isBetterLocation(fix(net, 131000, 900), current));
		// older by more than 30 s loses even when more accurate
		assertFalse(splash.isBetterLocation(fix(gps, 69000, 1), current));
		// more accurate wins even when a little older
		assertTrue(splash.isBetterLocation(fix(net, 90000, 20), current));
		// newer and not less accurate wins
		assertTrue(splash.isBetterLocation(fix(net, 101000, 50), current));
		// not newer and not more accurate loses
		assertFalse(splash.isBetterLocation(fix(gps, 100000, 50), current));
		// newer, same provider, at most 200 m worse wins; more than 200 m worse loses
		assertTrue(splash.isBetterLocation(fix(gps, 101000, 250), current));
		// 250 − 50 = 200 m worse is still accepted and 251 − 50 = 201 m is not, so the 200 m bound
		// is inclusive.
		assertFalse(splash.isBetterLocation(fix(gps, 101000, 251), current));
		// newer and less accurate from another provider loses
		assertFalse(splash.isBetterLocation(fix(net, 101000, 60), current));
	}

	@Test
	public void noNetworkShowsDialog() throws Exception {
		// Disconnected before setup so the splash's check during startup sees no network.
		Phone.setNetworkConnected(false);
		controller.setup();
		AlertDialog dialog = shownDialog();
		assertEquals(splash.getString(R.string.alert_message_nonetwork),
				shadowOf(dialog).getMessage().toString());
		// the timer waits behind the dialog
		assertNull(awaitStarted(800));
		// The dialog is still up after the wait.
		assertTrue(dialog.isShowing());
		assertSettingsAndExit(dialog, Settings.ACTION_WIRELESS_SETTINGS);
	}

	@Test
	public void locationOffShowsDialog() {
		// Both providers off gives the general location message.
		Phone.setProviders(false, false);
		controller.setup();
		AlertDialog dialog = shownDialog();
		assertEquals(splash.getString(R.string.alert_dialog_message),
				shadowOf(dialog).getMessage().toString());
		// The splash marks itself paused while the location dialog is up, although the activity
		// was resumed.
		assertTrue(splash.paused);
		assertSettingsAndExit(dialog, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}

	@Test
	public void networkLocationOffShowsDialog() {
		// GPS on but network location off gives its own message, yet leads to the same location
		// settings.
		Phone.setProviders(true, false);
		controller.setup();
		AlertDialog dialog = shownDialog();
		assertEquals(splash.getString(R.string.no_network_location_provider_message),
				shadowOf(dialog).getMessage().toString());
		assertTrue(splash.paused);
		assertSettingsAndExit(dialog, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}

	/**
	 * Expects the toast view to be a LinearLayout with the loading text first and the picture
	 * second, the picture told apart by the drawable resource it came from.
	 */
	private void assertLoadingToast(int pictureId) {
		Toast toast = ShadowToast.getLatestToast();
		assertNotNull(toast);
		LinearLayout layout = (LinearLayout) toast.getView();
		assertEquals(splash.getString(R.string.loadingdata),
				((TextView) layout.getChildAt(0)).getText().toString());
		ImageView picture = (ImageView) layout.getChildAt(1);
		assertEquals(pictureId, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void withoutFixLoadingToastShowsThenMainOpens() throws Exception {
		controller.setup();
		// No fix arrives before the timer ends, so the splash shows the loading toast and then
		// opens main.
		assertEquals(MAIN_ACTION, awaitStarted(3000).getAction());
		assertLoadingToast(R.drawable.gps_locator_loading_en);
		assertTrue(splash.isFinishing());
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseLocaleShowsChinesePicture() throws Exception {
		controller.setup();
		awaitStarted(3000);
		assertLoadingToast(R.drawable.gps_locator_loading);
	}

	@Test
	public void withFixMainOpensWithoutToast() throws Exception {
		controller.setup();
		LocationManager lm = (LocationManager) splash.getSystemService(Context.LOCATION_SERVICE);
		// A fix delivered before the timer ends means main opens with no loading toast shown.
		shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER, 100000, 10));
		assertEquals(MAIN_ACTION, awaitStarted(3000).getAction());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void resumeAfterTimerOpensMain() throws Exception {
		controller.setup();
		long end = System.currentTimeMillis() + 3000;
		// Waits on timerDone without idling the looper, so the message the timer posts to open
		// main stays queued.
		while (!splash.timerDone && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// Resuming after the timer has finished opens main directly.
		controller.pause().resume();
		// This single idle handles both the resume's start and the timer's queued message.
		shadowOf(Looper.getMainLooper()).idle();
		// the resume opens main, beside the timer's own message
		assertEquals(MAIN_ACTION, shadowOf(splash).getNextStartedActivity().getAction());
		assertEquals(MAIN_ACTION, shadowOf(splash).getNextStartedActivity().getAction());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backEndsProcessAndMenuStopsWaiting() throws Exception {
		// A 60 s delay keeps the timer from opening main during the test, so any start must come
		// from the menu key.
		splash.splashDelayMs = 60000;
		controller.setup();
		splash.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(MAIN_ACTION, awaitStarted(2000).getAction());
		// The menu key only ends the waiting; the process is left alive.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key ends the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
