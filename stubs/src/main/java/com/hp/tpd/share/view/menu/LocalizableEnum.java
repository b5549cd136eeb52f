package com.hp.tpd.share.view.menu;

/**
 * Stand-in for the console server's enum with a localized text.
 */
public interface LocalizableEnum {

    String getLocalizedString();
}
