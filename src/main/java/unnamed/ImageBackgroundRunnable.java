package unnamed;

import android.graphics.drawable.Drawable;

final class ImageBackgroundRunnable implements Runnable {
	private ImageLoadTask2 holder;
	private final Drawable drawable;

	ImageBackgroundRunnable(ImageLoadTask2 paramArgs,
			Drawable paramDrawable) {
		holder = paramArgs;
		drawable = paramDrawable;
	}

	@Override
	public final void run() {
		holder.task.getImg().setBackground(drawable);
		holder.web.loadCount++;
	}
}
