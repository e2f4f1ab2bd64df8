/*
 * On click, shows the ad in the current activity, then makes the ad's bottom image view visible.
 */
package unnamed;

import android.view.View;

import com.cn.valderel.service.DiankaiAD;

public final class AdShowClickListener implements View.OnClickListener {
	private DiankaiAD ad;
	public AdShowClickListener(DiankaiAD ad) {
		this.ad = ad;
	}

	@Override
	public final void onClick(View v) {
		this.ad.showAD(DiankaiAD.getCurrentActivity());
		ad.bottomImageView.setVisibility(View.VISIBLE);
	}
}
