package com.cn.valderel.listener;

/**
 * 广告图片缓存结果回调, adType 12 为插屏, 13 为轮播
 */
public interface OnPicCacheOverListener {
	void onPicChacheError(int adType);

	void onPicChacheOver(int adType);
}
