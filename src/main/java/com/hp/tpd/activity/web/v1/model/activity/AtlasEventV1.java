/*
 * Gives the JSON shape of a single event on top of DeviceGet: type ID, description, severity,
 * node, component and sequence number; AtlasAlertV1 exposes one as its fix event.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AtlasEventV1 extends DeviceGet {

    @JsonProperty("eventTypeID")
    String getEventTypeID();

    @JsonProperty("description")
    String getDescription();

    @JsonProperty("severity")
    String getSeverity();

    @JsonProperty("nodeID")
    Integer getNodeID();

    @JsonProperty("component")
    String getComponent();

    @JsonProperty("sequence")
    Long getSequence();
}
