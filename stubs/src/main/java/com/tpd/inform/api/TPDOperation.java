package com.tpd.inform.api;

import com.tpd.inform.data.base.TPDVersion;

/**
 * Stand-in for the array API's operations: what a session's role may allow, and the name of the
 * command each one runs on an array.
 */
public enum TPDOperation {
    TASK_CANCEL("canceltask"), TASK_PAUSE("pausetask"), TASK_RESUME("resumetask"), TASK_REMOVE("removetask"),
    TASK_MODIFY("settask"), ALERT_MODIFY("setalert"), ALERT_REMOVE("removealert");

    private final String command;

    TPDOperation(String command) {
        this.command = command;
    }

    public String getOperationName() {
        return command;
    }

    /** The stand-in's arrays all take the same commands, so the version is ignored. */
    public String getOperationName(TPDVersion version) {
        return command;
    }
}
