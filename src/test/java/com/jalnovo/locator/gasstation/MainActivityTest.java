/*
 * Checks MainActivity's WebView page, its link routing, the timed reload, back-key handling and
 * the ad hooks around resume and destroy, all under Robolectric. setUp resets the static
 * sWallAdShownFlg and dismisses any SpotManager spot ad before each test, and start must run
 * before a test touches main or webView. SDK calls that only write to the log are checked through
 * ShadowLog with logged.
 */
package com.jalnovo.locator.gasstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;

import ofs.ahd.dii.st.SpotManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The search page loaded by default and again after a resume; its query string is compared as
	 * a whole.
	 */
	private static final String AMAP_PAGE = "http://m.amap.com/search/view/keywords=%E5%8A%A0%E6%B2%B9%E7%AB%99&src=alipay&loc=1";

	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private WebView webView;

	@Before
	public void setUp() {
		ExitTrap.install();
		Phone.setNetworkConnected(true);
		// Static, so a value left by an earlier test would change link routing and resume
		// behaviour.
		MainActivity.sWallAdShownFlg = false;
		SpotManager.getInstance(RuntimeEnvironment.getApplication()).disMiss();
		controller = Robolectric.buildActivity(MainActivity.class);
	}

	/**
	 * setup drives the activity through create, start and resume, so the page is already loaded
	 * here.
	 */
	private void start() {
		main = controller.setup().get();
		webView = (WebView) main.findViewById(R.id.webview);
	}

	/**
	 * Registers an enabled package so that package-manager lookups in the activity find it.
	 */
	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.enabled = true;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	private boolean pressBack() {
		return main.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void mainLoadsGasStationSearch() throws Exception {
		start();
		assertEquals(AMAP_PAGE, shadowOf(webView).getLastLoadedUrl());
		RoboWebSettings settings = (RoboWebSettings) webView.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.getBuiltInZoomControls());
		assertTrue(settings.getDomStorageEnabled());
		assertTrue(settings.getGeolocationEnabled());

		final boolean[] granted = new boolean[1];
		shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://m.amap.com",
				new GeolocationPermissions.Callback() {
					@Override
					public void invoke(String origin, boolean allow, boolean retain) {
						granted[0] = allow;
					}
				});
		assertTrue(granted[0]);
		// the banner ad request started here ends at the token
		assertEquals(Integer.valueOf(-1), ExitTrap.awaitExit(5000));
	}

	@Test
	public void mapPageFollowsInstalledMapApps() {
		// With only this package installed, the activity loads a different search page; once the
		// second package is also installed, a new activity goes back to AMAP_PAGE, so that package
		// takes precedence.
		install("com.baidu.BaiduMap");
		start();
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://map.baidu.com/mobile/webapp/search/"));

		install("com.autonavi.minimap");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(AMAP_PAGE, shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void pageReloadsUntilTouched() {
		start();
		// Each 13-second idle of the main looper yields one more reload; after a touch on the
		// page, 30 more seconds bring none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		assertEquals(2, shadowOf(webView).getReloadInvocations());

		webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(2, shadowOf(webView).getReloadInvocations());

		webView.loadUrl("http://m.amap.com/detail");
		// Once the page has been touched, a resume keeps the page the user opened instead of
		// loading AMAP_PAGE again.
		controller.pause().resume();
		assertEquals("http://m.amap.com/detail", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void customSchemeLinkOpensAppAndErrorShowsToast() {
		start();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// A non-http scheme is intercepted and handed to an outside activity with NEW_TASK and
		// SINGLE_TOP; this also sets sWallAdShownFlg and logs showAppList.
		assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp"));
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("alipays://platformapi/startapp"), opened.getData());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, opened.getFlags());
		assertTrue(MainActivity.sWallAdShownFlg);
		assertTrue(logged("AppUnionSDK", "showAppList"));

		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", AMAP_PAGE);
		assertEquals("Can not get the data, please check your network.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void urlRouting() {
		start();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		shadowOf(webView).setCanGoBack(true);
		String wap = "http://wap.amap.com/?from=m&type=m&id=1";
		// The wap link is intercepted while the map app package is not installed.
		assertTrue(client.shouldOverrideUrlLoading(webView, wap));
		// Any .apk link is intercepted, but only the one on the download host also steps the page
		// back once.
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://example.com/app.apk"));
		assertEquals(0, shadowOf(webView).getGoBackInvocations());
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://dl.autonavi.com/amap.apk"));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		// An ordinary page link loads in the view and leaves sWallAdShownFlg false.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://m.amap.com/detail"));
		assertFalse(MainActivity.sWallAdShownFlg);

		install("com.autonavi.minimap");
		assertFalse(client.shouldOverrideUrlLoading(webView, wap));
	}

	@Test
	public void backTwiceWithinTwoSecondsFinishes() {
		start();
		// No time passes between the presses, so the second falls within the two-second window and
		// finishes the activity.
		assertTrue(pressBack());
		assertEquals(main.getString(R.string.exitInfo), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		pressBack();
		assertTrue(main.isFinishing());
	}

	@Test
	public void backDismissesSpotAdThenGoesBackInPage() {
		start();
		// Resuming shows a spot ad, so the first back press dismisses it instead of going back in
		// the page.
		controller.pause().resume();
		assertTrue(pressBack());
		assertEquals(0, shadowOf(webView).getGoBackInvocations());

		shadowOf(webView).setCanGoBack(true);
		// With history and no ad, back steps back one page without a toast and without finishing.
		assertTrue(pressBack());
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
		assertFalse(main.isFinishing());
	}

	@Test
	public void resumeMenuAndDestroy() {
		start();
		// The first resume shows no spot ad; a later pause and resume returns to AMAP_PAGE and
		// shows one.
		assertFalse(logged("SpotManager", "showSpotAds"));
		webView.loadUrl("http://m.amap.com/detail");
		controller.pause().resume();
		assertEquals(AMAP_PAGE, shadowOf(webView).getLastLoadedUrl());
		assertTrue(SpotManager.getInstance(main).disMiss());

		MainActivity.sWallAdShownFlg = true;
		// With sWallAdShownFlg set, resume shows no spot ad and clears the flag; destroy then
		// makes both ad SDKs log their quit calls.
		controller.pause().resume();
		assertFalse(SpotManager.getInstance(main).disMiss());
		assertFalse(MainActivity.sWallAdShownFlg);

		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.action_search)));

		controller.pause().stop().destroy();
		assertTrue(logged("AppUnionSDK", "quitSdk"));
		assertTrue(logged("SpotManager", "onDestroy"));
	}
}
