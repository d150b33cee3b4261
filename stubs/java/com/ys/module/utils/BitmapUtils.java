// Stand-in for the maker's BitmapUtils: scales a bitmap to the given width, keeping its aspect ratio.
package com.ys.module.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap resizeBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0) return bitmap;
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
