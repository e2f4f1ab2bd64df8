/*
 * Fetches a banner image off the UI thread: run loads the drawable for the task's URL through
 * ImageInitFromWeb, then posts an ImageBackgroundRunnable holding this task and that drawable onto
 * the activity's UI thread.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.cn.valderel.model.ShowImageViewTask;
import com.cn.valderel.service.ImageInitFromWeb;

/**
 * 轮播条网络图片加载线程任务
 */
public final class BannerImageLoadTask implements Runnable {
	private Activity activity;
	final ImageInitFromWeb web;
	ShowImageViewTask task;

	public BannerImageLoadTask(ImageInitFromWeb imageInitFromWeb,
			ShowImageViewTask task, Activity activity) {
		this.web = imageInitFromWeb;
		this.activity = activity;
		this.task = task;
	}

	public final void run() {
		Drawable drawable = ImageInitFromWeb.getDrawable(web, task.getUrl());
		activity.runOnUiThread(new ImageBackgroundRunnable(this, drawable));
	}
}
