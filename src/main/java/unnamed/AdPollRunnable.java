/*
 * Loops on the calling thread while the ad stays valid. Each pass that finds the ad visible and
 * busy posts the current page index to the handler, then advances the page.
 */
package unnamed;

import com.cn.valderel.service.DiankaiAD;

public final class AdPollRunnable implements Runnable {
	private DiankaiAD ad;

	public AdPollRunnable(DiankaiAD ad) {
		this.ad = ad;
	}

	@Override
	public final void run() {
		while (DiankaiAD.isAdValid(this.ad)) {
			if (DiankaiAD.isAdVisible(this.ad)) {
				if (DiankaiAD.isBusy(this.ad)) {
					DiankaiAD.getHandler(this.ad).sendEmptyMessage(DiankaiAD.getPageIndex(this.ad).get());
					DiankaiAD.nextPage(this.ad);
				}
			}
		}
	}
}
