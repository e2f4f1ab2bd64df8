/*
 * Marks the ad not visible while a finger is down or moving, and visible again on lift or any
 * other action. This pauses AdPollRunnable's auto paging during touches. It returns false, so the
 * view still handles the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cn.valderel.service.DiankaiAD;

public final class AdTouchListener implements View.OnTouchListener {
	private DiankaiAD ad;
	
	public AdTouchListener(DiankaiAD ad) {
		this.ad = ad;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		default:
			DiankaiAD.setAdVisible(ad, true);
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			DiankaiAD.setAdVisible(ad, false);
			break;
		case MotionEvent.ACTION_UP:
			DiankaiAD.setAdVisible(ad, true);
			break;
		}
		return false;
	}
}
