/*
 * Records each selected page and reports a show for its unit while the pager is visible. On
 * reaching the last page with content, it requests the next banner batch.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AL;
import com.cn.valderel.service.DiankaiAD;

public final class AdPageChangeListener implements OnPageChangeListener {
	private DiankaiAD ad;

	public AdPageChangeListener(DiankaiAD ad) {
		this.ad = ad;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		DiankaiAD.getPageIndex(this.ad).getAndSet(position);
		if (DiankaiAD.getViewPager().getVisibility() == View.VISIBLE) {
			AL unit;
			
			try {
				unit = (AL) ((View) ad.pagerViews
						.get(position)).getTag();
			} catch (Exception e) {
				// A missing page or a tag that is not an AL skips both the report and the
				// load-more check below.
				return;
			}
			this.ad
					.StartReport(DiankaiAD.type_s, unit,
							(AD_REQUEST) DiankaiAD.ads.get("1"));
		}
		if ((position == this.ad.pagerViews.size() - 1)
				&& (this.ad.hasAdContent)) {
			// The busy flag is cleared before the request starts. While it stays false, reaching
			// the last page again sends no second request.
			if (DiankaiAD.isBusy(ad)) {
				DiankaiAD.setBusy(ad, false);
				DiankaiAD.getBannerRequestCount(this.ad)
						.getAndIncrement();
				this.ad.Start("1",
						(AD_REQUEST) DiankaiAD.ads.get("1"),
						DiankaiAD.getRequestCount(this.ad, "1"));
				return;
			}
		}
	}
}
