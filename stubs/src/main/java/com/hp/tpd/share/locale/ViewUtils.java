package com.hp.tpd.share.locale;

/**
 * Stand-in for the console server's view localization. Only the default locale is served, and
 * its text is the default text the code gives (already formatted with its arguments).
 */
public class ViewUtils {

    public static String localizedString(String key, String defaultText, Object... args) {
        return defaultText;
    }
}
