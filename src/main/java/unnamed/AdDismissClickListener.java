/*
 * Closes the ad's popup dialog on click, so the dialog must already exist.
 */
package unnamed;

import android.view.View;

import com.cn.valderel.service.DiankaiAD;

public final class AdDismissClickListener implements View.OnClickListener {
	private DiankaiAD ad;

	public AdDismissClickListener(DiankaiAD ad) {
		this.ad = ad;
	}

	@Override
	public final void onClick(View v) {
		ad.pupDialog.dismiss();
	}
}
