/*
 * Runs on the UI thread after a first ad request fails, and passes the exception's message to the
 * ad's cache listener when one is set.
 */
package unnamed;

import com.cn.valderel.service.DiankaiAD;

final class AdErrorRunnable implements Runnable {
	private AdRequestRunnable parent;
	private final Exception exception;

	AdErrorRunnable(AdRequestRunnable parent, Exception e) {
		this.parent = parent;
		exception = e;
	}
	@Override
	public final void run() {
		if (DiankaiAD.getAdCacheListener(parent.ad) != null) {
			DiankaiAD.getAdCacheListener(parent.ad)
					.onADCacheError(exception.getMessage());
		}
	}
}
