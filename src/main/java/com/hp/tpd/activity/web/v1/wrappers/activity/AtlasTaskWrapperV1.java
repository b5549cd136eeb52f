/*
 * Adapts either an array task or an application task to the task view, choosing behaviour in
 * almost every getter by the runtime type of the inherited apiObject. Constructors hand the
 * backing object to the activity wrapper, and only the four-argument form also records a parent
 * task URI, which makes the wrapper a subtask. The native task state is read through
 * ArrayTaskState and turned into a health rating, a label, a completion percentage and the set of
 * permitted actions. Action support comes from the backing object, permission adds a state check
 * on top of support, and getActions gathers only actions that are both permitted and present.
 */
package com.hp.tpd.activity.web.v1.wrappers.activity;

import com.hp.tpd.activity.web.v1.model.activity.ArrayTaskState;
import com.hp.tpd.activity.web.v1.model.activity.AssociatedResourceV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasActionV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.task.TPDApplicationTask;
import com.tpd.inform.data.task.TPDApplicationTaskAction;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDTask;
import com.tpd.inform.data.task.TPDTaskState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public class AtlasTaskWrapperV1 extends AtlasActivityWrapperV1 implements AtlasTaskV1 {

    /**
     * parent task uri.
     */
    private String parentTaskUri = null;

    public AtlasTaskWrapperV1(final TPDArrayTask tpdObject,
            final String systemSerial,
            final Callable<AssociatedResourceV1> associatedResource) {

        super(tpdObject, systemSerial, associatedResource);
    }

    public AtlasTaskWrapperV1(final TPDApplicationTask tpdObject,
            final String systemSerial,
            final Callable<AssociatedResourceV1> associatedResource) {
        super(tpdObject, systemSerial, associatedResource);
    }

    public AtlasTaskWrapperV1(final TPDApplicationTask tpdObject, final String systemSerial,
            final Callable<AssociatedResourceV1> associatedResource, String parentTaskUri) {
        super(tpdObject, systemSerial, associatedResource);
        this.parentTaskUri = parentTaskUri;
    }

    public String getCategory() {
        return "tasks";
    }

    /**
     * Maps the native state to overall health, for example SUSPENDED gives DEGRADED and KILLED
     * gives FAILED; any value not listed falls through to UNKNOWN.
     */
    public OverallState getState() {
        ArrayTaskState nativeState = null;

        // Any backing object that is not an array task is cast as an application task, the only
        // other kind the constructors accept.
        if (apiObject instanceof TPDArrayTask) {
            nativeState = ArrayTaskState.getState(((TPDArrayTask) apiObject).getState());
        } else {
            nativeState = ArrayTaskState.getState(((TPDApplicationTask) apiObject).getState());
        }

        switch (nativeState) {
            case NEW:
            case STARTING:
            case RUNNING:
            case STOPPING:
            case COMPLETED:
            case PENDING:
                return OverallState.NORMAL;
            case SUSPENDED:
            case INTERRUPTED:
            case TERMINATED:
                return OverallState.DEGRADED;
            case KILLED:
            case EXCEPTION:
                return OverallState.FAILED;
            default:
                return OverallState.UNKNOWN;
        }
    }

    /**
     * Returns the enum constant name, while getTaskStateText returns the localized label for the
     * same state.
     */
    @Override
    public String getTaskState() {
        if (apiObject instanceof TPDArrayTask) {
            return ArrayTaskState.getState(((TPDArrayTask) apiObject).getState()).toString();
        }
        return ArrayTaskState.getState(((TPDApplicationTask) apiObject).getState()).toString();
    }

    @Override
    public String getTaskStateText() {
        if (apiObject instanceof TPDArrayTask) {
            return ArrayTaskState.getState(((TPDArrayTask) apiObject).getState())
                    .getLocalizedString();
        }
        return ArrayTaskState.getState(((TPDApplicationTask) apiObject).getState())
                .getLocalizedString();
    }


    @Override
    public Integer getCompletedSteps() {
        if (apiObject instanceof TPDArrayTask)
            return ((TPDArrayTask) apiObject).getStep();
        else
            return ((TPDApplicationTask) apiObject).getStep();
    }


    @Override
    public Integer getTotalSteps() {
        if (apiObject instanceof TPDArrayTask)
            return ((TPDArrayTask) apiObject).getMaxStep();
        else
            return ((TPDApplicationTask) apiObject).getMaxStep();
    }


    /**
     * Terminal states report 100 whatever the step counters say, so a task killed at step 2 of 10
     * still shows complete.
     */
    @Override
    public Integer getPercentComplete() {

        TPDTaskState state = null;
        if (apiObject instanceof TPDArrayTask) {
            state = ((TPDArrayTask) apiObject).getState();
        } else {
            state = ((TPDApplicationTask) apiObject).getState();
        }
        // Switches on the raw TPDTaskState here rather than on the ArrayTaskState mapping used by
        // the other state getters.
        switch (state) {
            case KILLED:
            case COMPLETED:
            case EXCEPTION:
                return 100;
            default:
                int total;
                if (apiObject instanceof TPDArrayTask)
                    total = ((TPDArrayTask) apiObject).getMaxStep();
                else
                    total = ((TPDApplicationTask) apiObject).getMaxStep();
                // A task with no declared steps reports 0 rather than dividing by zero.
                if (total == 0) {
                    return 0;
                }
                int completed;
                if (apiObject instanceof TPDArrayTask)
                    completed = ((TPDArrayTask) apiObject).getStep();
                else
                    completed = ((TPDApplicationTask) apiObject).getStep();
                // Integer arithmetic truncates: 3 of 7 steps gives 300 / 7 = 42.
                return completed * 100 / total;
        }
    }

    @Override
    public String getOwner() {
        if (apiObject instanceof TPDArrayTask)
            return ((TPDArrayTask) apiObject).getUser();
        else
            return ((TPDApplicationTask) apiObject).getUser();
    }

    @Override
    public String getActivityState() {
        // Activity state reuses the task state name, so both getters always agree.
        return getTaskState();
    }


    @Override
    public Boolean isHidden() {
        // For array tasks the system flag stands in as the hidden flag.
        if (apiObject instanceof TPDArrayTask)
            return ((TPDArrayTask) apiObject).isSystem();
        else
            return ((TPDApplicationTask) apiObject).isHidden();
    }

    /**
     * Array tasks give the description of their type, or null when no type is set; application
     * tasks give the type's string form.
     */
    @Override
    public String getTaskType() {
        if (apiObject instanceof TPDArrayTask) {
            final TPDXlatType xlat = ((TPDArrayTask) apiObject).getType();
            if (xlat != null) {
                return xlat.getDescription();
            } else {
                return null;
            }
        } else
            return ((TPDApplicationTask) apiObject).getType().toString();
    }

    @Override
    public String getName() {
        if (apiObject instanceof TPDArrayTask) {
            // Array task names become "type (base name)", so a type "Scan" and base name "disk1"
            // give "Scan (disk1)"; a null type prints as "null".
            return String.format("%s (%s)", getTaskType(), super.getName());
        } else {
            return super.getName();
        }
    }

    @Override
    public LocalizedCalendar getFinishTime() {
        // The end time is wrapped even when unset; callers detect an unfinished task by a null
        // from getCalendar().
        return new LocalizedCalendar(((TPDTask) apiObject).getEndTime());
    }

    /**
     * Elapsed time in whole seconds, or -1 while no finish time exists.
     */
    @Override
    public long duration() {
        final Calendar created = getCreated().getCalendar();
        final Calendar finished = getFinishTime().getCalendar();
        if (finished == null) {
            return -1;
        }
        // Division truncates partial seconds: created 10:00:00.000 and finished 10:02:30.900 gives
        // 150900 ms, reported as 150.
        return (finished.getTimeInMillis() - created.getTimeInMillis()) / 1000;
    }

    @Override
    public String getPriority() {
        // Only array tasks carry a priority; application tasks always yield null.
        if (apiObject instanceof TPDArrayTask) {
            final TPDXlatType xlat = ((TPDArrayTask) apiObject).getPriority();
            if (xlat != null) {
                return xlat.getDescription();
            }
        }
        return null;
    }

    @Override
    public List<String> getShortMessages() {
        // Only application tasks carry short messages; array tasks yield null.
        if (apiObject instanceof TPDApplicationTask) {
            return ((TPDApplicationTask) apiObject).getShortMessages();
        }
        return null;
    }

    /**
     * Falls back from the base modified time to the finish time and then to the creation time.
     */
    @Override
    public Calendar getModified() {
        Calendar modified = super.getModified();
        if (modified != null) {
            return modified;
        }
        final Calendar finish = getFinishTime().getCalendar();
        if (finish != null) {
            return finish;
        }
        return getCreated().getCalendar();
    }

    @Override
    public String taskDuration() {
        final Calendar created = getCreated().getCalendar();
        final Calendar finished = getFinishTime().getCalendar();
        String taskDuration = "--";
        if (created != null && finished != null) {
            long duration = finished.getTimeInMillis() - created.getTimeInMillis();
            taskDuration = WrapperUtil.getDurationString(duration, true);
        }
        return taskDuration;
    }

    /**
     * Array tasks yield null rather than an empty list.
     */
    @Override
    public List<AtlasActionV1> getActions() {
        if (apiObject instanceof TPDApplicationTask) {
            // Actions are listed as stop, pause, resume, then custom actions in the backing
            // object's order.
            List<AtlasActionV1> actions = new ArrayList<AtlasActionV1>();
            TPDApplicationTask taskObject = (TPDApplicationTask) apiObject;
            // Both the state permission and a present raw action are required, since getStopAction
            // returns null when no action exists and that null would otherwise enter the list.
            if (isStopAllowed() && taskObject.getStopAction() != null)
                actions.add(getStopAction());
            if (isPauseAllowed() && taskObject.getPauseAction() != null)
                actions.add(getPauseAction());
            if (isResumeAllowed() && taskObject.getResumeAction() != null)
                actions.add(getResumeAction());
            // Custom actions are added with no state or permission check.
            for (TPDApplicationTaskAction cAction : taskObject.getCustomActions()) {
                actions.add(new AtlasActionWrapperV1(cAction));
            }
            return actions;
        }

        return null;
    }

    @Override
    public String getParentUri() {
        return parentTaskUri;
    }

    @Override
    public boolean isController() {
        if (apiObject instanceof TPDApplicationTask) {
            return ((TPDApplicationTask) apiObject).isController();
        }
        return false;
    }

    @Override
    public boolean isSubTask() {
        // A task counts as a subtask exactly when a parent URI was passed in.
        return parentTaskUri != null;
    }

    @Override
    public boolean isApplication() {
        // Every backing object other than an array task counts as an application.
        if (apiObject instanceof TPDArrayTask) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isService() {
        // A task wrapper never reports itself as a service.
        return false;
    }

    @Override
    public boolean isScheduledTask() {
        if (apiObject instanceof TPDArrayTask) {
            return false;
        } else
            return ((TPDApplicationTask) apiObject).isScheduledTask();
    }

    /**
     * Pause and resume report false for array tasks, so the application-task casts in the allowed
     * checks and action getters are reached only for application tasks.
     */
    @Override
    public Boolean isPauseSupported() {
        if (isApplication()) {
            return ((TPDApplicationTask) apiObject).isPauseSupported();
        }
        return false;
    }

    @Override
    public Boolean isResumeSupported() {
        if (isApplication()) {
            return ((TPDApplicationTask) apiObject).isResumeSupported();
        }
        return false;
    }

    @Override
    public Boolean isStopSupported() {
        if (isApplication()) {
            return ((TPDApplicationTask) apiObject).isStopSupported();
        }
        // Unlike pause and resume, stop is treated as supported for every array task.
        return true;
    }

    @Override
    public Boolean isPauseAllowed() {
        // Pause is permitted only while the task is RUNNING.
        if (!isPauseSupported()) {
            return false;
        } else {
            ArrayTaskState state =
                ArrayTaskState.getState(((TPDApplicationTask) apiObject).getState());
            return state == ArrayTaskState.RUNNING;
        }
    }

    @Override
    public Boolean isResumeAllowed() {
        // Resume is permitted only while the task is SUSPENDED.
        if (!isResumeSupported()) {
            return false;
        } else {
            ArrayTaskState state =
                ArrayTaskState.getState(((TPDApplicationTask) apiObject).getState());
            return state == ArrayTaskState.SUSPENDED;
        }
    }

    /**
     * Stop is permitted in RUNNING or SUSPENDED; because array tasks also pass the support check,
     * the state has to be read through the matching cast.
     */
    @Override
    public Boolean isStopAllowed() {
        if (!isStopSupported()) {
            return false;
        } else {
            ArrayTaskState state;
            if (isApplication()) {
                state =
                    ArrayTaskState.getState(((TPDApplicationTask) apiObject).getState());
            } else {
                state = ArrayTaskState.getState(((TPDArrayTask) apiObject).getState());
            }
            return state == ArrayTaskState.RUNNING || state == ArrayTaskState.SUSPENDED;
        }
    }

    @Override
    public String getPauseCustomAuthCheck() {
        // Custom authorization check names exist only for application tasks; array tasks yield
        // null.
        if (isApplication())
            return ((TPDApplicationTask) apiObject).getPauseCustomAuthCheck();
        else
            return null;
    }

    @Override
    public String getResumeCustomAuthCheck() {
        if (isApplication())
            return ((TPDApplicationTask) apiObject).getResumeCustomAuthCheck();
        else
            return null;
    }

    @Override
    public String getStopCustomAuthCheck() {
        if (isApplication())
            return ((TPDApplicationTask) apiObject).getStopCustomAuthCheck();
        else
            return null;
    }

    @Override
    public Boolean isStopActionCustom() {
        // The custom-action flags are false for every array task.
        if (isApplication())
            return ((TPDApplicationTask) apiObject).isStopActionCustom();
        else
            return false;
    }

    @Override
    public Boolean isPauseActionCustom() {
        if (isApplication())
            return ((TPDApplicationTask) apiObject).isPauseActionCustom();
        else
            return false;
    }

    @Override
    public Boolean isResumeActionCustom() {
        if (isApplication())
            return ((TPDApplicationTask) apiObject).isResumeActionCustom();
        else
            return false;
    }

    /**
     * Each of the stop, pause and resume getters wraps the backing action when there is one and
     * returns null for array tasks or absent actions.
     */
    @Override
    public AtlasActionV1 getStopAction() {
        if (isApplication()) {
            TPDApplicationTaskAction action = ((TPDApplicationTask) apiObject).getStopAction();
            if (action != null) {
                return new AtlasActionWrapperV1(action);
            }
        }
        return null;
    }

    @Override
    public AtlasActionV1 getPauseAction() {
        if (isApplication()) {
            TPDApplicationTaskAction action = ((TPDApplicationTask) apiObject).getPauseAction();
            if (action != null) {
                return new AtlasActionWrapperV1(action);
            }
        }
        return null;
    }

    @Override
    public AtlasActionV1 getResumeAction() {
        if (isApplication()) {
            TPDApplicationTaskAction action = ((TPDApplicationTask) apiObject).getResumeAction();
            if (action != null) {
                return new AtlasActionWrapperV1(action);
            }
        }
        return null;
    }

}
