/*
 * Carries a change request for tasks: a target state and the UIDs it applies to.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AtlasTaskModifyV1 {
    /**
     * Set as a string but read back as ArrayTaskState under the same taskState name.
     */
    @JsonProperty("taskState")
    void setTaskState(String taskState);

    @JsonProperty("taskState")
    ArrayTaskState getTaskState();

    @JsonProperty("taskUIDs")
    void setTaskUIDs(List<String> taskUIDs);

    @JsonProperty("taskUIDs")
    List<String> getTaskUIDs();
}
