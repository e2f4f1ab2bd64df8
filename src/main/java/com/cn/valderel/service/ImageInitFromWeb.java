/*
 * Loads ad images over HTTP for DiankaiAD as a lazily created singleton. Banner images are queued
 * with AddTask and dispatched by startTask to a four-thread pool as BannerImageLoadTasks followed
 * by a PicCacheWaiter. nextTaskIndex makes a repeated startTask send only tasks added since the
 * last call. Interstitial images go through displayInt as an ImageLoadTask. fetchBitmapDrawable
 * scales oversized images and stores the resulting width and height, which DiankaiAD uses to size
 * the interstitial window.
 */
package com.cn.valderel.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.cn.valderel.model.ShowImageViewTask;
import com.cn.valderel.tools.DisplayUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BannerImageLoadTask;
import unnamed.ImageLoadTask;
import unnamed.PicCacheWaiter;

public class ImageInitFromWeb {
	private static ImageInitFromWeb instance;
	private static ImageLoadTask imageLoadTask;
	/**
	 * Size used for the interstitial window; it stays 300x260 until a bitmap has been fetched, and
	 * afterwards holds the size of the last fetched image.
	 */
	public int width = 300;
	public int height = 260;
	private ArrayList tasks = null;
	/**
	 * Counts tasks already handed to the executor, so startTask resumes from the first task not
	 * yet dispatched.
	 */
	public int nextTaskIndex = 0;
	public volatile int loadCount = 0;

	/**
	 * Set false by startTask and set back only through setIdle.
	 */
	private boolean idle = true;

	private ExecutorService executor;

	private ImageInitFromWeb() {
	}

	public static ImageInitFromWeb getInstance() {
		if (instance == null) {
			instance = new ImageInitFromWeb();
		}

		return instance;
	}

	public static Drawable getDrawable(ImageInitFromWeb imageInitFromWeb,
			String imgUrl) {
		return fetchDrawable(imgUrl);
	}

	/**
	 * Any IOException yields null, which is logged and returned to the caller.
	 */
	private static Drawable fetchDrawable(String picUrl) {
		Drawable drawable = null;
		try {
			InputStream is = new URL(picUrl).openStream();
			drawable = Drawable.createFromStream(is, picUrl);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (drawable == null) {
			Log.e("error", "null drawable");
		}
		return drawable;
	}

	/**
	 * Keeps the image's size when it fits the screen. Otherwise it scales to three quarters of the
	 * screen width, keeping the aspect ratio. For example, a 1080x600 image on a 720 px screen
	 * gives width 720*3/4 = 540 and height (int)(600*720/1080) = 400, times 3/4 = 300. An image
	 * that cannot be decoded returns null and leaves width and height unchanged.
	 */
	private Drawable fetchBitmapDrawable(String picUrl) {
		Drawable drawable = null;
		try {
			InputStream is = new URL(picUrl).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			if (bitmap == null) {
				throw new IOException("cannot decode " + picUrl);
			}
			float orgHeight = bitmap.getHeight(); // 原图宽高
			float orgWidth = bitmap.getWidth();

			int screen_width = DisplayUtil
					.getScreenWidth(DiankaiAD.getInstance().getActivity());
			if (orgWidth > screen_width) {
				// 图片宽于屏幕时按屏幕宽度的3/4等比缩放
				width = screen_width * 3 / 4;
				height = (int) (orgHeight * screen_width / orgWidth) * 3 / 4;

			} else {
				width = (int) orgWidth;
				height = (int) orgHeight;
			}

			// Built with null Resources, so the bitmap is drawn at its pixel size without density
			// scaling.
			drawable = new BitmapDrawable(null, bitmap);

		} catch (IOException e) {
			e.printStackTrace();
		}
		if (drawable == null) {
			Log.e("error", "null drawable");
		}

		return drawable;
	}
	
	public static Drawable getBitmapDrawable(ImageInitFromWeb imageInitFromWeb,
			String picUrl) {
		return imageInitFromWeb.fetchBitmapDrawable(picUrl);
	}

	/**
	 * Creates the queue on first use; tasks stay queued until startTask dispatches them.
	 */
	public void AddTask(ShowImageViewTask sit) {
		if (tasks == null) {
			tasks = new ArrayList();
		}
		tasks.add(sit);
	}

	/**
	 * Each call replaces the shared static task reference with a new ImageLoadTask.
	 */
	public void displayInt(ShowImageViewTask sit) {
		imageLoadTask = new ImageLoadTask(this);
		imageLoadTask.execute(sit);

	}

	/**
	 * Requires at least one AddTask since the last clearTasks, or tasks is null and the loop
	 * throws. The waiter is queued after the loaders; with four threads it may start while they
	 * are still running.
	 */
	public void startTask(Activity activity) {
		idle = false;

		if (executor == null) {
			executor = Executors.newFixedThreadPool(4);
		}

		for (int i = nextTaskIndex; i < tasks.size(); i++) {
			nextTaskIndex++;
			ShowImageViewTask svt = (ShowImageViewTask) tasks.get(i);
			executor.execute(new BannerImageLoadTask(this, svt, activity));
		}

		executor.execute(new PicCacheWaiter(this, activity));
	}

	/**
	 * Drops the whole queue, so the next AddTask starts a new list.
	 */
	public static void clearTasks(ImageInitFromWeb imageInitFromWeb,
			ArrayList arrayList) {
		imageInitFromWeb.tasks = null;

	}

	public static void setIdle(ImageInitFromWeb imageInitFromWeb,
			boolean idle) {
		imageInitFromWeb.idle = idle;

	}

	public static boolean isIdle(ImageInitFromWeb imageInitFromWeb) {
		return imageInitFromWeb.idle;
	}
}
