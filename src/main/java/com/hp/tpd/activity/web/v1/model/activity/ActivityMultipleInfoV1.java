/*
 * Declares the read-only JSON shape of a combined activity response: alert wrappers under
 * alertData, task wrappers under taskData, and a denied-reason object, on top of the shared
 * BaseGet fields.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasAlertWrapperV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasTaskWrapperV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ActivityMultipleInfoV1 extends BaseGet {

    @JsonProperty("alertData")
    List<AtlasAlertWrapperV1> getAlertsInfoList();

    @JsonProperty("taskData")
    List<AtlasTaskWrapperV1> getTaskInfoList();

    @JsonProperty("deniedReason")
    OperationDeniedInfoV1 getDeniedInfo();

}
