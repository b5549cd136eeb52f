package com.tpd.inform.data.task;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.tuple.Pair;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Stand-in for the array API's application task: a task of the console itself, read from the
 * world file or filed by an operation executor, with its timestamped detail messages.
 */
public class TPDApplicationTask extends TPDTask {

    private TPDTaskType type;
    private boolean hidden;
    private List<String> shortMessages = new ArrayList<>();
    private TPDApplicationTaskAction stopAction;
    private TPDApplicationTaskAction pauseAction;
    private TPDApplicationTaskAction resumeAction;
    private List<TPDApplicationTaskAction> customActions = new ArrayList<>();
    private boolean controller;
    private boolean subTask;
    private boolean scheduledTask;
    private boolean pauseSupported;
    private boolean resumeSupported;
    private boolean stopSupported;
    private String pauseCustomAuthCheck;
    private String resumeCustomAuthCheck;
    private String stopCustomAuthCheck;
    private boolean stopActionCustom;
    private boolean pauseActionCustom;
    private boolean resumeActionCustom;
    private boolean showOnlyToSession;
    private String sessionToken;
    private String parentTaskUID;
    private List<Pair<Calendar, String>> detailMessages = new ArrayList<>();

    TPDApplicationTask() {
    }

    /** A new running task, as an operation executor files it. */
    public TPDApplicationTask(String uid, String name, TPDTaskType type, int maxStep, String user, String arrayUID,
            String objectUID) {
        this.uid = uid;
        this.name = name;
        this.type = type;
        this.maxStep = maxStep;
        this.user = user;
        this.arrayUID = arrayUID;
        this.objectUID = objectUID;
        this.created = Calendar.getInstance();
        this.state = TPDTaskState.RUNNING;
        touch();
    }

    /** Appends a timestamped detail message. */
    public void addDetailMessage(String message) {
        detailMessages.add(Pair.of(Calendar.getInstance(), message));
        touch();
    }

    public void setStep(int step) {
        this.step = step;
    }

    /** In the world file the detail messages are an object of time to text, in order. */
    @JsonProperty("detailMessages")
    private void readDetailMessages(Map<Calendar, String> messages) {
        messages.forEach((time, text) -> detailMessages.add(Pair.of(time, text)));
    }

    public TPDTaskType getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }

    public List<String> getShortMessages() {
        return shortMessages;
    }

    public TPDApplicationTaskAction getStopAction() {
        return stopAction;
    }

    public TPDApplicationTaskAction getPauseAction() {
        return pauseAction;
    }

    public TPDApplicationTaskAction getResumeAction() {
        return resumeAction;
    }

    public List<TPDApplicationTaskAction> getCustomActions() {
        return customActions;
    }

    public boolean isController() {
        return controller;
    }

    public boolean isSubTask() {
        return subTask;
    }

    public boolean isScheduledTask() {
        return scheduledTask;
    }

    public boolean isPauseSupported() {
        return pauseSupported;
    }

    public boolean isResumeSupported() {
        return resumeSupported;
    }

    public boolean isStopSupported() {
        return stopSupported;
    }

    public String getPauseCustomAuthCheck() {
        return pauseCustomAuthCheck;
    }

    public String getResumeCustomAuthCheck() {
        return resumeCustomAuthCheck;
    }

    public String getStopCustomAuthCheck() {
        return stopCustomAuthCheck;
    }

    public boolean isStopActionCustom() {
        return stopActionCustom;
    }

    public boolean isPauseActionCustom() {
        return pauseActionCustom;
    }

    public boolean isResumeActionCustom() {
        return resumeActionCustom;
    }

    public boolean isShowOnlyToSession() {
        return showOnlyToSession;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getParentTaskUID() {
        return parentTaskUID;
    }

    public List<Pair<Calendar, String>> getDetailMessages() {
        return detailMessages;
    }

    /** The time zone of the task's array; the default time zone for a task on no array. */
    public TimeZone getTimeZone() {
        Object array = TPDDataStore.getInstance().get(arrayUID);
        return array instanceof TPDStorageArray ? TimeZone.getTimeZone(((TPDStorageArray) array).getTimeZone())
                : TimeZone.getDefault();
    }
}
