/*
 * Lays out an interstitial ad as a RelativeLayout: an image view filling the whole area and, added
 * after it so it is drawn on top, a close button showing a bundled asset image pinned to the
 * top-right corner. No listeners or ad image are set here; callers reach both image views through
 * the getters.
 */
package com.cn.valderel.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.valderel.tools.ReadAssert;

// 插屏广告视图: 广告图片及右上角关闭按钮
public class AdView extends RelativeLayout {
    private ImageView adimageView;
    private ImageView imageView;

    public AdView(Context context) {
        super(context);
        adimageView = new ImageView(context);
        addView(adimageView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        imageView = new ImageView(context);
        imageView.setImageDrawable(ReadAssert.getInstance(context)
                .getDrawable("animation_x_diankai_sdk.png"));
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(imageView, closeParams);
    }

    public ImageView getAdimageView() {
        return adimageView;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
