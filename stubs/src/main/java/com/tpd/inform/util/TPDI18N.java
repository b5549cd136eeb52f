package com.tpd.inform.util;

import java.util.ResourceBundle;

/**
 * Stand-in for the array API's message lookup: reads the key from the properties file of that
 * name on the classpath (stubs/src/main/resources).
 */
public class TPDI18N {

    public static String getString(String resourceFile, String key) {
        return ResourceBundle.getBundle(resourceFile).getString(key);
    }
}
