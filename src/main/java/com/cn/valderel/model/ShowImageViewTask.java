/*
 * Pairs an image URL with a display target, either an ImageView or a FrameLayout. Each constructor
 * sets only one of the two targets and leaves the other null until its setter is called, so
 * readers need to check which one is present.
 */
package com.cn.valderel.model;

import android.widget.FrameLayout;
import android.widget.ImageView;

public class ShowImageViewTask  {
	private String url;
	private ImageView imageView;
    private FrameLayout img;
	
	public ShowImageViewTask(String url,
			FrameLayout img) {
		super();
		this.url = url;
		this.img = img;
	}
	
	
	public ShowImageViewTask(String url, ImageView imageView) {
		super();
		this.url = url;
		this.imageView = imageView;
	}


	public ImageView getImageView() {
		return imageView;
	}
	public FrameLayout getImg() {
		return img;
	}
	public String getUrl() {
		return url;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	public void setImg(FrameLayout img) {
		this.img = img;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	

}
