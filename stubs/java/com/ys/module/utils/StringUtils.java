// Stand-in for the maker's StringUtils: empty checks, null to "", and the mainland mobile number check (11 digits, 1[3-9]...).
package com.ys.module.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String nullTanst(String s) {
        return s == null ? "" : s;
    }

    public static boolean isPhone(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }
}
