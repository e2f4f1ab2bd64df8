/*
 * Applies a parsed ad response on the UI thread after first installing the shared image loader on
 * the ad. For type "2", the units join the popup list, which is created on the first response, and
 * the popup window is rebuilt from the whole list. For type "1", the first banner request builds
 * the pager from the units and their il data. Later requests only prepare views, which are kept as
 * pending.
 */
package unnamed;

import com.cn.valderel.model.AD_RES;
import com.cn.valderel.service.DiankaiAD;
import com.cn.valderel.service.ImageInitFromWeb;

import java.util.ArrayList;

public final class AdLoadResultRunnable implements Runnable {
	private DiankaiAD ad;
	private final String type;
	private final AD_RES res;

	public AdLoadResultRunnable(DiankaiAD ad, String type,
			AD_RES res) {
		this.ad = ad;
		this.type = type;
		this.res = res;
	}

	@Override
	public final void run() {
		DiankaiAD.setImageLoader(this.ad, ImageInitFromWeb.getInstance());
		// A null response or unit list, or any other type, changes nothing beyond the loader.
		if (this.type.equals("2")) {
			if ((this.res != null) && (this.res.getAl() != null)) {
				ArrayList adUnits = this.res.getAl();
				if (this.ad.pupAdList == null) {
					this.ad.pupAdList = adUnits;
				} else {
					this.ad.pupAdList.addAll(adUnits);
				}
				this.ad.initPupWindow(this.ad.pupAdList);
			}
		} else if ((this.type.equals("1")) && (this.res != null)
				&& (this.res.getAl() != null)) {
			ArrayList adUnits = this.res.getAl();
			if (DiankaiAD.getRequestCount(ad, "1") == 1) {
				this.ad.initViewPager(adUnits, this.res.getIl());
			} else {
				this.ad.pendingViews = DiankaiAD.buildPagerViews(this.ad,
						adUnits);
			}
		}
	}
}
