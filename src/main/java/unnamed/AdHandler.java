package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cn.valderel.service.DiankaiAD;

public final class AdHandler extends Handler {
	public AdHandler(DiankaiAD paramDiankaiAD) {
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		DiankaiAD.getViewPager().setCurrentItem(
				paramMessage.what);
		super.handleMessage(paramMessage);
	}
}
