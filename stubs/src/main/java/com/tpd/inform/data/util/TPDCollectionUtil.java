package com.tpd.inform.data.util;

import java.util.Collection;

/**
 * Stand-in for the array API's collection helpers.
 */
public class TPDCollectionUtil {

    public static boolean nullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
