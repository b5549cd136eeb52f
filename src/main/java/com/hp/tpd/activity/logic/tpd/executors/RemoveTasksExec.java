/*
 * Removes one or more array tasks chosen by UID. execute labels the operation with the task's name
 * for one UID, or with the count otherwise, sets a step budget and starts the inherited remove
 * flow. executeRemove fetches the objects from the data store and skips anything that is not an
 * array task. For each task it picks the remove command for the owning array's version, then calls
 * removeTasks. removeTasks refuses tasks that are RUNNING and otherwise checks authorization and
 * removes the task through the task manager. UIDs of removed tasks are gathered so the flow can
 * wait for them to disappear. Any failure is recorded on the task and makes the result false, but
 * the loop continues.
 */
package com.hp.tpd.activity.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemoveTasksExec extends RemoveOperationExecutor {

    public RemoveTasksExec(final URI reqBaseURI,
            final String sessionToken,
            final List<String> taskUIDs) throws BaseException {
        // "GLOBAL-ALL" fills the third argument rather than one array's identifier; each task's
        // array is looked up per object later.
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", taskUIDs);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;
        if (deleteUIDs.size() == 1) {
            // With one UID the label uses the name of the object the task manager returns for it.
            final TPDBaseObject object = TPDApi.getInstance().getTaskManager()
                    .getObject(deleteUIDs.get(0));
            final String defaultName = String.format("Remove Task (%s)", object.getName());
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_TASK", defaultName,
                    new String[] {object.getName()});
        } else {
            final String defaultName = String.format("Remove (%s) Tasks", deleteUIDs.size());
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_TASKS", defaultName,
                    new Object[] {deleteUIDs.size()});
        }

        // Six steps for one task, otherwise four plus three per task; 3 tasks give 4 + 3 * 3 = 13.
        final int maxSteps = (deleteUIDs.size() == 1) ? 6 : 4 + (deleteUIDs.size() * 3);
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    protected boolean executeRemove() throws Exception {
        // Marks the task as reading from the cache before the objects are fetched.
        super.setApplicationTaskGetFromCache();

        // A null result skips both the loop and the wait, so the method returns true.
        final IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance()
                .get(deleteUIDs);
        boolean anyFailed = false;
        if (deleteObjs != null) {
            TPDBaseObject deleteObj;
            final List<String> validateCacheUIDs = new ArrayList<>();

            // Only when more than one UID was given are per-task sub-step labels shown and the
            // multiple flag passed to the removal check.
            final boolean multiple = (deleteUIDs.size() > 1);
            for (final Iterator<TPDBaseObject> iter = deleteObjs.iterator(); iter.hasNext();) {
                deleteObj = iter.next();
                if (multiple) {
                    final String subStep = String.format("Delete Task (%s)", deleteObj.getName());
                    super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_TASK", subStep,
                            new String[] {deleteObj.getName()}));
                }
                super.setApplicationTaskValidateObject();
                // Objects that are not array tasks are logged and flagged, then skipped without
                // setting anyFailed.
                if (!(deleteObj instanceof TPDArrayTask)) {
                    logger.error("Invalid object: " + deleteObj.getClass().toString());
                    super.setApplicationTaskInvalidObject("Task");
                    continue;
                }

                // The command name is chosen for the version of the array owning this task.
                final TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID())
                        .getVersion();
                super.setApplicationTaskExecCommand(TPDOperation.TASK_REMOVE
                        .getOperationName(version));

                try {
                    // The UID is kept only after removeTasks returns, so a refused or failed task
                    // is never waited on.
                    final String objectUID = deleteObj.getUID();
                    removeTasks((TPDArrayTask) deleteObj);
                    validateCacheUIDs.add(objectUID);
                } catch (final Exception ex) {
                    // Records the error on the task and moves on; the method will return false.
                    super.updateApplicationTaskMessage(ex);
                    anyFailed = true;
                }
            }

            // Records the removal-check step, then waits for the removed UIDs to disappear.
            super.setApplicationTaskCheckIfRemoved(multiple);
            super.waitForObjectsToDisappear(validateCacheUIDs);
        }
        return !anyFailed;
    }

    private void removeTasks(final TPDArrayTask task) throws TPDException,
    BaseException {

        // A RUNNING task is refused before any authorization check; the thrown 409 with code
        // Activity.0001 is caught by executeRemove and counted as a failure.
        if (task.getState() != TPDTaskState.RUNNING) {
            // Authorization uses the task's own array and domain, so one request can span several
            // arrays.
            SessionCommunicator.validateOperationAuthorized(super.reqBaseURI,
                    super.getSessionToken(), task.getArrayUID(),
                    task.getDomain(), TPDOperation.TASK_REMOVE);

            TPDApi.getInstance().getTaskManager().removeTask(task);
        } else {
            throw new BaseException("Unable to remove an activity task in Running state",
                    409)
                    .setExtendedErrorMessage("Activity.0001",
                            new String[] {});
        }
    }
}
