package unnamed;

import android.graphics.drawable.Drawable;

final class ImageBackgroundRunnable implements Runnable {
	private ImageLoadTask2 holder;
	private final Drawable drawable;

	ImageBackgroundRunnable(ImageLoadTask2 holder,
			Drawable drawable) {
		this.holder = holder;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		holder.task.getImg().setBackground(drawable);
		holder.web.loadCount++;
	}
}
