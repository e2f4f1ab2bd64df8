/*
 * Sleeps on its own thread for the ad's hide delay, then posts ShowAdRunnable to the UI thread. An
 * interrupt skips the re-show.
 */
package unnamed;

import com.cn.valderel.service.DiankaiAD;

final class DelayedShowRunnable implements Runnable {
	final AdSkipListener owner;

	DelayedShowRunnable(AdSkipListener listener) {
		owner = listener;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(DiankaiAD.getHideDate(owner.ad).longValue());
			DiankaiAD.getCurrentActivity().runOnUiThread(new ShowAdRunnable(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
