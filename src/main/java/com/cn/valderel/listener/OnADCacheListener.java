package com.cn.valderel.listener;

/**
 * 广告加载结果回调, 由使用 SDK 的应用传入
 */
public interface OnADCacheListener {
	void onADCacheError(String message);

	void onADCacheSuccess(String adType);
}
