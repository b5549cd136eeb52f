/*
 * Defines the JSON properties shared by alerts and tasks, extending DeviceGet with the associated
 * resource, owner, state, visibility flags, origin and a denied-reason object; AtlasAlertV1 and
 * AtlasTaskV1 both extend it.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AtlasActivityV1 extends DeviceGet {

    @JsonProperty("associatedResource")
    AssociatedResourceV1 getAssociatedResource();

    @JsonProperty("attributes")
    AttributesV1 getAssociatedAttributes();

    /**
     * Nested shape for the attributes object, which carries only the associated resource category.
     */
    interface AttributesV1 {
        @JsonProperty("associatedResourceCategory")
        String getAssociatedResourceCategory();
    }

    @JsonProperty("associatedResourceUri")
    String getAssociatedResourceUri();

    @JsonProperty("owner")
    String getOwner();

    /**
     * The JSON name systemSerial comes from the annotation; the accessor itself has no get prefix.
     */
    @JsonProperty("systemSerial")
    String systemSerialNumber();

    @JsonProperty("activityState")
    String getActivityState();

    /**
     * Boxed Boolean, unlike the primitive subTask, service and application flags, so hidden can be
     * null.
     */
    @JsonProperty("hidden")
    Boolean isHidden();

    @JsonProperty("subTask")
    boolean isSubTask();

    @JsonProperty("deniedReason")
    OperationDeniedInfoV1 getDeniedInfo();

    @JsonProperty("service")
    boolean isService();

    @JsonProperty("application")
    boolean isApplication();

    @JsonProperty("origin")
    String getOrigin();

}
