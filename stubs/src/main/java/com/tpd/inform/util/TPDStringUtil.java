package com.tpd.inform.util;

/**
 * Stand-in for the array API's string helpers.
 */
public class TPDStringUtil {

    /** True when both are given and equal. */
    public static boolean nonNullEquals(String a, String b) {
        return a != null && a.equals(b);
    }
}
