/*
 * Runs the app end to end under Robolectric on a phone with network and location on, printing what
 * each screen shows instead of asserting. It builds the splash from a launcher intent, polls the
 * main looper until the splash starts an activity, then builds MainActivity from that same intent.
 * print lists each screen's top views and any open dialog, and printToasts prints only the toasts
 * shown since its last call.
 */
package com.jalnovo.locator.gasstation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app from its launcher on a phone with network and location on, follows the
 * splash into the main screen and prints what each screen shows and does. Run it with
 * mvn -q test -Dtest=StartApp (it is not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ExitTrap.install();
		Phone.setNetworkConnected(true);
		Phone.setProviders(true, true);

		// The class is named explicitly, so the launcher intent resolves to the splash as the
		// device's launcher would.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.jalnovo.locator.gasstation",
						"com.jalnovo.locator.gasstation.SplashActivity");
		// setup runs create, start and resume, so the splash timer and location checks are live.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch)
				.setup().get();
		print("Splash", splash);

		Intent next = null;
		// Polls for up to 10 s in 100 ms steps, idling the looper so the timer's posted start gets
		// handled.
		long end = System.currentTimeMillis() + 10000;
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		printToasts();
		System.out.println("Splash started: " + next + (splash.isFinishing() ? ", splash finished" : ""));
		// Without a started intent there is nothing to build the main screen from.
		if (next == null) {
			return;
		}

		// Built from the splash's own intent, so main receives whatever the splash put in it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		print("Main", main);
		WebView webView = (WebView) main.findViewById(R.id.webview);
		System.out.println("Main loaded URL: " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("Main banner ad request: exit status " + ExitTrap.awaitExit(10000));
		shadowOf(Looper.getMainLooper()).idle();
		printToasts();
	}

	private static void print(String screen, Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Only the direct children of the content frame are listed, with the resource entry name
		// when the view has an id.
		for (int i = 0; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			System.out.println(screen + " shows: " + view.getClass().getSimpleName()
					+ (view.getId() == View.NO_ID ? "" : " #" + activity.getResources().getResourceEntryName(view.getId())));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog is printed only if it is still showing.
		if (dialog != null && dialog.isShowing()) {
			System.out.println(screen + " dialog: " + shadowOf(dialog).getTitle());
		}
	}

	/**
	 * How many shown toasts have already been printed, so each call prints only the new ones.
	 */
	private int toastsPrinted = 0;

	private void printToasts() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (Toast toast : toasts.subList(toastsPrinted, toasts.size())) {
			// Each toast is read as a ViewGroup; text children print as quoted text and other
			// views by class name.
			ViewGroup layout = (ViewGroup) toast.getView();
			StringBuilder shown = new StringBuilder();
			for (int i = 0; i < layout.getChildCount(); i++) {
				View child = layout.getChildAt(i);
				shown.append(child instanceof TextView ? "\"" + ((TextView) child).getText() + "\" "
						: child.getClass().getSimpleName() + " ");
			}
			System.out.println("Toast: " + shown.toString().trim());
		}
		toastsPrinted = toasts.size();
	}
}
