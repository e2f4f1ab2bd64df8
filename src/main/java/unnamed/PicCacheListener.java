/*
 * Reacts to picture cache results. An error reports "pic cache error" when a listener exists, and
 * for type 12 also marks the popup ready. Success for type 12 reports "int" and shows the popup
 * dialog. For type 13, the first banner request reports "banner" and attaches the banner, while
 * later requests append pending views.
 */
package unnamed;

import com.cn.valderel.listener.OnPicCacheOverListener;
import com.cn.valderel.service.DiankaiAD;

public final class PicCacheListener implements OnPicCacheOverListener {

	private DiankaiAD ad;

	public PicCacheListener(DiankaiAD ad) {
		this.ad = ad;
	}

	@Override
	public final void onPicChacheError(int adType) {
		if (DiankaiAD.getAdCacheListener(ad) != null) {
			DiankaiAD.getAdCacheListener(this.ad).onADCacheError("pic cache error");
		}
		if (adType == 12) {
			DiankaiAD.setPupReady(ad, true);
		}
	}

	@Override
	public final void onPicChacheOver(int adType) {
		if (adType == 12) {
			if (DiankaiAD.getAdCacheListener(this.ad) != null) {
				DiankaiAD.getAdCacheListener(this.ad).onADCacheSuccess("int");
			}
			DiankaiAD.showPupDialog(this.ad);
		}
		if (adType == 13) {
			if (DiankaiAD.getBannerRequestCount(this.ad).get() == 1) {
				if (DiankaiAD.getAdCacheListener(this.ad) != null) {
					DiankaiAD.getAdCacheListener(this.ad).onADCacheSuccess("banner");
				}
				DiankaiAD.attachBanner(this.ad);
			} else {
				DiankaiAD.appendPendingViews(this.ad);
			}
		}
	}
}
