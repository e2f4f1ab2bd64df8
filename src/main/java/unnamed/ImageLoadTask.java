/*
 * AsyncTask that downloads the drawable for a ShowImageViewTask in the background. Back on the UI
 * thread, it sets the drawable as the view's background and tells the ad's picture cache listener
 * with type 12: success on a drawable, error on null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.cn.valderel.model.ShowImageViewTask;
import com.cn.valderel.service.DiankaiAD;
import com.cn.valderel.service.ImageInitFromWeb;

public final class ImageLoadTask extends AsyncTask {
	private View imageView;
	private ImageInitFromWeb imageLoader;

	public ImageLoadTask(ImageInitFromWeb imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Only the first parameter is used, and it must be a ShowImageViewTask.
		ShowImageViewTask task = (ShowImageViewTask) params[0];
		imageView = task.getImageView();
		return ImageInitFromWeb.getBitmapDrawable(this.imageLoader, task.getUrl());
	}

	@Override
	protected final void onPostExecute(Object result) {
		Drawable drawable = (Drawable) result;
		if (drawable != null) {
			this.imageView.setBackground(drawable);
			DiankaiAD.getInstance().picChache.onPicChacheOver(12);
		} else {
			DiankaiAD.getInstance().picChache.onPicChacheError(12);
		}
	}
}
