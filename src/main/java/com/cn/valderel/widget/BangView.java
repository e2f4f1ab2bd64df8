/*
 * Builds the banner's close menu as one white horizontal row: two clickable text rows followed by
 * a clickable skip image. createRow both styles a row and appends it to this layout, so the call
 * order in the constructor fixes the left-to-right order, and the image, added last, sits at the
 * right edge. Texts and click handling are left to the caller through the getters.
 */
package com.cn.valderel.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.valderel.tools.ReadAssert;

// 轮播条关闭菜单: "关于" 与 "取消" 两行, 以及跳过按钮
public class BangView extends LinearLayout {
    private RelativeLayout diankaiRelativeLayout;
    private RelativeLayout cancelRelativeLayout;
    private TextView diankaiTextView;
    private TextView cancelTextView;
    private ImageView imageView;

    public BangView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);

        diankaiTextView = new TextView(context);
        diankaiRelativeLayout = createRow(context, diankaiTextView);
        cancelTextView = new TextView(context);
        cancelRelativeLayout = createRow(context, cancelTextView);

        imageView = new ImageView(context);
        // Clickable, like the rows, so the view takes clicks even before a listener is attached.
        imageView.setClickable(true);
        imageView.setImageDrawable(ReadAssert.getInstance(context)
                .getDrawable("animation_x_diankai_sdk.png"));
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * Each row gets width 0 and weight 1, so the two rows split whatever width the image leaves
     * equally; for example, 720 px with a 60 px image gives 330 px per row.
     */
    private RelativeLayout createRow(Context context, TextView textView) {
        RelativeLayout row = new RelativeLayout(context);
        row.setClickable(true);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        row.addView(textView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(row, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return row;
    }

    public RelativeLayout getDiankaiRelativeLayout() {
        return diankaiRelativeLayout;
    }

    public RelativeLayout getCancelRelativeLayout() {
        return cancelRelativeLayout;
    }

    public TextView getDiankaiTextView() {
        return diankaiTextView;
    }

    public TextView getCancelTextView() {
        return cancelTextView;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
