/*
 * On click, hides the BangView passed at construction and shows the ad's bottom image view again.
 */
package unnamed;

import android.view.View;

import com.cn.valderel.service.DiankaiAD;
import com.cn.valderel.widget.BangView;

public final class AdDismissListener implements android.view.View.OnClickListener {
	private DiankaiAD ad;
	private final BangView bangView;

	public AdDismissListener(DiankaiAD ad, BangView bangView) {
		this.ad = ad;
		this.bangView = bangView;
	}

	@Override
	public final void onClick(View v) {
		// Both view changes happen on the UI thread that delivers the click.
		this.bangView.setVisibility(View.GONE);
		this.ad.bottomImageView.setVisibility(View.VISIBLE);
	}
}
