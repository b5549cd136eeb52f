package com.hp.tpd.automation.intercomm;

import com.tpd.inform.data.task.TPDApplicationTask;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Stand-in for the console server's answer to an operation: the application task it filed, as it
 * stood when the operation returned.
 */
public class ApplicationTaskResponse {

    @JsonProperty
    private final String taskUID;
    @JsonProperty
    private final String systemWWN;
    @JsonProperty
    private final String name;
    @JsonProperty
    private final String state;

    ApplicationTaskResponse(TPDApplicationTask task) {
        taskUID = task.getUID();
        systemWWN = task.getArrayUID();
        name = task.getName();
        state = task.getState().name();
    }

    public String getTaskUID() {
        return taskUID;
    }
}
