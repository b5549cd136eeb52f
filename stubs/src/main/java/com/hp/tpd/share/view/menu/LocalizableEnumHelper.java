package com.hp.tpd.share.view.menu;

/**
 * Stand-in for the console server's enum localization. Only the default locale is served, and its
 * text is the key the enum gives.
 */
public class LocalizableEnumHelper {

    public static String getLocalizedString(LocalizableEnum value, String key) {
        return key;
    }
}
