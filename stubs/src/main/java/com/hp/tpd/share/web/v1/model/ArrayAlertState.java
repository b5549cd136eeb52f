package com.hp.tpd.share.web.v1.model;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.tpd.inform.data.event.TPDAlertState;

/**
 * Stand-in for the console server's alert states of a view, with the keys that requests and
 * operations name.
 */
public enum ArrayAlertState implements LocalizableEnum {
    UNKNOWN("Unknown"), NEW("New"), ACKNOWLEDGED("Acknowledged"), FIXED("Fixed"), REMOVED("Removed");

    private final String key;

    ArrayAlertState(String key) {
        this.key = key;
    }

    /** The state of that key; UNKNOWN for any other text. */
    public static ArrayAlertState getState(String text) {
        for (ArrayAlertState state : values()) {
            if (state.key.equals(text)) {
                return state;
            }
        }
        return UNKNOWN;
    }

    public static ArrayAlertState getState(TPDAlertState tpdState) {
        switch (tpdState) {
            case NEW:
                return NEW;
            case ACKED:
                return ACKNOWLEDGED;
            case FIXED:
                return FIXED;
            default:
                return UNKNOWN;
        }
    }

    public String getStateKey() {
        return key;
    }

    @Override
    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, key);
    }
}
