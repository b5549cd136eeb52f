/*
 * Pauses a running application task. execute builds a localized display name from the task's name
 * and hands it to the inherited executor with a four-step budget. executeUpdate does the state
 * change. It records the pause command name, then marks the task SUSPENDED with a localized
 * paused-by-user message. A task in any other state is rejected with a 409 error.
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

public class PauseTaskControllerExec extends TaskControllerExec {

    public PauseTaskControllerExec(final URI reqBaseURI,
                                   final String sessionToken,
                                   final String systemWWN,
                                   final TPDApplicationTask appTask) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, appTask);
    }

    @Override
    public void executeUpdate() throws Exception {
        // The state is read when this method runs, so a task that finished after the request was
        // made is rejected here.
        if (appTask.getState() == TPDTaskState.RUNNING) {
            // array comes from the inherited executor; when it is set, the command name is picked
            // for that array's version, otherwise the versionless form is used.
            if (array != null) {
                super.setApplicationTaskExecCommand(TPDOperation.TASK_PAUSE
                        .getOperationName(array.getVersion()));
            } else {
                super.setApplicationTaskExecCommand(TPDOperation.TASK_PAUSE
                        .getOperationName());
            }
            // The message is read from this executor's resource file under the paused-by-user key
            // and stored together with the new SUSPENDED state.
            super.updateAppTask(TPDTaskState.SUSPENDED, TPDI18N.getString(
                    this.getResourceFileName(),
                    "TPDAppTaskMessage.TASK_PAUSED_BY_USER"));
        } else {
            if (appTask.getState() != TPDTaskState.RUNNING) {
                // 409 signals a conflict with the task's current state; Activity.0006 is the
                // extended error code, passed with no substitution arguments.
                throw new BaseException(
                        "Only tasks in a Running state can be paused",
                        409)
                .setExtendedErrorMessage("Activity.0006",
                        new String[] {});
            }
        }
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // get name
        final String defaultName = String.format("Pause Task (%s)", appTask.getName());
        // defaultName is passed as the fallback text, and the task name is the key's argument.
        final String localizedName = ViewUtils.localizedString("OperationTaskName.PAUSE_TASK", defaultName,
                new String[] {appTask.getName()});

        // Build and send response
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, 4);
    }
}
