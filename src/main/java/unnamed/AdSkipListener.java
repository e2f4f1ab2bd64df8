/*
 * On click, hides the BangView and removes the ad from the current activity. It shows the top
 * image view and hides the bottom one. It then starts DelayedShowRunnable on a new thread to bring
 * the ad back later.
 */
package unnamed;

import android.view.View;

import com.cn.valderel.service.DiankaiAD;
import com.cn.valderel.widget.BangView;

public final class AdSkipListener implements View.OnClickListener {
	/**
	 * Package-private because DelayedShowRunnable and ShowAdRunnable read it.
	 */
	DiankaiAD ad;
	private final BangView bangView;

	public AdSkipListener(DiankaiAD ad,
			BangView bangView) {
		this.ad = ad;
		this.bangView = bangView;
	}

	@Override
	public final void onClick(View v) {
		bangView.setVisibility(View.GONE);
		ad.removeAD(
				DiankaiAD.getCurrentActivity());
		ad.topImageView.setVisibility(View.VISIBLE);
		ad.bottomImageView.setVisibility(View.GONE);
		new Thread(new DelayedShowRunnable(this)).start();
	}
}
