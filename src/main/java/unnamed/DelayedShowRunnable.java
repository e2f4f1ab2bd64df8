package unnamed;

import android.app.Activity;

import com.cn.valderel.service.DiankaiAD;

final class DelayedShowRunnable implements Runnable {
	final AdSkipListener owner;

	DelayedShowRunnable(AdSkipListener listener) {
		owner = listener;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(DiankaiAD.getHideDate(owner.ad).longValue());
			Activity activity = DiankaiAD.getCurrentActivity();
			ShowAdRunnable runnable = new ShowAdRunnable(this);
			activity.runOnUiThread(runnable);
			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
