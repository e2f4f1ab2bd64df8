/*
 * Opens DiankaiAD.url in a viewing activity, started from the activity that DiankaiAD reports as
 * current when the view is clicked.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cn.valderel.service.DiankaiAD;

public final class AdAboutClickListener implements View.OnClickListener {
	private DiankaiAD ad;

	public AdAboutClickListener(DiankaiAD ad) {
		this.ad = ad;
	}

	@Override
	public final void onClick(View v) {
		DiankaiAD.getCurrentActivity().startActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse(DiankaiAD.url)));
	}
}
