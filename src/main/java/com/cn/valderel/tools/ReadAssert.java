/*
 * Opens images from the app's assets through one shared instance, which keeps the application
 * context of whichever context first asked for it.
 */
package com.cn.valderel.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

// 读取 assets 中的图片
public class ReadAssert {
    private static ReadAssert instance;
    private Context context;

    private ReadAssert(Context context) {
        this.context = context;
    }

    public static ReadAssert getInstance(Context context) {
        if (instance == null) {
            // Later calls ignore their context argument, and storing the application context keeps
            // a passed Activity from being held.
            instance = new ReadAssert(context.getApplicationContext());
        }
        return instance;
    }

    public Drawable getDrawable(String name) {
        try {
            InputStream is = context.getAssets().open(name);
            try {
                return Drawable.createFromStream(is, name);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // A missing or unreadable asset prints the trace and yields null rather than an
            // exception.
            e.printStackTrace();
            return null;
        }
    }
}
