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
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		ShowImageViewTask localShowImageViewTask = (ShowImageViewTask) paramArrayOfObject[0];
		imageView = localShowImageViewTask.getImageView();
		return ImageInitFromWeb.getBitmapDrawable(this.imageLoader, localShowImageViewTask.getUrl());
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		Drawable localDrawable1 = (Drawable) paramObject;
		if (localDrawable1 != null) {
			this.imageView.setBackground(localDrawable1);
			DiankaiAD.getInstance().picChache.onPicChacheOver(12);
		} else {
			DiankaiAD.getInstance().picChache.onPicChacheError(12);
		}
	}
}
