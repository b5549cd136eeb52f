/*
 * Carries a change request for alerts: a target state and the UIDs to apply it to.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import com.hp.tpd.share.web.v1.model.ArrayAlertState;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AtlasAlertModifyV1 {

    /**
     * Set as a string but read back as ArrayAlertState under the same alertState name.
     */
    @JsonProperty("alertState")
    void setAlertState(String alertState);

    @JsonProperty("alertState")
    ArrayAlertState getAlertState();

    @JsonProperty("alertUIDs")
    void setAlertUIDs(List<String> alertUIDs);

    @JsonProperty("alertUIDs")
    List<String> getAlertUIDs();
}
