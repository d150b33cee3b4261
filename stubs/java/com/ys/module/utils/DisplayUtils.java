// Stand-in for the maker's DisplayUtils: dp to pixels and pixels per centimetre of the screen (xdpi / 2.54).
package com.ys.module.utils;

import android.app.Activity;
import android.content.Context;

public class DisplayUtils {
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getPxUnitCm(Activity activity) {
        return activity.getResources().getDisplayMetrics().xdpi / 2.54f;
    }
}
