package unnamed;

import android.view.View;

import com.cn.valderel.service.DiankaiAD;

public final class AdCloseListener implements View.OnClickListener {
	private DiankaiAD ad;
	
	public AdCloseListener(DiankaiAD paramDiankaiAD) {
		ad = paramDiankaiAD;
	}

	@Override
	public final void onClick(View paramView) {
		DiankaiAD.showBangView(ad);
		ad.bottomImageView.setVisibility(View.GONE);
	}
}
