/*
 * Runs on the UI thread after the hide delay. It shows the ad in the current activity again, shows
 * the bottom image view and hides the top one, the reverse of AdSkipListener's view changes.
 */
package unnamed;

import android.view.View;

import com.cn.valderel.service.DiankaiAD;

final class ShowAdRunnable implements Runnable {
	private DelayedShowRunnable parentTask;

	ShowAdRunnable(DelayedShowRunnable delayedShowRunnable) {
		parentTask = delayedShowRunnable;
	}

	@Override
	public final void run() {
		parentTask.owner.ad.showAD(DiankaiAD
				.getCurrentActivity());
		parentTask.owner.ad.bottomImageView.setVisibility(View.VISIBLE);
		parentTask.owner.ad.topImageView.setVisibility(View.GONE);
	}
}
