/*
 * Resumes a paused application task. execute builds a localized name from the task's name and
 * starts the inherited executor with a four-step budget. executeUpdate accepts only a task whose
 * state is SUSPENDED. It records the resume command name, using the array's version when an array
 * is known. It then sets the task back to RUNNING with a localized resumed message, and any other
 * state gets a 409 error.
 */
package com.hp.tpd.activity.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.task.TPDApplicationTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.util.TPDI18N;

import java.net.URI;

public class ResumeTaskControllerExec extends TaskControllerExec {

    public ResumeTaskControllerExec(final URI reqBaseURI,
                                    final String sessionToken,
                                    final String systemWWN,
                                    final TPDApplicationTask appTask) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, appTask);
    }

    @Override
    public void executeUpdate() throws Exception {
        // The state is read when this method runs, so a task that was not paused at that point is
        // rejected.
        if (appTask.getState() == TPDTaskState.SUSPENDED) {
            // When the inherited array is set, the command name matches that array's version;
            // otherwise the versionless name is used.
            if (array != null) {
                super.setApplicationTaskExecCommand(TPDOperation.TASK_RESUME
                        .getOperationName(array.getVersion()));
            } else {
                super.setApplicationTaskExecCommand(TPDOperation.TASK_RESUME
                        .getOperationName());
            }
            // Moving back to RUNNING is what lets the pause executor act on this task again.
            super.updateAppTask(TPDTaskState.RUNNING, TPDI18N.getString(
                    this.getResourceFileName(),
                    "TPDAppTaskMessage.TASK_RESUMED"));
        } else {
            if (appTask.getState() != TPDTaskState.SUSPENDED) {
                // 409 reports a state conflict; Activity.0007 is the extended error code, with no
                // arguments.
                throw new BaseException(
                        "Only tasks in a Paused state can be resumed",
                        409)
                .setExtendedErrorMessage("Activity.0007",
                        new String[] {});
            }
        }
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // get taskName
        final String defaultName = String.format("Resume Task (%s)", appTask.getName());
        // defaultName is the fallback text, and the task name fills the key's argument.
        final String localizedName = ViewUtils.localizedString("OperationTaskName.RESUME_TASK", defaultName,
                new String[] {appTask.getName()});

        // Build and send response
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, 4);
    }
}
