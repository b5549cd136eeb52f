package com.hp.tpd.share.web.v1.wrappers;

import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Stand-in for the console server's denial of an operation on one object, and its reason.
 */
public class OperationDeniedInfoWrapperV1 implements OperationDeniedInfoV1 {

    @JsonProperty
    private final String uid;
    @JsonProperty
    private String localizedReason;

    public OperationDeniedInfoWrapperV1(String uid) {
        this.uid = uid;
    }

    public void setLocalizedReason(String localizedReason) {
        this.localizedReason = localizedReason;
    }
}
