package com.tpd.inform.data.task;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.Calendar;

/**
 * Stand-in for the array API's task: what array tasks and application tasks share. objectUID
 * names the object the task works on.
 */
public class TPDTask extends TPDBaseObject {

    protected TPDTaskState state;
    protected Calendar endTime;
    protected int step;
    protected int maxStep;
    protected String user;
    protected String objectUID;

    public TPDTaskState getState() {
        return state;
    }

    /** Moves the task to a state and, for a state that ends it, stamps its end time; stamps the change. */
    public void changeState(TPDTaskState state) {
        this.state = state;
        if (state != TPDTaskState.RUNNING && state != TPDTaskState.SUSPENDED) {
            endTime = Calendar.getInstance();
        }
        touch();
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public int getStep() {
        return step;
    }

    public int getMaxStep() {
        return maxStep;
    }

    public String getUser() {
        return user;
    }

    public String getObjectUID() {
        return objectUID;
    }
}
