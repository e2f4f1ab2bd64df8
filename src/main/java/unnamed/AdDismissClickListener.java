package unnamed;

import android.view.View;

import com.cn.valderel.service.DiankaiAD;

public final class AdDismissClickListener implements View.OnClickListener {
	private DiankaiAD ad;

	public AdDismissClickListener(DiankaiAD paramDiankaiAD) {
		ad = paramDiankaiAD;
	}

	@Override
	public final void onClick(View paramView) {
		ad.pupDialog.dismiss();
	}
}
