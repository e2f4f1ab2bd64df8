/*
 * Busy-waits until the loader's loaded count reaches its next task index, then marks it idle and
 * posts PicCacheOverNotifier to the UI thread.
 */
package unnamed;

import android.app.Activity;

import com.cn.valderel.service.ImageInitFromWeb;

/**
 * 专门用户等待图片缓存完毕
 */
public final class PicCacheWaiter implements Runnable {
	private final Activity activity;
	final ImageInitFromWeb web;

	public PicCacheWaiter(ImageInitFromWeb imageInitFromWeb, Activity activity) {
		web = imageInitFromWeb;
		this.activity = activity;
	}

	public final void run() {
		while (!ImageInitFromWeb.isIdle(web)) {
			if (web.loadCount == web.nextTaskIndex) {
				// Marking idle first ends the loop, so the notifier is posted once per wait.
				ImageInitFromWeb.setIdle(web, true);
				activity.runOnUiThread(new PicCacheOverNotifier(this));
			}
		}
	}
}
