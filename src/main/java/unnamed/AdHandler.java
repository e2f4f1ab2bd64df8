/*
 * Scrolls the shared ViewPager to the page index carried in each message's what field; the ad
 * argument is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cn.valderel.service.DiankaiAD;

public final class AdHandler extends Handler {
	public AdHandler(DiankaiAD ad) {
	}

	@Override
	public final void handleMessage(Message msg) {
		DiankaiAD.getViewPager().setCurrentItem(
				msg.what);
		super.handleMessage(msg);
	}
}
