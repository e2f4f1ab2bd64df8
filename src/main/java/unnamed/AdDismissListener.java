package unnamed;

import android.view.View;

import com.cn.valderel.service.DiankaiAD;
import com.cn.valderel.widget.BangView;

public final class AdDismissListener implements android.view.View.OnClickListener {
	private DiankaiAD ad;
	private final BangView banner;

	public AdDismissListener(DiankaiAD ad, BangView banner) {
		this.ad = ad;
		this.banner = banner;
	}

	@Override
	public final void onClick(View v) {
		this.banner.setVisibility(View.GONE);
		this.ad.bottomImageView.setVisibility(View.VISIBLE);
	}
}
