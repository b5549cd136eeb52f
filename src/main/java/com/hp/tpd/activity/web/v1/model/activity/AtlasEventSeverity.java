/*
 * Folds TPDEventSeverity levels into four display severities plus UNKNOWN, each carrying a numeric
 * value and a text that serves as the localization key.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.hp.tpd.share.web.wrappers.base.EnumInterface;
import com.tpd.inform.data.event.TPDEventSeverity;

public enum AtlasEventSeverity implements EnumInterface, LocalizableEnum {

    UNKNOWN(0, "Unknown"),

    OK(1, "OK"),
    WARNING(2, "Warning"),
    CRITICAL(3, "Critical"),
    DISABLED(4, "Disabled");

    private int value = -1;
    private String unlocalizedText = null;

    AtlasEventSeverity(int value, String text) {
        this.value = value;
        this.unlocalizedText = text;

    }

    /**
     * Several source levels share a result: DEGRADED, MAJOR and MINOR become WARNING; FATAL and
     * CRITICAL become CRITICAL; DEBUG and INFO become OK. Any other level becomes UNKNOWN, so this
     * method never produces DISABLED, and a null argument throws NullPointerException from the
     * switch.
     */
    public static AtlasEventSeverity getState(TPDEventSeverity tpdState) {

        switch (tpdState) {
            case DEGRADED:
            case MAJOR:
            case MINOR:
                return WARNING;
            case FATAL:
            case CRITICAL:
                return CRITICAL;
            case DEBUG:
            case INFO:
                return OK;
            default:
                break;
        }

        return UNKNOWN;
    }

    public int getStateValue() {
        return this.value;
    }

    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, this.unlocalizedText);
    }
}
