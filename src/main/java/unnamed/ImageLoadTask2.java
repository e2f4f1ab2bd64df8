package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.cn.valderel.model.ShowImageViewTask;
import com.cn.valderel.service.ImageInitFromWeb;

/**
 * 网络图片加载线程任务二
 */
public final class ImageLoadTask2 implements Runnable {
	private Activity activity;
	final ImageInitFromWeb web;
	ShowImageViewTask task;

	public ImageLoadTask2(ImageInitFromWeb imageInitFromWeb,
			ShowImageViewTask task, Activity activity2) {
		this.web = imageInitFromWeb;
		this.activity = activity2;
		this.task = task;
	}

	public final void run() {
		Drawable drawable = ImageInitFromWeb.getDrawable(web, task.getUrl());
		activity.runOnUiThread(new ImageBackgroundRunnable(this, drawable));
	}
}
