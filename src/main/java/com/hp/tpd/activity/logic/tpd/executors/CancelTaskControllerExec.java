/*
 * Cancels an application task. executeUpdate checks that the task is running or suspended, records
 * the cancel command name and moves the task to TERMINATED with a localized message. execute
 * starts the operation under a localized name with four steps.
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

public class CancelTaskControllerExec extends TaskControllerExec {

	public CancelTaskControllerExec(URI reqBaseURI, String sessionToken, String systemWWN, TPDApplicationTask appTask)
			throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN, appTask);
	}

	@Override
	public void executeUpdate() throws Exception {
		// Both running and suspended tasks can be cancelled. The else-if below is the exact
		// complement of this test, so every other state ends in the 409 error with code
		// Activity.0003.
		if (appTask.getState() == TPDTaskState.RUNNING || appTask.getState() == TPDTaskState.SUSPENDED) {

            // When an array is present, its version selects the operation name; otherwise the
            // unversioned name is used.
            if (this.array != null) {
                super.setApplicationTaskExecCommand(TPDOperation.TASK_CANCEL.getOperationName(this.array.getVersion()));
            } else {
                super.setApplicationTaskExecCommand(TPDOperation.TASK_CANCEL.getOperationName());
            }

			super.updateAppTask(TPDTaskState.TERMINATED,
					TPDI18N.getString(getResourceFileName(), "TPDAppTaskMessage.TASK_CANCELLED"));
		} else if (appTask.getState() != TPDTaskState.RUNNING && appTask.getState() != TPDTaskState.SUSPENDED) {
			throw new BaseException("Only tasks in a Running/Paused state can be cancelled", 409)
					.setExtendedErrorMessage("Activity.0003");
		}

	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		String defaultName = String.format("Cancel Task (%s)", appTask.getName());
		return super.execute(ViewUtils.localizedString("OperationTaskName.CANCEL_TASK", defaultName, appTask.getName()),
				TPDTaskType.USER_OPERATION, 4);
	}
}
