package com.tpd.inform.data.task;

import com.tpd.inform.data.base.TPDXlatType;

/**
 * Stand-in for the array API's array task; details holds what the array reports for it.
 */
public class TPDArrayTask extends TPDTask {

    private boolean system;
    private TPDXlatType type;
    private TPDXlatType priority;
    private String domain;
    private TPDAllTaskDetails details;

    public boolean isSystem() {
        return system;
    }

    public TPDXlatType getType() {
        return type;
    }

    public TPDXlatType getPriority() {
        return priority;
    }

    public String getDomain() {
        return domain;
    }

    public TPDAllTaskDetails getDetails() {
        return details;
    }
}
