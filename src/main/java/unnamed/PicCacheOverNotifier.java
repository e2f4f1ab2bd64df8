/*
 * On the UI thread, reports that picture caching has finished with code 13, resets the loader's
 * counters and clears its tasks.
 */
package unnamed;

import com.cn.valderel.service.DiankaiAD;
import com.cn.valderel.service.ImageInitFromWeb;

import java.util.ArrayList;

final class PicCacheOverNotifier implements Runnable {
	private PicCacheWaiter waiter;

	PicCacheOverNotifier(PicCacheWaiter waiter) {
		this.waiter = waiter;
	}

	public final void run() {
		DiankaiAD.getInstance().picChache.onPicChacheOver(13);
		// Setting both counters to zero keeps them equal for the next batch.
		waiter.web.nextTaskIndex = waiter.web.loadCount = 0;
		ImageInitFromWeb.clearTasks(waiter.web, (ArrayList) null);
	}
}
