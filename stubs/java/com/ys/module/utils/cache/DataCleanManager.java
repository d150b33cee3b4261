// Stand-in for the maker's DataCleanManager: sizes and empties the app's cache folders (internal and external).
package com.ys.module.utils.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class DataCleanManager {
    private static File[] dirs(Context context) {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long size(File f) {
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long n = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) n += size(c);
        return n;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File c : children) {
            clear(c);
            c.delete();
        }
    }

    public static String getTotalCacheSize(Context context) {
        long n = 0;
        for (File d : dirs(context)) n += size(d);
        if (n < 1024) return n + "B";
        String[] units = {"KB", "MB", "GB"};
        double v = n / 1024.0;
        int i = 0;
        while (v >= 1024 && i < units.length - 1) {
            v /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", v, units[i]);
    }

    public static void clearAllCache(Context context) {
        for (File d : dirs(context)) clear(d);
    }
}
