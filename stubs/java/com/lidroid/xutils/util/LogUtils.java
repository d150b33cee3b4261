// Stand-in for the xUtils LogUtils: logs through android.util.Log under the caller's class name (errors only while allowE).
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static boolean allowE = true;

    private static String tag() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        String c = st.length > 2 ? st[2].getClassName() : "LogUtils";
        return c.substring(c.lastIndexOf('.') + 1);
    }

    public static void e(String msg) {
        if (allowE) Log.e(tag(), String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(tag(), String.valueOf(msg));
    }
}
