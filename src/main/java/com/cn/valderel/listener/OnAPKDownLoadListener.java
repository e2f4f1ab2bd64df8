/*
 * Abstract callbacks that subclasses implement for ad show, click, and download success or error.
 */
package com.cn.valderel.listener;

public abstract class OnAPKDownLoadListener {
	public abstract void onShow();

	public abstract void onClick();

	public abstract void downloadSuccess();

	public abstract void downloadError();
}
