/*
 * Removes one or more alerts chosen by UID. execute labels the operation with the alert's name
 * when there is one UID, or with the count otherwise, sets a step budget and starts the inherited
 * remove flow. executeRemove loads the objects from the data store and skips any that are not
 * alerts. For each alert it checks the session is authorized for the alert's array and domain,
 * then removes it through the event manager. UIDs of removed alerts are collected so the flow can
 * wait for them to disappear. A failed removal is written to the task and makes the result false,
 * but the loop carries on.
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
import com.tpd.inform.data.event.TPDAlert;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemoveAlertsExec extends RemoveOperationExecutor {

    public RemoveAlertsExec(final URI reqBaseURI,
            final String sessionToken,
            final List<String> alertUIDs) throws BaseException {
        // The fixed "GLOBAL-ALL" value fills the third argument instead of one array's identifier;
        // each alert's array is resolved per object in executeRemove.
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", alertUIDs);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;
        if (deleteUIDs.size() == 1) {
            // For a single UID the label uses the name of the object returned by the task manager
            // for that UID.
            final TPDBaseObject object = TPDApi.getInstance().getTaskManager()
                    .getObject(deleteUIDs.get(0));
            final String defaultName = String.format("Remove Alert (%s)", object.getName());
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_ALERT", defaultName,
                    new String[] {object.getName()});
        } else {
            final String defaultName = String.format("Remove (%s) Alerts", deleteUIDs.size());
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_ALERTS", defaultName,
                    new Object[] {deleteUIDs.size()});
        }

        // Step budget is six for one alert, otherwise four plus three per alert; for example 5
        // alerts give 4 + 5 * 3 = 19.
        final int maxSteps = (deleteUIDs.size() == 1) ? 6 : 4 + (deleteUIDs.size() * 3);
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    protected boolean executeRemove() throws Exception {
        // Marks the task as reading from the cache before the objects are fetched.
        super.setApplicationTaskGetFromCache();

        // When the store returns null, the loop and the wait are both skipped and the method
        // reports success.
        final IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance()
                .get(deleteUIDs);
        boolean anyFailed = false;
        if (deleteObjs != null) {
            TPDBaseObject deleteObj;
            final List<String> validateCacheUIDs = new ArrayList<>();

            // Per-alert sub-step labels, and the flag passed to the removal check, depend on
            // whether more than one UID was requested.
            final boolean multiple = (deleteUIDs.size() > 1);
            for (final Iterator<TPDBaseObject> iter = deleteObjs.iterator(); iter.hasNext();) {
                deleteObj = iter.next();
                if (multiple) {
                    final String subStep = String.format("Delete Alert (%s)", deleteObj.getName());
                    super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_ALERT", subStep,
                            new String[] {deleteObj.getName()}));
                }
                super.setApplicationTaskValidateObject();
                // A non-alert object is logged and flagged on the task, then skipped without
                // setting anyFailed, so it does not make the result false.
                if (!(deleteObj instanceof TPDAlert)) {
                    logger.error("Invalid object: " + deleteObj.getClass().toString());
                    super.setApplicationTaskInvalidObject("Alerts");
                    continue;
                }

                // The command name depends on the version of the array that owns this alert,
                // looked up through its array UID.
                final TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID())
                        .getVersion();
                super.setApplicationTaskExecCommand(TPDOperation.ALERT_REMOVE
                        .getOperationName(version));

                try {
                    // The UID is added only after removeAlerts returns, so only alerts whose
                    // removal call succeeded are waited on.
                    final String objectUID = deleteObj.getUID();
                    removeAlerts((TPDAlert) deleteObj);
                    validateCacheUIDs.add(objectUID);
                } catch (final Exception ex) {
                    // The error is written to the task message and the loop moves on to the next
                    // alert.
                    super.updateApplicationTaskMessage(ex);
                    anyFailed = true;
                }
            }

            // Records the removal-check step, then waits for the successfully removed UIDs to
            // disappear.
            super.setApplicationTaskCheckIfRemoved(multiple);
            super.waitForObjectsToDisappear(validateCacheUIDs);
        }

        return !anyFailed;
    }

    private void removeAlerts(final TPDAlert alert) throws TPDException,
    BaseException {
        // Authorization is checked against this alert's own array and domain; if it throws, the
        // alert is not removed and executeRemove records the error.
        SessionCommunicator.validateOperationAuthorized(super.reqBaseURI, super.getSessionToken(),
                alert.getArrayUID(), alert.getDomain(),
                TPDOperation.ALERT_REMOVE);

        TPDApi.getInstance().getEventManager().remove(alert);
    }
}
