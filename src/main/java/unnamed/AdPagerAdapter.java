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

	public AdPagerAdapter(DiankaiAD paramDiankaiAD, List paramList) {
		ad = paramDiankaiAD;
		views = paramList;
	}

	@Override
	public final void destroyItem(View paramView, int paramInt,
			Object paramObject) {
		((ViewPager) paramView).removeView((View) this.views.get(paramInt));
	}

	@Override
	public final void finishUpdate(View paramView) {
	}

	@Override
	public final int getCount() {
		return this.views.size();
	}

	@Override
	public final Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView((View) this.views.get(paramInt), 0);
		return this.views.get(paramInt);
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	@Override
	public final void notifyDataSetChanged() {
		this.views = this.ad.pagerViews;
		super.notifyDataSetChanged();
	}

	@Override
	public final void restoreState(Parcelable paramParcelable,
			ClassLoader paramClassLoader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View paramView) {
	}
}
