/*
 * Drives the ad SDK end to end under Robolectric against a LocalServer: banner and interstitial
 * flows, the close menu, click reporting, APK downloads through the DownUtil service, and response
 * parsing. setUp resets the shared Recorder, clears queued interstitials and empties the manifest
 * meta-data before MainActivity's start asks for the banner. The SDK's reports end in
 * System.exit(-1), which ExitTrap records and throws as a SecurityException; tests wait for that
 * status and call install again to clear it before the next report.
 */
package com.jalnovo.locator.gasstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cn.valderel.listener.OnADCacheListener;
import com.cn.valderel.listener.OnAPKDownLoadListener;
import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AD_RES;
import com.cn.valderel.model.AL;
import com.cn.valderel.service.DiankaiAD;
import com.cn.valderel.service.DownUtil;
import com.cn.valderel.tools.JsonUtil;
import com.cn.valderel.tools.Utils;
import com.cn.valderel.widget.AdView;
import com.cn.valderel.widget.BangView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

	/** Counts the SDK's callbacks; DiankaiAD keeps the first download listener set, so it is shared. */
	static final class Recorder extends OnAPKDownLoadListener implements OnADCacheListener {
		int shows, clicks, successes, errors;
		final List<String> cacheErrors = new ArrayList<String>();

		@Override public void onADCacheError(String message) { cacheErrors.add(message); }
		@Override public void onADCacheSuccess(String adType) { }

		@Override public void onShow() { shows++; }
		@Override public void onClick() { clicks++; }
		@Override public void downloadSuccess() { successes++; }
		@Override public void downloadError() { errors++; }
	}

	private static final Recorder RECORDER = new Recorder();

	private LocalServer server;
	private MainActivity main;
	private DiankaiAD ad;
	private Bundle metaData;

	@Before
	public void setUp() throws Exception {
		// Installed before the activity starts, so the exit that ends the banner request started
		// here is recorded instead of ending the test JVM.
		ExitTrap.install();
		Phone.setNetworkConnected(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = new LocalServer();
		ad = DiankaiAD.getInstance();
		ad.setOnAPKDownLoadListener(RECORDER);
		ad.setAdCacheListener(RECORDER);
		RECORDER.shows = RECORDER.clicks = RECORDER.successes = RECORDER.errors = 0;
		RECORDER.cacheErrors.clear();
		ad.pupAdList = null; // no interstitials queued from an earlier test
		// no ad keys in the manifest's meta-data; the SDK keeps the keys it last read
		Context app = RuntimeEnvironment.getApplication();
		// A fresh empty Bundle becomes the package's meta-data; tests keep this reference and add
		// keys to it later, which getAD then reads.
		metaData = new Bundle();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData = metaData;
		// D1: the app's start asks for the banner
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the trap records an exit; a SecurityException there is the exit. */
	private static Integer idleUntilExit(long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		// Polls every 10 ms so background threads can progress between idles; with 10000 ms this
		// is at most about a thousand rounds, and a null return means no exit came in time.
		while (ExitTrap.awaitExit(0) == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			try {
				idle();
			} catch (SecurityException e) {
				// the exit the trap recorded
			}
		}
		return ExitTrap.awaitExit(0);
	}

	/**
	 * Builds one ad unit whose picture is served by the local server under /img/, with the given
	 * action code and a fixed landing URL and name.
	 */
	private AL unit(String picture, int action) {
		AL unit = new AL();
		unit.setId("id-" + picture);
		unit.setPi(server.url("/img/" + picture));
		unit.setA(action);
		unit.setCu("http://advertiser.example/landing");
		unit.setAn("game");
		return unit;
	}

	/** D2: the banner response as the request thread hands it on; waits for the show report. */
	private void showBanner(AL... units) throws InterruptedException {
		// The exit from the request that setUp started must come first; install then clears the
		// status, so the next wait sees only the show report's exit.
		assertEquals(Integer.valueOf(-1), ExitTrap.awaitExit(5000));
		ExitTrap.install();
		ArrayList list = new ArrayList();
		for (AL unit : units) {
			list.add(unit);
		}
		DiankaiAD.showResOnUi(ad, "1", new AD_RES(0, 0, "1", 0, 0, 0, "", 0, list));
		assertEquals(Integer.valueOf(-1), idleUntilExit(10000));
	}

	private View contentChild(Class<?> type) {
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		// Walks the content children from last to first, so the most recently added view of the
		// type is returned; null when none matches.
		for (int i = content.getChildCount() - 1; i >= 0; i--) {
			if (type.isInstance(content.getChildAt(i))) {
				return content.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void bannerRequestIsBuiltFromDevice() throws Exception {
		// setUp's activity start already built the banner request and stored it under the ad type
		// key "1"; with no key in the meta-data its slot is "0".
		AD_REQUEST request = (AD_REQUEST) DiankaiAD.ads.get("1");
		DisplayMetrics metrics = main.getResources().getDisplayMetrics();
		assertEquals("com.jalnovo.locator.gasstation", request.getPn());
		assertEquals("android", request.getOs());
		assertEquals("1", request.getAt());
		assertEquals("0", request.getAs());
		assertEquals("1", request.getIsw());
		assertEquals(String.valueOf(metrics.widthPixels), request.getSw());
		assertEquals(String.valueOf(metrics.heightPixels), request.getSh());
		assertEquals(Integer.valueOf(-1), ExitTrap.awaitExit(5000));

		// a banner key without an interstitial key is still the banner's slot
		ExitTrap.install();
		metaData.putString("DIANKAI_BANNER_KEY", "banner-slot");
		// Putting the key into the shared Bundle after setup is enough, since getAD reads the
		// meta-data again on this call.
		ad.getAD(main, "1", null);
		assertEquals("banner-slot", ((AD_REQUEST) DiankaiAD.ads.get("1")).getAs());
		assertEquals(Integer.valueOf(-1), ExitTrap.awaitExit(5000));
	}

	@Test
	public void bannerCarouselIsAttached() throws Exception {
		// Two units give two pages, each with a background once its image has arrived, and a
		// single show report for the whole banner.
		showBanner(unit("a.png", 1), unit("b.png", 1));
		assertEquals(2, ad.pagerViews.size());
		for (Object page : ad.pagerViews) {
			assertNotNull(((FrameLayout) page).getBackground());
		}
		assertTrue(server.requested.contains("/img/a.png"));
		assertTrue(server.requested.contains("/img/b.png"));
		assertNotNull(DiankaiAD.getViewPager().getParent());
		assertEquals(2, DiankaiAD.getViewPager().getAdapter().getCount());
		for (ImageView button : new ImageView[] {ad.topImageView, ad.bottomImageView}) {
			assertNotNull(button.getParent());
			assertEquals(30, button.getLayoutParams().width);
			assertEquals(30, button.getLayoutParams().height);
		}
		assertEquals(1, RECORDER.shows);
	}

	@Test
	public void closeMenuCancelSkipAndAbout() throws Exception {
		showBanner(unit("a.png", 1));
		// Set before the menu opens; the skip below expects the pager back within a 3000 ms poll.
		ad.setHideDate(100L);
		// Opening the menu hides the bottom button; cancel then hides the menu and restores the
		// button.
		ad.bottomImageView.performClick();
		BangView menu = (BangView) contentChild(BangView.class);
		assertEquals("关于示例广告平台", menu.getDiankaiTextView().getText().toString());
		assertEquals("取消广告", menu.getCancelTextView().getText().toString());
		assertNotNull(menu.getImageView().getDrawable());
		assertEquals(View.GONE, ad.bottomImageView.getVisibility());

		menu.getCancelRelativeLayout().performClick();
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals(View.VISIBLE, ad.bottomImageView.getVisibility());

		ad.bottomImageView.performClick();
		menu = (BangView) contentChild(BangView.class);
		// Skip hides the menu and the pager and shows the top button; the loop then idles the
		// looper until the pager returns, when the buttons swap again.
		menu.getImageView().performClick();
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals(View.GONE, DiankaiAD.getViewPager().getVisibility());
		assertEquals(View.VISIBLE, ad.topImageView.getVisibility());
		long end = System.currentTimeMillis() + 3000;
		while (DiankaiAD.getViewPager().getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(View.VISIBLE, DiankaiAD.getViewPager().getVisibility());
		assertEquals(View.VISIBLE, ad.bottomImageView.getVisibility());
		assertEquals(View.GONE, ad.topImageView.getVisibility());

		// The about row still takes a programmatic click while its menu is gone, and it must open
		// DiankaiAD.url.
		menu.getDiankaiRelativeLayout().performClick();
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, about.getAction());
		assertEquals(DiankaiAD.url, about.getDataString());
	}

	@Test
	public void interstitialDialogShowsLoadedImage() throws Exception {
		// Waits out the banner request from setUp, then asks for type "2", which stores its own
		// request and ends in its own exit.
		assertEquals(Integer.valueOf(-1), ExitTrap.awaitExit(5000));
		ExitTrap.install();
		ad.getAD(main, "2", null);
		assertNotNull(DiankaiAD.ads.get("2"));
		assertEquals(Integer.valueOf(-1), ExitTrap.awaitExit(5000));

		ExitTrap.install();
		ArrayList list = new ArrayList();
		list.add(unit("pup.png", 1));
		// The interstitial response loads pup.png and must show pupDialog with an AdView as the
		// content's first child, sized 30 by 30; its close button dismisses the dialog.
		DiankaiAD.showResOnUi(ad, "2", new AD_RES(0, 0, "", 0, 0, 0, "", 0, list));
		assertEquals(Integer.valueOf(-1), idleUntilExit(10000));
		assertTrue(ad.pupDialog.isShowing());
		AdView adView = (AdView) ((ViewGroup) ad.pupDialog.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(adView.getAdimageView().getBackground());
		assertTrue(server.requested.contains("/img/pup.png"));
		assertEquals(30, ad.pupDialog.getWindow().getAttributes().width);
		assertEquals(30, ad.pupDialog.getWindow().getAttributes().height);

		adView.getImageView().performClick();
		assertFalse(ad.pupDialog.isShowing());
	}

	@Test
	public void interstitialWithUndecodableImageReportsError() throws Exception {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device
		AL broken = unit("pup.png", 1);
		// Points the picture at the APK route, whose 3000 zero bytes cannot decode as an image, so
		// the loader must report the cache error and leave the dialog hidden.
		broken.setPi(server.url("/app.apk"));
		ArrayList list = new ArrayList();
		list.add(broken);
		DiankaiAD.showResOnUi(ad, "2", new AD_RES(0, 0, "", 0, 0, 0, "", 0, list));
		long end = System.currentTimeMillis() + 5000;
		while (!RECORDER.cacheErrors.contains("pic cache error") && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(RECORDER.cacheErrors.contains("pic cache error"));
		assertFalse(ad.pupDialog.isShowing());
	}

	@Test
	public void bannerClickReportsBeforeAnyIntent() throws Exception {
		showBanner(unit("a.png", 1));
		ExitTrap.install();
		// performClick runs the listener on this thread, so the report's exit surfaces here as the
		// trap's SecurityException.
		try {
			((View) ad.pagerViews.get(0)).performClick();
			fail("the click report ends the process");
		} catch (SecurityException e) {
			assertEquals(Integer.valueOf(-1), ExitTrap.awaitExit(0));
		}
		assertEquals(1, RECORDER.clicks);
		// One click is counted and no activity was started, so the report comes before any intent
		// is sent.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/**
	 * Robolectric only creates the service, so onStartCommand is sent by hand with start id 1; a
	 * null unit sends no "AL" extra. The service is returned so a second command can reach the
	 * same instance.
	 */
	private DownUtil startDownload(AL unit) {
		Intent intent = new Intent(main, DownUtil.class);
		if (unit != null) {
			intent.putExtra("AL", unit);
		}
		DownUtil service = Robolectric.buildService(DownUtil.class, intent).create().get();
		service.onStartCommand(intent, 0, 1);
		return service;
	}

	/**
	 * Builds a unit with action code 5 whose click URL is a server route and whose name is the
	 * saved file's base name; deleting that name's .apk keeps an earlier run's file from sending
	 * the test down the already-downloaded path.
	 */
	private AL download(String path, String name) {
		AL unit = unit("icon.png", 5);
		unit.setCu(server.url(path));
		unit.setAn(name);
		new File(Utils.SAVEPATH, name + ".apk").delete();
		return unit;
	}

	@Test
	public void apkDownloadCompletes() throws Exception {
		assertEquals(Integer.valueOf(-1), ExitTrap.awaitExit(5000));
		ExitTrap.install();
		AL unit = download("/app.apk", "done");
		startDownload(unit);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		List<CharSequence> tickers = new ArrayList<CharSequence>();
		long end = System.currentTimeMillis() + 10000;
		// Runs one main-looper task per round so the notification's ticker can be sampled after
		// each task rather than only after the whole queue, and sleeps while the queue is empty.
		while (ExitTrap.awaitExit(0) == null && System.currentTimeMillis() < end) {
			try {
				if (shadowOf(Looper.getMainLooper()).isIdle()) {
					Thread.sleep(10);
				} else {
					shadowOf(Looper.getMainLooper()).runOneTask();
				}
			} catch (SecurityException e) {
				// the download report's exit
			}
			Notification notification = shadowOf(nm).getNotification(1);
			if (notification != null && !tickers.contains(notification.tickerText)) {
				tickers.add(notification.tickerText);
			}
		}
		assertEquals(Integer.valueOf(-1), ExitTrap.awaitExit(0));
		// The first distinct ticker is the name followed by the in-progress text, and the last is
		// the done text; the file length matches the 3000 bytes that /app.apk serves.
		assertEquals("done正在下载", tickers.get(0).toString());
		assertEquals("下载完成", tickers.get(tickers.size() - 1).toString());
		assertEquals(3000, new File(Utils.SAVEPATH, "done.apk").length());
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
		assertEquals(1, RECORDER.successes);
	}

	private void assertDownloadFails(String path) throws Exception {
		AL unit = download(path, "failed");
		// A leftover .dk file for the same name must be removed when the download fails, and no
		// .apk may remain; the chunked route and the 404 route both take this path.
		new File(Utils.SAVEPATH).mkdirs();
		File stale = new File(Utils.SAVEPATH, "failed.dk");
		stale.createNewFile();
		startDownload(unit);
		long end = System.currentTimeMillis() + 10000;
		while (RECORDER.errors == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(1, RECORDER.errors);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("下载失败", shadowOf(nm).getNotification(1).tickerText.toString());
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertFalse(stale.exists());
		assertFalse(new File(Utils.SAVEPATH, "failed.apk").exists());
	}

	@Test
	public void apkDownloadFailsWithoutLength() throws Exception {
		assertDownloadFails("/chunked.apk");
	}

	@Test
	public void apkDownloadFailsOnNotFound() throws Exception {
		assertDownloadFails("/missing.apk");
	}

	@Test
	public void downloadedApkIsInstalledAndRepeatsRefused() throws Exception {
		AL unit = download("/app.apk", "there");
		new File(Utils.SAVEPATH).mkdirs();
		// A one-byte file already at the target name makes the service send an install intent with
		// the APK MIME type and a file URI.
		FileOutputStream out = new FileOutputStream(new File(Utils.SAVEPATH, "there.apk"));
		out.write(1);
		out.close();
		startDownload(unit);
		Intent install = null;
		long end = System.currentTimeMillis() + 5000;
		while (install == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			install = shadowOf(main).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + Utils.SAVEPATH + "/there.apk", install.getDataString());

		// The slow route waits 300 ms, so the second command for the same name arrives while the
		// first is still running and is refused with a toast; a start with no "AL" extra then
		// fails with the failure toast.
		DownUtil service = startDownload(download("/slow.apk", "slow"));
		service.onStartCommand(new Intent().putExtra("AL", download("/slow.apk", "slow")), 0, 2);
		assertEquals("已存在此下载任务", ShadowToast.getTextOfLatestToast());

		startDownload(null);
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void responseParsingWithBlankKeys() throws Exception {
		// Each unit object holds its URL under a blank key; the test reads Pi from the first unit
		// and Cu from the second, and a missing it field reads as 0. An empty or missing unit
		// array throws "res has no al".
		AD_RES res = JsonUtil.String2Res("{\"\": [{\"\": \"http://a/1.png\"}, {\"\": \"http://a/2.png\"}]}");
		assertEquals(2, res.getAl().size());
		assertEquals("http://a/1.png", ((AL) res.getAl().get(0)).getPi());
		assertEquals("http://a/2.png", ((AL) res.getAl().get(1)).getCu());
		assertEquals(0, res.getIt());

		for (String empty : new String[] {"{\"\": []}", "{}"}) {
			try {
				JsonUtil.String2Res(empty);
				fail("no units");
			} catch (Exception e) {
				assertEquals("res has no al", e.getMessage());
			}
		}
	}
}
