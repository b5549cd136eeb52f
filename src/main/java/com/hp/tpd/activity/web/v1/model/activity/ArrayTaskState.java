/*
 * Maps task states onto a display enum whose numeric values run 0 to 11 and whose text serves as
 * both the display string and the localization key. Two getState overloads convert either from
 * TPDTaskState or from that text, and both fall back to UNKNOWN rather than failing.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.hp.tpd.share.web.wrappers.base.EnumInterface;
import com.tpd.inform.data.task.TPDTaskState;

public enum ArrayTaskState implements EnumInterface, LocalizableEnum {

    UNKNOWN(0, "Unknown"),
    COMPLETED(1, "Completed"),
    EXCEPTION(2, "Failed"),
    INTERRUPTED(3, "Interrupted"),
    KILLED(4, "Killed"),
    NEW(5, "New"),
    PENDING(6, "Pending"),
    RUNNING(7, "Running"),
    STARTING(8, "Starting"),
    STOPPING(9, "Stopping"),
    SUSPENDED(10, "Paused"),
    TERMINATED(11, "Cancelled");

    private int value = -1;
    private String unlocalizedText = null;

    ArrayTaskState(int value, String text) {
        this.value = value;
        this.unlocalizedText = text;

    }

    /**
     * Translates constant by constant; any TPDTaskState without a case reaches default and becomes
     * UNKNOWN. tpdState must be non-null, since a switch on a null enum throws
     * NullPointerException.
     */
    public static ArrayTaskState getState(TPDTaskState tpdState) {

        switch (tpdState) {
            case NEW:
                return NEW;
            case STARTING:
                return STARTING;
            case RUNNING:
                return RUNNING;
            case SUSPENDED:
                return SUSPENDED;
            case INTERRUPTED:
                return INTERRUPTED;
            case PENDING:
                return PENDING;
            case STOPPING:
                return STOPPING;
            case COMPLETED:
                return COMPLETED;
            case KILLED:
                return KILLED;
            case EXCEPTION:
                return EXCEPTION;
            case TERMINATED:
                return TERMINATED;
            default:
                break;
        }

        return UNKNOWN;
    }

    /**
     * Compares against the unlocalized text, not the constant name: "Paused" yields SUSPENDED and
     * "Cancelled" yields TERMINATED, while "SUSPENDED" or null yields UNKNOWN.
     */
    public static ArrayTaskState getState(String text) {
        for (ArrayTaskState st : ArrayTaskState.values()) {
            if (st.unlocalizedText.equals(text)) {
                return st;
            }
        }
        return UNKNOWN;
    }

    public int getStateValue() {
        return this.value;
    }

    /**
     * Returns the unlocalized text, so concatenation and logging show "Failed" for EXCEPTION
     * rather than the constant name.
     */
    public String toString() {
        return this.unlocalizedText;
    }

    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, this.unlocalizedText);
    }
}
