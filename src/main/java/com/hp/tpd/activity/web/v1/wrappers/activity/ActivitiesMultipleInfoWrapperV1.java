/*
 * Bundles a set of alert wrappers and task wrappers with optional denied-operation info into one
 * result object. Both lists start empty and can be replaced through the setters. Equality, hashing
 * and ordering are derived from the two lists alone, so deniedInfo and isInvalid never affect
 * them.
 */
package com.hp.tpd.activity.web.v1.wrappers.activity;

import com.hp.tpd.activity.web.v1.model.activity.ActivityMultipleInfoV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasAlertV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskV1;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivitiesMultipleInfoWrapperV1 extends BaseGetWrapper<ActivitiesMultipleInfoWrapperV1>
        implements ActivityMultipleInfoV1 {

    /**
     * Replaced wholesale by setAlertInfoList, and the getter returns this same list, not a copy.
     */
    private List<AtlasAlertWrapperV1> alertInfoList = new ArrayList<>();
    private List<AtlasTaskWrapperV1> taskInfoList = new ArrayList<>();
    private boolean isInvalid;
    private OperationDeniedInfoV1 deniedInfo;
    
    @Override
    public OperationDeniedInfoV1 getDeniedInfo()
    {
        return deniedInfo;
    }
    
    public void setDeniedInfo(OperationDeniedInfoV1 deniedInfo)
    {
        this.deniedInfo = deniedInfo;
    }

    public void setTaskInfoList(List<AtlasTaskWrapperV1> taskInfoList) {
        this.taskInfoList = taskInfoList;
    }

    public void setAlertInfoList(List<AtlasAlertWrapperV1> alertInfoList) {
        this.alertInfoList = alertInfoList;
    }

    @Override
    public List<AtlasAlertWrapperV1> getAlertsInfoList() {
        return alertInfoList;
    }

    @Override
    public List<AtlasTaskWrapperV1> getTaskInfoList() {
        return taskInfoList;
    }

    /**
     * Orders by the element hash sums from hashCode, so two distinct wrappers whose sums match
     * compare as 0; identical references short-circuit to 0.
     */
    @Override
    public int compareTo(ActivitiesMultipleInfoWrapperV1 o) {

        if (this == o)
            return 0;

        return Integer.compare(this.hashCode(), o.hashCode());
    }

    /**
     * Sums the element hashes of both lists, so the result ignores element order and wraps on int
     * overflow; both lists must be non-null. Example: alert hashes 3 and 5 with one task hash 2
     * give 10.
     */
    @Override
    public int hashCode() {
        int i = 0;

        for (AtlasAlertV1 info : alertInfoList) {
            i += info.hashCode();
        }

        for (AtlasTaskV1 info : taskInfoList) {
            i += info.hashCode();
        }

        return i;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Equal wrappers hold equal alert and task lists.
        if (!(o instanceof ActivitiesMultipleInfoWrapperV1))
            return false;

        ActivitiesMultipleInfoWrapperV1 other = (ActivitiesMultipleInfoWrapperV1) o;
        return Objects.equals(alertInfoList, other.alertInfoList) && Objects.equals(taskInfoList, other.taskInfoList);
    }


}
