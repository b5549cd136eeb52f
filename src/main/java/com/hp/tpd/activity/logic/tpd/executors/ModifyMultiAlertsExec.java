/*
 * Applies one requested state to many alerts at once, possibly spread over several arrays, and the
 * executor is constructed for "GLOBAL-ALL" rather than one system WWN. executeUpdate reads the
 * alerts from the data store and reports and skips those already in the target state. It groups
 * the rest by parent, sends them to the event manager in batches, then waits for each changed
 * alert to update. A failure while sending is posted on the application task and becomes one
 * Activity.0015 error. execute derives the task name and step count from the number of UIDs.
 */
package com.hp.tpd.activity.logic.tpd.executors;

import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasAlertModifyWrapperV1;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.v1.model.ArrayAlertState;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.event.TPDAlert;
import com.tpd.inform.data.event.TPDAlertState;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.util.TPDMapUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ModifyMultiAlertsExec extends UpdateOperationExecutor {
	private AtlasAlertModifyWrapperV1 modifywrapper = null;
	private List<String> alertUIDs = null;

	public ModifyMultiAlertsExec(URI reqBaseURI, String sessionToken, AtlasAlertModifyWrapperV1 modifywrapper,
			List<String> alertUids) throws BaseException {
		super(reqBaseURI, sessionToken, "GLOBAL-ALL");

		this.modifywrapper = modifywrapper;
		this.alertUIDs = alertUids;
	}

	@Override
	public void executeUpdate() throws Exception {
		Calendar execTime = Calendar.getInstance();
		// get all alerts from the cache
		IList<TPDBaseObject> alertObjs = TPDDataStore.getInstance().get(alertUIDs);
		List<String> validateCacheUIDs = new ArrayList<>();
		List<TPDAlert> alertList = new ArrayList<>();
        String taskNotificationMsg = "";
        boolean isSuccess = true;
		// A null or empty result from the data store skips all work. isSuccess stays true and
		// validateCacheUIDs stays empty, so the method returns without waiting or throwing.
		if (alertObjs != null && !alertObjs.isEmpty()) {
			for (TPDBaseObject alertObj : alertObjs) {

                TPDAlert alert = (TPDAlert) alertObj;

				if (StringUtils.equals(alert.getArrayUID(), "GLOBAL-ALL")) {
					taskNotificationMsg = String.format("Setting application alert to %s",
							this.modifywrapper.getAlertState().getLocalizedString());
					super.updateApplicationTask(ViewUtils.localizedString("OperationApplicationAlert.MODIFY",
							taskNotificationMsg, this.modifywrapper.getAlertState().getLocalizedString()));
				} else {
					// Each array alert looks up its own array's version, since alerts in one
					// request can come from different arrays.
					super.setApplicationTaskExecCommand(TPDOperation.ALERT_MODIFY
							.getOperationName(SystemUtil.getStorageArray(alertObj.getArrayUID()).getVersion()));
				}
				// An alert already in the requested state is reported with Activity.0010, 0011 or
				// 0012 and left out of both lists, so it is neither sent nor waited on.
				if (modifywrapper.getAlertState() == ArrayAlertState.NEW
						&& alert.getState() == TPDAlertState.NEW) {
					taskNotificationMsg = String.format("(%s) is already in New state.",
							alert.getEvent().getMessage());
					super.updateApplicationTask(ViewUtils.localizedString("Activity.0010", taskNotificationMsg,
							alert.getEvent().getMessage()));
				} else if (modifywrapper.getAlertState() == ArrayAlertState.FIXED
						&& alert.getState() == TPDAlertState.FIXED) {
					taskNotificationMsg = String.format("(%s) is already in Fixed state.",
							alert.getEvent().getMessage());
					super.updateApplicationTask(ViewUtils.localizedString("Activity.0011", taskNotificationMsg,
							alert.getEvent().getMessage()));
				} else if (modifywrapper.getAlertState() == ArrayAlertState.ACKNOWLEDGED
						&& alert.getState() == TPDAlertState.ACKED) {
					taskNotificationMsg = String.format("(%s) is already in Acknowledged state.",
							alert.getEvent().getMessage());
					super.updateApplicationTask(ViewUtils.localizedString("Activity.0012", taskNotificationMsg,
							alert.getEvent().getMessage()));
				} else {
					validateCacheUIDs.add(alertObj.getUID());
					alertList.add(alert);
				}
			}
			// A failure in any batch stops all later batches and arrays, and batches already sent
			// are not reverted here. The error text is posted to the application task, and the
			// overall error is thrown after this block.
			try {
				// Group the alerts by their array
				Map<String, List<TPDAlert>> arrayUid2objects = TPDMapUtil.parent2Objects((List) alertList);
				List<List<TPDAlert>> alertSubLists = null;
				for (String sysWWN : arrayUid2objects.keySet()) {
					List<TPDAlert> alerts = arrayUid2objects.get(sysWWN);

					// Send the alerts in batches of at most 99
					alertSubLists = divideList(alerts, 99);

					for (List<TPDAlert> alertSubList : alertSubLists) {
						switch (modifywrapper.getAlertState()) {
						case ACKNOWLEDGED:
							TPDApi.getInstance().getEventManager().acknowledge(alertSubList);
							break;
						case FIXED:
							TPDApi.getInstance().getEventManager().markFixed(alertSubList);
							break;
						case NEW:
							TPDApi.getInstance().getEventManager().markNew(alertSubList);
							break;
						default:
							throw new BaseException("Illegal state", 400).setExtendedErrorMessage("Activity.0005");
						}
					}
				}
			} catch (Exception e) {
				isSuccess = false;
                super.updateApplicationTask(e.getLocalizedMessage());
			}

		}
		// The wait runs only when every batch succeeded, one UID at a time, and only for alerts
		// that were actually sent.
		if (isSuccess) {
			for (String validateCacheUID : validateCacheUIDs) {
				waitForObjectToUpdate(validateCacheUID, execTime);
			}
		} else {
			BaseException be = new BaseException("One or more errors occurred while modifying alerts.");
			be.setExtendedErrorMessage("Activity.0015");
			throw be;
		}
	}

	/**
	 * Splits the list into consecutive parts of at most L elements. For example, 250 alerts with L
	 * of 99 give parts over indexes 0-98, 99-197 and 198-249, sized 99, 99 and 52. An empty list
	 * gives no parts, and L must be positive for the loop to advance.
	 */
	private <T> List<List<T>> divideList(List<T> list, int L) {
		List<List<T>> parts = new ArrayList<List<T>>();
		final int N = list.size();
		for (int i = 0; i < N; i += L) {
			// Each part is copied into a new ArrayList rather than kept as a subList view of the
			// source.
			parts.add(new ArrayList<T>(list.subList(i, Math.min(N, i + L))));
		}
		return parts;
	}

	/**
	 * Builds the single-alert task name from the requested state and the alert's event message.
	 * Any state other than the three supported ones throws 400 with Activity.0005.
	 */
	private String getNotificationMsg(TPDAlert alertObj) throws BaseException {
        String defaultMsg = "";
		String localizedMsg = "";
		if (modifywrapper.getAlertState() == ArrayAlertState.NEW) {
            defaultMsg = String.format("Mark as new (%s)", alertObj.getEvent().getMessage());
			localizedMsg = ViewUtils.localizedString("OperationTaskName.MARK_AS_NEW", defaultMsg, alertObj.getEvent().getMessage());
		} else if (modifywrapper.getAlertState() == ArrayAlertState.FIXED) {
            defaultMsg = String.format("Mark as fixed (%s)", alertObj.getEvent().getMessage());
			localizedMsg = ViewUtils.localizedString("OperationTaskName.MARK_AS_FIXED", defaultMsg,
					alertObj.getEvent().getMessage());
		} else if (modifywrapper.getAlertState() == ArrayAlertState.ACKNOWLEDGED) {
            defaultMsg = String.format("Mark as Acknowledged (%s)", alertObj.getEvent().getMessage());
			localizedMsg = ViewUtils.localizedString("OperationTaskName.MARK_AS_ACKNOWLEDGED", defaultMsg,
					alertObj.getEvent().getMessage());
		} else {
			throw new BaseException("Illegal state", 400).setExtendedErrorMessage("Activity.0005");
		}
		return localizedMsg;
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		String localizedName = "";
		TPDAlert alertObject = null;
        String defaultName = "";
		// A single UID is resolved through the task manager so the name can quote the alert's
		// message. With several UIDs only the count appears, and a state outside the three leaves
		// the name empty.
		if (alertUIDs.size() == 1) {
			alertObject = (TPDAlert) TPDApi.getInstance().getTaskManager().getObject(alertUIDs.get(0));
			localizedName = getNotificationMsg(alertObject);
		} else if (modifywrapper.getAlertState() == ArrayAlertState.NEW) {
            defaultName = String.format("Mark (%d) Alerts as New", alertUIDs.size());
			localizedName = ViewUtils.localizedString("OperationTaskName.MARK_MULTIPLE_AS_NEW", defaultName, alertUIDs.size());
		} else if (modifywrapper.getAlertState() == ArrayAlertState.FIXED) {
            defaultName = String.format("Mark (%d) Alerts as Fixed", alertUIDs.size());
			localizedName = ViewUtils.localizedString("OperationTaskName.MARK_MULTIPLE_AS_FIXED", defaultName, alertUIDs.size());
		} else if (modifywrapper.getAlertState() == ArrayAlertState.ACKNOWLEDGED) {
            defaultName = String.format("Mark (%d) Alerts as Acknowledged", alertUIDs.size());
			localizedName = ViewUtils.localizedString("OperationTaskName.MARK_MULTIPLE_AS_ACKNOWLEDGED", defaultName,
					alertUIDs.size());
		}

		// One alert uses four steps and several use four plus the count, so 10 alerts give 14. An
		// empty UID list takes the multi-alert path and gets 4, with a count of 0 in the name.
		final int maxSteps;
		if (alertUIDs.size() == 1) {
			maxSteps = 4;
		} else {
			maxSteps = 4 + alertUIDs.size();
		}

		// The alert object is set only in the single-UID case; otherwise null is passed.
		return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, alertObject);
	}

}
