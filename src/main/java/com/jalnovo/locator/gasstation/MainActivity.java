/*
 * Hosts the web view that shows a map search page and ties in the ad SDKs. onCreate picks the home
 * URL by which map package is installed and enabled, wires in MainWebViewClient and
 * GeolocationChromeClient, loads the page and starts ReloadTask, which reloads every 13 seconds
 * until ReloadCancelTouchListener sees a touch. handler, reloadTask, reloadOnResume and webView
 * are package-visible so those helpers can reach them, and the static sWallAdShownFlg lets
 * MainWebViewClient make the next resume skip the interstitial ad.
 */
package com.jalnovo.locator.gasstation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.cn.valderel.service.DiankaiAD;

import java.util.List;

import ofs.ahd.dii.st.SpotManager;

/**
 * Main activity to show the web view.
 */
public class MainActivity extends Activity {
	
	/**
	 * Set by MainWebViewClient when it hands a URL to another app; the next onResume skips the
	 * interstitial and clears it.
	 */
	public static boolean sWallAdShownFlg = false;
	Handler handler = new Handler();
	Runnable reloadTask = new ReloadTask(this);
	
	/**
	 * Cleared by the first touch, after which onResume keeps the current page instead of loading
	 * homeUrl again.
	 */
	boolean reloadOnResume = true;

	private String homeUrl;

	/**
	 * True until the first onResume, which never shows an interstitial.
	 */
	private boolean firstResume=true;
	
	/**
	 * Time of the last back press that only showed the exit hint; starting at zero makes the first
	 * such press always show it.
	 */
	private long lastBackPressTime = 0;

	WebView webView;
	
	private DiankaiAD adService;
	
	
	private void initSpotAds() {
		// 预加载插屏广告
		SpotManager.getInstance(this).loadSpotAds();
		// 设置插屏动画类型
		SpotManager.getInstance(this).setAnimationType(SpotManager.ANIM_ADVANCE);

		// 设置插屏的方向
		SpotManager.getInstance(this).setSpotOrientation(0);

	}
	
	/**
	 * Scans every installed package and returns true only when one has exactly this name and an
	 * enabled application; a missing or disabled package, or a null list, gives false.
	 */
	final boolean isPackageEnabled(Context context, String name) {
		boolean isEnabled = false;
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pkgInfoList = pm.getInstalledPackages(0);
		if (pkgInfoList != null) {
			for (int i = 0; i < pkgInfoList.size(); i++) {
				if (pkgInfoList.get(i).packageName.equals(name)
						&& pkgInfoList.get(i).applicationInfo.enabled)
					isEnabled = true;
			}
		}

		return isEnabled;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUnionSDK.getInstance(this).initSdk();
		
		adService = DiankaiAD.getInstance();
		
		initSpotAds();

		// The first branch and the fallback load the same URL; the other search page is used only
		// when the first package is absent or disabled and the second is enabled.
		if (isPackageEnabled(this, "com.autonavi.minimap")) {
			homeUrl = "http://m.amap.com/search/view/keywords=%E5%8A%A0%E6%B2%B9%E7%AB%99&src=alipay&loc=1";
		} else if (isPackageEnabled(this, "com.baidu.BaiduMap")) {
			homeUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E5%8A%A0%E6%B2%B9%E7%AB%99"
					+ "&searchFlag=more_cate&c=167"
					+ "&center_rank=1&nb_x=13530068&nb_y=4677299/center_name="
					+ "%E6%88%91%E7%9A%84%E4%BD%8D%E7%BD%AE";
		} else {
			homeUrl = "http://m.amap.com/search/view/keywords=%E5%8A%A0%E6%B2%B9%E7%AB%99&src=alipay&loc=1";
		}
		
		// Hide Title 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before this call, since Android rejects window features
		// once content has been set.
		setContentView(R.layout.main);

		// Set webView options
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new MainWebViewClient(this));

		webView.setWebChromeClient(new GeolocationChromeClient(this));
		
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowContentAccess(true);

        /* Enable HTML5 offline store. */
        webSettings.setAppCacheEnabled(true);
        
        /* Enable Web SQL Storage API. */
        webSettings.setDatabaseEnabled(true);

        /* Enable Geolocation and set its database path. */
        webSettings.setGeolocationEnabled(true);
		// Geolocation data goes in the app-private "database" directory, which getDir creates if
		// absent.
		webSettings.setGeolocationDatabasePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
		
		webSettings.setDomStorageEnabled(true);

        /* Set the loading start page */
        webView.loadUrl(homeUrl);
        // The first reload runs 13 seconds after this load; ReloadTask then reposts itself at the
        // same interval.
        handler.postDelayed(reloadTask, 13000);
        
        // Any touch stops both the periodic reload and the reload on resume.
        webView.setOnTouchListener(new ReloadCancelTouchListener(this));
        
        // 初始化广告
        adService.getAD(this, "1", null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		AppUnionSDK.getInstance(this).quitSdk();
		// 插屏广告
		SpotManager.getInstance(this).onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK :
				// Back first closes a showing interstitial, then steps back in web history; only
				// when neither applies does the exit check below run.
				if (SpotManager.getInstance(this).disMiss()) {
	                return true;
				} else { 
					if (webView.canGoBack()) {
						webView.goBack();
						return true;
					}
				}
				
				// Exiting needs two back presses within 2000 ms: presses at 10000 and 11500 ms
				// show the hint and then finish, while a second press at 12500 ms only shows the
				// hint again.
				if ((System.currentTimeMillis() - lastBackPressTime ) > 2000) {
					lastBackPressTime = System.currentTimeMillis();
					Toast.makeText(this, R.string.exitInfo, Toast.LENGTH_SHORT).show();
					return true;
				}
				
				finish();
		}
		// Other keys, and a back press that has just called finish, get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_search :
				return true;
				
			default :
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Loads homeUrl again on every resume until the user has touched the page.
		if (reloadOnResume) {
			webView.loadUrl(homeUrl);
		}
		// The first resume and a resume right after an external app launch both skip the
		// interstitial; either way the flag is cleared and firstResume set false, so later resumes
		// show it.
		if (!sWallAdShownFlg && !firstResume) {
			SpotManager.getInstance(this).showSpotAds(this);
		} else {
			sWallAdShownFlg = false;
			firstResume = false;
			
		}
		
		
	}
}
