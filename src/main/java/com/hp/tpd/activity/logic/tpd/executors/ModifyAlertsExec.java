/*
 * Changes one alert to acknowledged, fixed or new through the event manager, then waits until the
 * cached alert shows the change. Before the change, executeUpdate records progress. Application
 * alerts, whose array UID is "GLOBAL-ALL", get a localized notification message; array alerts get
 * the versioned ALERT_MODIFY command name. execute picks the task name from the requested state
 * and runs the operation with four steps.
 */
package com.hp.tpd.activity.logic.tpd.executors;

import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasAlertModifyWrapperV1;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.v1.model.ArrayAlertState;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.event.TPDAlert;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

public class ModifyAlertsExec extends UpdateOperationExecutor {
	private AtlasAlertModifyWrapperV1 modifywrapper = null;
	private TPDAlert alert = null;

	public ModifyAlertsExec(URI reqBaseURI, String sessionToken, AtlasAlertModifyWrapperV1 modifywrapper,
			String systemWWN, TPDAlert alert) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);

		this.modifywrapper = modifywrapper;
		this.alert = alert;
	}

	@Override
	public void executeUpdate() throws Exception {

        String taskNotificationMsg = "";
        try {
            // Captured before the event-manager call, so the time handed to waitForObjectToUpdate
            // comes before the change.
            Calendar execTime = Calendar.getInstance();

            // Application alerts take this branch, which posts a notification message and never
            // reads this.array.
            if(StringUtils.equals(alert.getArrayUID(), "GLOBAL-ALL")) {
                taskNotificationMsg =
                        String.format(
                                "Setting application alert to %s",
                                this.modifywrapper.getAlertState().getLocalizedString()
                        );
                super.updateApplicationTask(
                        ViewUtils.localizedString(
                                "OperationApplicationAlert.MODIFY",
                                taskNotificationMsg,
                                this.modifywrapper.getAlertState().getLocalizedString()
                        )
                );
            } else {
                super.setApplicationTaskExecCommand(
                        TPDOperation.ALERT_MODIFY.getOperationName(this.array.getVersion()));
            }

			// Only ACKNOWLEDGED, FIXED and NEW map to an event-manager call. Any other state
			// throws 400 with Activity.0005 before the wait below is reached.
			switch (modifywrapper.getAlertState()) {
			case ACKNOWLEDGED:
				TPDApi.getInstance().getEventManager().acknowledge(alert);
				break;
			case FIXED:
				TPDApi.getInstance().getEventManager().markFixed(alert);
				break;
			case NEW:
				TPDApi.getInstance().getEventManager().markNew(alert);
				break;
			default:
				throw new BaseException("Illegal state", 400).setExtendedErrorMessage("Activity.0005");
			}

			super.setApplicationTaskCheckIfUpdated();
			waitForObjectToUpdate(alert.getUID(), execTime);
		} catch (Exception e) {
			throw new BaseException(e);
		}

	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		// Each of the three supported states has its own localized task name built from the
		// alert's event message. Any other state falls back to the generic Modify Alerts name,
		// even though executeUpdate throws for it.
		if (ArrayAlertState.ACKNOWLEDGED == modifywrapper.getAlertState()) {
            String defaultName = String.format("Mark as acknowledged (%s)", alert.getEvent().getMessage());
			return super.execute(
					ViewUtils.localizedString("OperationTaskName.MARK_AS_ACKNOWLEDGED", defaultName, alert.getEvent().getMessage()),
					TPDTaskType.USER_OPERATION, 4);
		} else if (ArrayAlertState.FIXED == modifywrapper.getAlertState()) {
            String defaultName = String.format("Mark as Fixed (%s)", alert.getEvent().getMessage());
			return super.execute(
					ViewUtils.localizedString("OperationTaskName.MARK_AS_FIXED", defaultName, alert.getEvent().getMessage()),
					TPDTaskType.USER_OPERATION, 4);
		} else if (ArrayAlertState.NEW == modifywrapper.getAlertState()) {
            String defaultName = String.format("Mark as new (%s)", alert.getEvent().getMessage());
			return super.execute(
					ViewUtils.localizedString("OperationTaskName.MARK_AS_NEW", defaultName, alert.getEvent().getMessage()),
					TPDTaskType.USER_OPERATION, 4);
		} else {
            String defaultName = String.format("Modify Alerts (%s)", alert.getEvent().getMessage());
			return super.execute(
					ViewUtils.localizedString("OperationTaskName.MODIFY_ALERT", defaultName, alert.getEvent().getMessage()),
					TPDTaskType.USER_OPERATION, 4);

		}
	}

}
