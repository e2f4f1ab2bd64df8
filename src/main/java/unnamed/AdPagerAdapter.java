/*
 * Pager adapter over a list of ad views, where each page object is the view itself.
 * instantiateItem adds the view at index 0 of the container and destroyItem removes it.
 * notifyDataSetChanged first swaps in the ad's current pagerViews, so the count and pages follow
 * that list. State is neither saved nor restored.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.valderel.service.DiankaiAD;

import java.util.List;

public final class AdPagerAdapter extends PagerAdapter {
	private DiankaiAD ad;
	private List views = null;

	public AdPagerAdapter(DiankaiAD ad, List views) {
		this.ad = ad;
		this.views = views;
	}

	@Override
	public final void destroyItem(View container, int position,
			Object object) {
		((ViewPager) container).removeView((View) this.views.get(position));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return this.views.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.views.get(position), 0);
		return this.views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself.
		return view == object;
	}

	@Override
	public final void notifyDataSetChanged() {
		this.views = this.ad.pagerViews;
		super.notifyDataSetChanged();
	}

	@Override
	public final void restoreState(Parcelable state,
			ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
