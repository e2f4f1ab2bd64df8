/*
 * Builds a bordered background: getBackground parses a stroke color and a fill color into a new
 * GradientDrawable on every call, and the lazily created singleton holds no state.
 */
package com.cn.valderel.shape;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class BangBackGroundShape {
    private static BangBackGroundShape instance;

    private BangBackGroundShape() {
    }

    public static BangBackGroundShape getInstance() {
        if (instance == null) {
            instance = new BangBackGroundShape();
        }
        return instance;
    }

    /**
     * Static, so getInstance is never needed to reach it; the stroke width given to setStroke is
     * in pixels.
     */
    public static GradientDrawable getBackground() {
        int stroke_color = Color.parseColor("");
        int fillColor = Color.parseColor("");
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(fillColor);
        gd.setStroke(2, stroke_color);
        return gd;
    }
}
