/*
 * On click, shows the bang view for this ad and hides the ad's bottom image view.
 */
package unnamed;

import android.view.View;

import com.cn.valderel.service.DiankaiAD;

public final class AdCloseListener implements View.OnClickListener {
	private DiankaiAD ad;
	
	public AdCloseListener(DiankaiAD ad) {
		this.ad = ad;
	}

	@Override
	public final void onClick(View v) {
		DiankaiAD.showBangView(ad);
		ad.bottomImageView.setVisibility(View.GONE);
	}
}
