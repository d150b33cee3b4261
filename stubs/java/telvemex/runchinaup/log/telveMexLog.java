package telvemex.runchinaup.log;

import android.util.Log;

/** Stand-in for the BLE library's log (telvemex.runchinaup, not served): error lines to logcat when allowed. */
public class telveMexLog {
    public static boolean allowE = false;
    private static String tag = "telveMex";

    /** The library wrote its log into a folder of this name; here it is the logcat tag. */
    public static void initLogDirName(String name) {
        tag = name;
    }

    public static void e(String msg) {
        if (allowE) Log.e(tag, msg);
    }
}
