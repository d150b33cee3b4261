// Stand-in for the maker's ToastTool: short and long Android toasts from a text or a string resource.
package com.ys.module.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {
    public static void showNormalShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showNormalShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showNormalLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
