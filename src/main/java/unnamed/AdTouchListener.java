package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cn.valderel.service.DiankaiAD;

public final class AdTouchListener implements View.OnTouchListener {
	private DiankaiAD ad;
	
	public AdTouchListener(DiankaiAD paramDiankaiAD) {
		ad = paramDiankaiAD;
	}
	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		default:
			DiankaiAD.setAdVisible(ad, true);
			break;
		case 0:
		case 2:
			DiankaiAD.setAdVisible(ad, false);
			break;
		case 1:
			DiankaiAD.setAdVisible(ad, true);
			break;
		}
		return false;
	}
}
