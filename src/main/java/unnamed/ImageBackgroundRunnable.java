/*
 * Sets the downloaded drawable as the background of the task's image view and bumps the loader's
 * load count. It touches a view, so it has to run on the UI thread.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class ImageBackgroundRunnable implements Runnable {
	private BannerImageLoadTask loader;
	private final Drawable drawable;

	ImageBackgroundRunnable(BannerImageLoadTask loader,
			Drawable drawable) {
		this.loader = loader;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		loader.task.getImg().setBackground(drawable);
		loader.web.loadCount++;
	}
}
