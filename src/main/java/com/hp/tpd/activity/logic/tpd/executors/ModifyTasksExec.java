/*
 * Cancels a running array task. The only state change accepted is a request for TERMINATED, which
 * sets the versioned TASK_CANCEL command, asks the task manager to cancel the task and waits for
 * the cached task to update. execute names the operation after the task's type description and
 * name and runs it with four steps.
 */
package com.hp.tpd.activity.logic.tpd.executors;

import com.hp.tpd.activity.web.v1.model.activity.ArrayTaskState;
import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasTaskModifyWrapperV1;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Calendar;

public class ModifyTasksExec extends UpdateOperationExecutor {
	private AtlasTaskModifyWrapperV1 modifywrapper = null;
	private TPDArrayTask arrayTask = null;

	public ModifyTasksExec(URI reqBaseURI, String sessionToken, AtlasTaskModifyWrapperV1 modifywrapper,
			String systemWWN, TPDArrayTask arrayTask) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);

		this.modifywrapper = modifywrapper;
		this.arrayTask = arrayTask;
	}

	@Override
	public void executeUpdate() throws Exception {
		Calendar execTime = Calendar.getInstance();
		// Any requested state other than TERMINATED is refused with 409 and Activity.0004.
		if (this.modifywrapper.getTaskState() == ArrayTaskState.TERMINATED) {
			// Unlike CancelTaskControllerExec, only RUNNING is accepted here, so a suspended task
			// falls into the 409 Activity.0003 branch.
			if (arrayTask.getState() == TPDTaskState.RUNNING){

                super.setApplicationTaskExecCommand(
                        TPDOperation.TASK_CANCEL.getOperationName(this.array.getVersion()));

                TPDApi.getInstance().getTaskManager().cancelTask(arrayTask);
			} else if(arrayTask.getState() != TPDTaskState.RUNNING){
				throw new BaseException("Only tasks in a Running state can be cancelled", 409)
						.setExtendedErrorMessage("Activity.0003");
			}

			super.setApplicationTaskCheckIfUpdated();
			waitForObjectToUpdate(arrayTask.getUID(), execTime);

		} else {
			throw new BaseException("Requested operation not a cancel operation", 409)
					.setExtendedErrorMessage("Activity.0004");
		}

	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		String taskIdentity = null;
		String taskNameAndAction = null;

		// The type's short description is used only when the type and its description are non-null
		// and non-empty. For example, description X and name Y give "X - Y"; without a description
		// the name alone is used.
		if ((arrayTask.getType() != null) && (arrayTask.getType().getShortDescription() != null)
				&& !arrayTask.getType().getShortDescription().isEmpty()) {
			taskIdentity = arrayTask.getType().getShortDescription();
		}
		if ((taskIdentity != null) && !taskIdentity.isEmpty())
			taskNameAndAction = taskIdentity + " - " + arrayTask.getName();
		else {
			taskNameAndAction = arrayTask.getName();
		}

        String defaultName = String.format("Cancel Task (%s)", taskNameAndAction);
		return super.execute(
				ViewUtils.localizedString("OperationTaskName.CANCEL_TASK", defaultName, taskNameAndAction),
				TPDTaskType.USER_OPERATION, 4);

	}

}
