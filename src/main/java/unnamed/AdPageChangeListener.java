package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AL;
import com.cn.valderel.service.DiankaiAD;

public final class AdPageChangeListener implements OnPageChangeListener {
	private DiankaiAD ad;

	public AdPageChangeListener(DiankaiAD paramDiankaiAD) {
		ad = paramDiankaiAD;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public final void onPageSelected(int paramInt) {
		DiankaiAD.getPageIndex(this.ad).getAndSet(paramInt);
		if (DiankaiAD.getViewPager().getVisibility() == View.VISIBLE) {
			AL localAdUnit;
			
			try {
				localAdUnit = (AL) ((View) ad.pagerViews
						.get(paramInt)).getTag();
			} catch (Exception e) {
				return;
			}
			this.ad
					.StartReport(DiankaiAD.type_s, localAdUnit,
							(AD_REQUEST) DiankaiAD.ads.get("1"));
		}
		if ((paramInt == this.ad.pagerViews.size() - 1)
				&& (this.ad.hasAdContent)) {
			if (DiankaiAD.isBusy(ad)) {
				DiankaiAD.setBusy(ad, false);
				DiankaiAD.getAdCountB(this.ad)
						.getAndIncrement();
				this.ad.Start("1",
						(AD_REQUEST) DiankaiAD.ads.get("1"),
						DiankaiAD.getRequestCount(this.ad, "1"));
				return;
			}
		}
	}
}
