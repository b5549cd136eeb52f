/*
 * Enumerates where an activity came from, each constant pairing a numeric state value with a text
 * key used both for lookup by text and as the localization key.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.hp.tpd.share.web.wrappers.base.EnumInterface;

public enum ActivityOrigin implements EnumInterface, LocalizableEnum {
    UNKNOWN(0, "Unknown"), SYSTEM(1, "System"), APPLICATION(2, "SSMC");

    private int value = -1;
    private String key = null;

    ActivityOrigin(int value, String text) {
        this.value = value;
        this.key = text;
    }

    /**
     * Matches text exactly and case-sensitively against each key, so "SSMC" gives APPLICATION
     * while "ssmc", "Application" or null all fall through to UNKNOWN.
     */
    public static ActivityOrigin getState(String text) {
        for (ActivityOrigin st : ActivityOrigin.values()) {
            if (st.key.equals(text)) {
                return st;
            }
        }
        return UNKNOWN;
    }

    @Override
    public int getStateValue() {
        return this.value;
    }

    public String getStateKey() {
        return this.key;
    }

    @Override
    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, this.key);
    }

}
