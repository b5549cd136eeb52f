/*
 * Extends the common activity shape with task detail: state, progress counts, timing, priority,
 * messages, parent link, and stop, pause and resume controls. For each control the task reports
 * whether it is supported and whether it is allowed, an optional custom authorization check,
 * whether a custom action applies, and the AtlasActionV1 to invoke.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import com.hp.tpd.share.dates.LocalizedCalendar;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AtlasTaskV1 extends AtlasActivityV1 {

    @JsonProperty("taskState")
    String getTaskState();

    @JsonProperty("taskStateText")
    String getTaskStateText();

    /**
     * Step counts and percentComplete are boxed Integer, so they can be null.
     */
    @JsonProperty("completedSteps")
    Integer getCompletedSteps();

    @JsonProperty("totalSteps")
    Integer getTotalSteps();

    @JsonProperty("percentComplete")
    Integer getPercentComplete();

    @JsonProperty("taskType")
    String getTaskType();

    @JsonProperty("finishTime")
    LocalizedCalendar getFinishTime();

    /**
     * Duration comes in two forms under separate names: duration as a primitive long and
     * taskDuration as a string.
     */
    @JsonProperty("duration")
    long duration();

    @JsonProperty("taskDuration")
    String taskDuration();

    @JsonProperty("priority")
    String getPriority();

    @JsonProperty("shortMessages")
    List<String> getShortMessages();

    @JsonProperty("actions")
    List<AtlasActionV1> getActions();

    @JsonProperty("parentUri")
    String getParentUri();

    @JsonProperty("controller")
    boolean isController();

    /**
     * The supported, allowed and custom flags are boxed Boolean and can be null, unlike the
     * primitive controller and scheduledTask flags.
     */
    @JsonProperty("pauseSupported")
    Boolean isPauseSupported();

    @JsonProperty("resumeSupported")
    Boolean isResumeSupported();

    @JsonProperty("stopSupported")
    Boolean isStopSupported();

    @JsonProperty("pauseAllowed")
    Boolean isPauseAllowed();

    @JsonProperty("resumeAllowed")
    Boolean isResumeAllowed();

    @JsonProperty("stopAllowed")
    Boolean isStopAllowed();

    @JsonProperty("pauseCustomAuthCheck")
    String getPauseCustomAuthCheck();

    @JsonProperty("resumeCustomAuthCheck")
    String getResumeCustomAuthCheck();

    @JsonProperty("stopCustomAuthCheck")
    String getStopCustomAuthCheck();

    @JsonProperty("stopActionCustom")
    Boolean isStopActionCustom();

    @JsonProperty("pauseActionCustom")
    Boolean isPauseActionCustom();

    @JsonProperty("resumeActionCustom")
    Boolean isResumeActionCustom();

    /**
     * Each control's action gives the name, URI and view used to invoke it.
     */
    @JsonProperty("stopAction")
    AtlasActionV1 getStopAction();

    @JsonProperty("pauseAction")
    AtlasActionV1 getPauseAction();

    @JsonProperty("resumeAction")
    AtlasActionV1 getResumeAction();

    /**
     * @return true if it is a scheduled task, false otherwise
     */
    @JsonProperty("scheduledTask")
    boolean isScheduledTask();

}
