package com.hp.tpd.automation.intercomm;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.task.TPDApplicationTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for what the console server's update and remove executors share: execute files a real
 * application task in the array API's store, runs the subclass's work on the caller's thread,
 * records each step as a timestamped detail message and ends the task COMPLETED or EXCEPTION.
 */
public abstract class OperationExecutor {

    private static final long WAIT_MILLIS = 5000;
    private static final AtomicLong FILED = new AtomicLong();

    protected Logger logger = Logger.getLogger(getClass());
    protected URI reqBaseURI;
    private final String sessionToken;
    private final String systemWWN;
    private final String user;
    private TPDApplicationTask applicationTask;

    OperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
        this.reqBaseURI = reqBaseURI;
        this.sessionToken = sessionToken;
        this.systemWWN = systemWWN;
        this.user = SessionCommunicator.getToken(reqBaseURI, sessionToken).getUser();
    }

    public abstract ApplicationTaskResponse execute() throws BaseException;

    /** The subclass's work; false when it failed without throwing. */
    abstract boolean run() throws Exception;

    protected ApplicationTaskResponse execute(String taskName, TPDTaskType type, int maxSteps) throws BaseException {
        return execute(taskName, type, maxSteps, null);
    }

    /** Files the task and runs the work; a failure ends the task EXCEPTION and is rethrown. */
    protected ApplicationTaskResponse execute(String taskName, TPDTaskType type, int maxSteps, TPDBaseObject object)
            throws BaseException {
        applicationTask = new TPDApplicationTask("APPTASK-" + FILED.incrementAndGet(), taskName, type, maxSteps, user,
                systemWWN, object != null ? object.getUID() : null);
        TPDDataStore.getInstance().put(applicationTask);
        try {
            applicationTask.changeState(run() ? TPDTaskState.COMPLETED : TPDTaskState.EXCEPTION);
        } catch (Exception e) {
            updateApplicationTask(e.getLocalizedMessage());
            applicationTask.changeState(TPDTaskState.EXCEPTION);
            throw e instanceof BaseException ? (BaseException) e : new BaseException(e);
        }
        return new ApplicationTaskResponse(applicationTask);
    }

    protected String getSessionToken() {
        return sessionToken;
    }

    protected String getResourceFileName() {
        return "TPDAppTaskMessages";
    }

    /** Records one step of the filed task. */
    protected void updateApplicationTask(String message) {
        applicationTask.addDetailMessage(message);
        applicationTask.setStep(Math.min(applicationTask.getStep() + 1, applicationTask.getMaxStep()));
    }

    protected void updateApplicationTaskMessage(Exception ex) {
        updateApplicationTask(ex.getLocalizedMessage());
    }

    protected void setApplicationTaskExecCommand(String command) {
        updateApplicationTask("Executing command: " + command);
    }

    protected void setApplicationTaskGetFromCache() {
        updateApplicationTask("Getting the objects from the cache");
    }

    protected void setApplicationTaskValidateObject() {
        updateApplicationTask("Validating the object");
    }

    protected void setApplicationTaskInvalidObject(String objectType) {
        updateApplicationTask("Skipped an object that is not of type " + objectType);
    }

    protected void setApplicationTaskCheckIfUpdated() {
        updateApplicationTask("Checking that the object was updated");
    }

    protected void setApplicationTaskCheckIfRemoved(boolean multiple) {
        updateApplicationTask(multiple ? "Checking that the objects were removed" : "Checking that the object was removed");
    }

    /** Waits (bounded) until the stored object was modified at or after the given time. */
    protected void waitForObjectToUpdate(String uid, Calendar since) throws BaseException, InterruptedException {
        waitFor(() -> {
            TPDBaseObject object = TPDDataStore.getInstance().get(uid);
            return object != null && object.getModified() != null && !object.getModified().before(since);
        });
    }

    /** Waits (bounded) until none of the objects is in the store. */
    protected void waitForObjectsToDisappear(List<String> uids) throws BaseException, InterruptedException {
        waitFor(() -> uids.stream().allMatch(uid -> TPDDataStore.getInstance().get(uid) == null));
    }

    private void waitFor(BooleanSupplier done) throws BaseException, InterruptedException {
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new BaseException("Timed out waiting for the change to show in the cache", 504);
            }
            Thread.sleep(50);
        }
    }
}
