/*
 * Serves the activity API for storage devices: it merges alerts and tasks from every managed array
 * with global ("GLOBAL-ALL") and service-processor application tasks, and reads, modifies and
 * removes them one at a time or in batches. Per-array listing and lookup go through anonymous
 * GetApiObjects helpers that are built afresh on each call. Global and service-processor items
 * bypass those helpers and are filtered by getSystemApplicationTask or getGlobalAlert instead.
 * Every mutating path checks access and authorization through SessionCommunicator before it hands
 * work to an executor or to the task and event managers. Wrappers receive a Callable that finds
 * the related resource and builds its link from the static class-to-category and category-to-rel
 * tables, which are filled once in static blocks and are the only shared state.
 */
package com.hp.tpd.activity.logic.tpd;

import com.google.common.collect.Sets;
import com.hp.tpd.activity.logic.interfaces.AtlasActivityLogic;
import com.hp.tpd.activity.logic.tpd.executors.CancelTaskControllerExec;
import com.hp.tpd.activity.logic.tpd.executors.ModifyAlertsExec;
import com.hp.tpd.activity.logic.tpd.executors.ModifyMultiAlertsExec;
import com.hp.tpd.activity.logic.tpd.executors.ModifyTasksExec;
import com.hp.tpd.activity.logic.tpd.executors.PauseTaskControllerExec;
import com.hp.tpd.activity.logic.tpd.executors.ResumeTaskControllerExec;
import com.hp.tpd.activity.web.v1.model.activity.ArrayTaskState;
import com.hp.tpd.activity.web.v1.model.activity.AssociatedResourceV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasActivityV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasAlertModifyV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasAlertV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskContentV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskModifyV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.ActivitiesMultipleInfoWrapperV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.AssociatedResourceWrapperV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasActivityWrapperV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasAlertModifyWrapperV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasAlertWrapperV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasTaskContentWrapperV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasTaskModifyWrapperV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasTaskWrapperV1;
import com.hp.tpd.automation.intercomm.ApplicationTaskHelper;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.registration.PluginInfo;
import com.hp.tpd.foundation.registration.RegistrationUtil;
import com.hp.tpd.foundation.registration.model.RegisteredServerItemV1;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.foundation.web.response.ResponseUtil;
import com.hp.tpd.foundation.web.v1.model.session.SessionTokenV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.notification.intercomm.AlertsLocalizationUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.WebTargetHelper;
import com.hp.tpd.share.web.model.hypermedia.HypermediaLink;
import com.hp.tpd.share.web.v1.model.ArrayAlertState;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.api.internal.tracker.TPDTasksIndexTracker;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.array.TPDSystemDisk;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDFlashCacheState;
import com.tpd.inform.data.cage.TPDCageInterfaceCard;
import com.tpd.inform.data.cage.TPDDriveCage;
import com.tpd.inform.data.cage.TPDMagazine;
import com.tpd.inform.data.env.TPDBattery;
import com.tpd.inform.data.env.TPDCageCoolingFan;
import com.tpd.inform.data.env.TPDCagePowerSupply;
import com.tpd.inform.data.env.TPDNodePowerSupply;
import com.tpd.inform.data.env.TPDSystemFan;
import com.tpd.inform.data.event.TPDAlert;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.federation.TPDFederationCluster;
import com.tpd.inform.data.federation.TPDMigration;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.ldap.TPDLdapConfig;
import com.tpd.inform.data.node.TPDControllerNode;
import com.tpd.inform.data.node.TPDPCICard;
import com.tpd.inform.data.node.TPDPhysicalMemory;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.port.TPDFCPortSFP;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.provisioning.TPDTemplateVolume;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupVolume;
import com.tpd.inform.data.rc.TPDRemoteCopyLink;
import com.tpd.inform.data.rc.TPDRemoteCopyTarget;
import com.tpd.inform.data.sysreporter.alerts.TPDThresholdAlert;
import com.tpd.inform.data.sysreporter.schedule.TPDReportScheduleTask;
import com.tpd.inform.data.sysreporter.templates.TPDAoMovesReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDAoReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDCompareComponentsReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDCpgReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDFsFpgReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDFsNetReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDFsReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDNodeReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDPerformanceReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDPhysicalDiskReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDPortReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDQosReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDRegionIODensityReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDRemoteCopyReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDSysSpaceReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDSystemHealthReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDVirtualVolumeReportTemplate;
import com.tpd.inform.data.sysreporter.templates.TPDVlunReportTemplate;
import com.tpd.inform.data.task.TPDAllTaskDetails;
import com.tpd.inform.data.task.TPDApplicationTask;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.data.task.TPDTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.jboss.resteasy.specimpl.ResteasyUriBuilder;

/**
 * Holds no instance fields. Each request builds its own GetApiObjects helpers and wrappers, and
 * the only state beyond a call is the static lookup tables and sets declared near the end, which
 * are written only in their static initializers.
 */
public class DeviceAtlasActivityLogicV1 implements AtlasActivityLogic {

    /**
     * Used only for the debug message written when an associated object's class has no category.
     */
    private static final Logger logger = Logger.getLogger(DeviceAtlasActivityLogicV1.class);

    /**
     * Collects tasks in a fixed order: per-array array tasks, per-array application tasks, global
     * tasks, then service-processor tasks. A null list from either helper is skipped rather than
     * failing the call. Scheduled tasks are dropped only at the end, so that drop covers all four
     * sources.
     */
    @Override
    public List<AtlasTaskV1> getTasks(URI reqBaseURI, String sessionToken, boolean includeScheduledTasks)
            throws BaseException {
        List<AtlasTaskV1> tasks = new ArrayList<>();
        List<AtlasTaskV1> arrayTasks = getApiArrayTaskObjects().getWrappers(reqBaseURI, sessionToken);
        if (arrayTasks != null) {

            tasks.addAll(arrayTasks);
        }
        List<AtlasTaskV1> appTasks = getApiApplicationTaskObjects().getWrappers(reqBaseURI, sessionToken);
        if (appTasks != null) {
            tasks.addAll(appTasks);
        }
        // add global tasks
        IList<TPDApplicationTask> globalTasks =
                TPDApi.getInstance().getTaskManager().getApplicationTasks("GLOBAL-ALL", false);
        // A null list of global tasks adds nothing. Each global task is wrapped directly, with no
        // serial number and no associated-resource callable, so global tasks never carry a
        // resolved related resource.
        if (globalTasks != null) {
            for (TPDApplicationTask appTask : globalTasks) {
                // A task is kept unless it is marked show-only-to-session and its session token
                // differs from the caller's. The condition reduces to "not show-only, or tokens
                // equal". For example, a private task created under another session is left out,
                // while a private task created under this session is kept.
                if (!appTask.isShowOnlyToSession() || (appTask.isShowOnlyToSession()
                        && TPDStringUtil.nonNullEquals(sessionToken, appTask.getSessionToken()))) {
                    tasks.add(new AtlasTaskWrapperV1(appTask, null, null));
                }
            }
        }
        // add service processor tasks
        IList<TPDApplicationTask> spTasks = TPDApi.getInstance().getTaskManager().getApplicationTasks(TPDBaseObject.getServiceProcessorUid());
        // Service-processor tasks are listed under the service processor UID, which they carry as
        // their array UID.
        if (spTasks != null) {
            for (TPDApplicationTask appTask : spTasks) {
                if (!appTask.isShowOnlyToSession() || (appTask.isShowOnlyToSession()
                        && TPDStringUtil.nonNullEquals(sessionToken, appTask.getSessionToken()))) {
                    // Unlike global tasks, these go through makeApplicationTaskWrapper, which
                    // resolves the associated resource and the parent-task link at once. That work
                    // makes them costlier per task than global tasks.
                    tasks.add(makeApplicationTaskWrapper(appTask, null));
                }
            }
        }

        // The drop runs on the merged list, so a scheduled task from any source, including global
        // and service-processor tasks, is removed when includeScheduledTasks is false.
        if (!includeScheduledTasks) {
            // Clean Tasks, remove schedule tasks. Remaining task include running task, active task,
            // finished task.
            tasks.removeIf(t -> t.isScheduledTask());
        }

        return tasks;
    }

    /**
     * Picks one per-array alert source from the two flags. When both are true it uses the helper
     * that lists both kinds, when only one is true it uses the customer or the service helper, and
     * when both are false it adds no per-array alerts at all. Global application alerts are
     * appended in every case, so both flags false still returns the global alerts.
     */
    @Override
    public List<AtlasAlertV1> getAlerts(URI reqBaseURI, String sessionToken, boolean includeCustomer, boolean includeService)
            throws BaseException {
        List<AtlasAlertV1> alerts = new ArrayList<>();
        List<AtlasAlertV1> wrappers = null;
        if (includeCustomer && includeService) {
            wrappers = getApiAlertObjects().getWrappers(reqBaseURI, sessionToken);
        } else if (includeCustomer && !includeService) {
            wrappers = getCustomerApiAlertObjects().getWrappers(reqBaseURI, sessionToken);
        } else if (!includeCustomer && includeService) {
            wrappers = getServiceApiAlertObjects().getWrappers(reqBaseURI, sessionToken);
        }
        if (wrappers != null) {
            alerts.addAll(wrappers);
        }
        // add global alerts
        IList<TPDAlert> globalAlerts = TPDApi.getInstance().getEventManager().getGlobalApplicationAlerts(false);
        // Each global alert is wrapped with no serial number but with a callable that finds its
        // related object through the event manager.
        globalAlerts.forEach((alert) -> {
            alerts.add(new AtlasAlertWrapperV1(alert, null, createCallable(alert)));
        });
        return alerts;
    }

    /**
     * Concatenates alerts first, then tasks, and each part is gated by its include flag. The
     * filter string applies only to tasks. Alerts are never filtered by login time.
     */
    @Override
    public List<AtlasActivityV1> getActivity(URI reqBaseURI, String sessionToken, boolean includeAlerts, boolean includeTasks,
            boolean includeCustomer, boolean includeService, boolean includeScheduledTasks, String filter)
            throws BaseException {
        List<AtlasActivityV1> activity = new ArrayList<>();
        if (includeAlerts) {
            activity.addAll(getAlerts(reqBaseURI, sessionToken, includeCustomer, includeService));
        }
        if (includeTasks) {
            List<AtlasTaskV1> tasks = getTasks(reqBaseURI, sessionToken, includeScheduledTasks);
            // filterTasksByLoginTime returns null when the filter does not ask for modified items,
            // and that null means keep every task. An empty list instead means filtering ran and
            // nothing matched, so no tasks are added.
            List<AtlasTaskV1> filteredTasks = filterTasksByLoginTime(tasks, filter, reqBaseURI, sessionToken);
            if (filteredTasks != null) {
                activity.addAll(filteredTasks);
            } else {
                activity.addAll(tasks);
            }
        }
        return activity;
    }

    /**
     * Routes by the stored object's type rather than by the given systemWWN. Array tasks always go
     * through the per-array helper. Application tasks, and UIDs unknown to the task manager, are
     * routed by systemWWN to the global, service-processor or per-array path.
     */
    @Override
    public AtlasTaskV1 getActivityTask(URI reqBaseURI, String sessionToken, String systemWWN, String taskUID)
            throws BaseException {
        TPDBaseObject apiObject = TPDApi.getInstance().getTaskManager().getObject(taskUID);
        if (apiObject instanceof TPDArrayTask) {
            return (AtlasTaskV1) getApiArrayTaskObjects().getWrapper(reqBaseURI, sessionToken, systemWWN, taskUID);
        } else {
            if (systemWWN.equals("GLOBAL-ALL")) {
                // getSystemApplicationTask returns null when the object is not an application task
                // filed on this systemWWN, or when it is private to another session. Both cases
                // are reported as forbidden, not as missing.
                if (getSystemApplicationTask(apiObject, systemWWN, sessionToken) == null) {
                    throw ErrorsUtil.reportObjectForbidden();
                }
                return new AtlasTaskWrapperV1((TPDApplicationTask) apiObject, null, null);
            } else if (systemWWN.equals(TPDBaseObject.getServiceProcessorUid())) {
                if (getSystemApplicationTask(apiObject, systemWWN, sessionToken) == null) {
                    throw ErrorsUtil.reportObjectForbidden();
                }
                return makeApplicationTaskWrapper((TPDApplicationTask) apiObject, null);
            } else {
                // Any other systemWWN, including a UID the task manager did not know, is left to
                // the application-task helper's getWrapper.
                return (AtlasTaskV1) getApiApplicationTaskObjects().getWrapper(reqBaseURI, sessionToken, systemWWN, taskUID);
            }
        }
    }

    /**
     * Resolves the task in two steps. It first picks a lookup path from the stored object's type
     * and the systemWWN, then builds the details from the type of the object that path returned.
     * Array tasks get their details from the task manager. Application tasks get theirs from their
     * own detail messages.
     */
    @Override
    public AtlasTaskContentV1 getActivityTaskDetails(URI reqBaseURI, String sessionToken, String systemWWN, String taskUID)
            throws BaseException {

        TPDBaseObject apiObject = TPDApi.getInstance().getTaskManager().getObject(taskUID);
        if (apiObject instanceof TPDArrayTask) {
            // Fetching again through the helper may give null. In that case the second instanceof
            // test fails, and the null falls into the forbidden branch below rather than causing a
            // cast error.
            apiObject = getApiArrayTaskObjects().getApiObject(reqBaseURI, sessionToken, systemWWN, taskUID);
        } else if (systemWWN.equals("GLOBAL-ALL") || systemWWN.equals(TPDBaseObject.getServiceProcessorUid())) {
            apiObject = getSystemApplicationTask(apiObject, systemWWN, sessionToken);
        } else {
            apiObject = getApiApplicationTaskObjects().getApiObject(reqBaseURI, sessionToken, systemWWN, taskUID);
        }
        TPDAllTaskDetails record = null;

        if (apiObject instanceof TPDArrayTask) {
            try {
                // Array-task details come from getTaskDetailsWithDedup. A null record becomes an
                // empty TPDAllTaskDetails, so a task without details still returns a content
                // wrapper rather than an error.
                record = TPDApi.getInstance().getTaskManager().getTaskDetailsWithDedup((TPDArrayTask) apiObject);
                if (record == null) {
                    record = new TPDAllTaskDetails();
                }
                return new AtlasTaskContentWrapperV1(record);
            } catch (TPDException ex) {
                throw new BaseException(ex);
            }
        } else {
            // Reached both for a null lookup result and for any resolved application task. Only
            // the null case is reported as forbidden.
            if (apiObject == null) {
                throw ErrorsUtil.reportObjectForbidden();
            }
            record = new TPDAllTaskDetails();
            // Application-task details are rebuilt from the task's detail messages, and each entry
            // is stamped in the task's own time zone by getDetails.
            TimeZone arrayTimeZone = ((TPDApplicationTask) apiObject).getTimeZone();
            record.setTaskDetails(getDetails(((TPDApplicationTask) apiObject).getDetailMessages(), arrayTimeZone));
            return new AtlasTaskContentWrapperV1(record);
        }
    }

    /**
     * Checks access to systemWWN first. For every system except GLOBAL-ALL it also checks the
     * TASK_REMOVE authorization, and both checks run before the task is looked up, so a refused
     * caller fails before any lookup.
     */
    @Override
    public void removeActivityTask(URI reqBaseURI, String sessionToken, String systemWWN, String taskUID) throws BaseException {
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);
        if (!systemWWN.equals("GLOBAL-ALL")) {
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, systemWWN, null, TPDOperation.TASK_REMOVE);
        }
        TPDBaseObject tpdBaseObject = TPDApi.getInstance().getTaskManager().getObject(taskUID);
        TPDTask task = null;
        // The lookup mirrors getActivityTaskDetails. An object that is neither an array task nor
        // an application task, or a null from any path, leaves task null and ends in the forbidden
        // error below.
        if (tpdBaseObject instanceof TPDArrayTask) {
            task = (TPDTask) getApiArrayTaskObjects().getApiObject(reqBaseURI, sessionToken, systemWWN, taskUID);
        } else if (tpdBaseObject instanceof TPDApplicationTask) {
            if (systemWWN.equals("GLOBAL-ALL")
                    || systemWWN.equals(TPDBaseObject.getServiceProcessorUid())) {
                task = getSystemApplicationTask(tpdBaseObject, systemWWN, sessionToken);
            } else {
                task = (TPDTask) getApiApplicationTaskObjects().getApiObject(reqBaseURI, sessionToken, systemWWN, taskUID);
            }
        }
        if (task == null) {
            throw ErrorsUtil.makeObjectForbidden("task", taskUID);
        } else {
            try {
                //allow remove for failed task
                if (task.getState() == TPDTaskState.RUNNING) {
                    throw new BaseException("Unable to remove an activity task in Running state",
                            409).setExtendedErrorMessage("Activity.0001");
                }
                TPDApi.getInstance().getTaskManager().removeTask(task);
            } catch (TPDException ex) {
                throw new BaseException(ex);
            }
        }
    }

    /**
     * Checks the single-task request, then reuses the batch path by making the path taskUID the
     * only entry in the task list. systemWWN is used only for the access check. The batch path
     * takes each task's array from the task itself.
     */
    @Override
    public ApplicationTaskResponse modifyActivityTask(URI reqBaseURI, String sessionToken, String systemWWN, String taskUID,
            JsonActionParameters<AtlasTaskModifyV1> actionParameters) throws BaseException {
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

        AtlasTaskModifyWrapperV1 modifyWrapperObj = actionParameters.convert(AtlasTaskModifyWrapperV1.class);
        // performActivityTaskOperations repeats this body check. Running it here first means a
        // request missing both taskState and the path UID reports taskState.
        if (modifyWrapperObj == null || modifyWrapperObj.getTaskState() == null) {
            throw new BaseException("Missing body parameter: taskState",
                    400).setExtendedErrorMessage("Activity.0002", "taskState");
        }
        if (StringUtils.isEmpty(taskUID)) {
            throw new BaseException("Missing path parameter: taskUID",
                    400).setExtendedErrorMessage("Activity.0031");
        }

        List<String> taskUIDs = new ArrayList<String>();
        taskUIDs.add(taskUID);
        // Puts the path UID under taskUIDs in actionParameters. performActivityTaskOperations
        // converts the parameters again to read its task list.
        actionParameters.setParameters("taskUIDs", taskUIDs);
        List<ApplicationTaskResponse> taskResps = performActivityTaskOperations(reqBaseURI, sessionToken, actionParameters);
        // Each loop pass in the batch path either adds one response or throws. With a single UID
        // the list therefore holds exactly one response when this line is reached.
        return taskResps.get(0);
    }

    @Override
    public List<ApplicationTaskResponse> modifyActivityTasks(URI reqBaseURI, String sessionToken,
            JsonActionParameters<AtlasTaskModifyV1> actionParameters) throws BaseException {

        // The batch entry point. taskUIDs and taskState both come from the request body, and each
        // task is authorized against the array it belongs to, not against a request-level system.
        return performActivityTaskOperations(reqBaseURI, sessionToken, actionParameters);
    }

    /**
     * Perform 1 to n activity task operations.
     * @param reqBaseURI
     * @param sessionToken
     * @param actionParameters
     * @return
     * @throws BaseException
     */
    private List<ApplicationTaskResponse> performActivityTaskOperations(URI reqBaseURI, String sessionToken,
            JsonActionParameters<AtlasTaskModifyV1> actionParameters) throws BaseException {
        // Array tasks and application tasks take different paths. Array tasks go to
        // ModifyTasksExec for whatever state is requested. Application tasks map TERMINATED,
        // SUSPENDED and RUNNING to the cancel, pause and resume executors.
        AtlasTaskModifyWrapperV1 modifyWrapperObj = actionParameters.convert(AtlasTaskModifyWrapperV1.class);
        if (modifyWrapperObj == null || modifyWrapperObj.getTaskState() == null) {
            throw new BaseException("Missing body parameter: taskState",
                    400).setExtendedErrorMessage("Activity.0002", "taskState");
        }

        // Null and empty UID lists are both rejected with 400 before any task is touched.
        if (TPDCollectionUtil.nullOrEmpty(modifyWrapperObj.getTaskUIDs())) {
            throw new BaseException("Missing body parameter: taskUIDs",
                    400).setExtendedErrorMessage("Activity.0002", "taskUIDs");
        }

        ArrayTaskState requestedState = modifyWrapperObj.getTaskState();
        List<String> taskUIDs = modifyWrapperObj.getTaskUIDs();
        List<ApplicationTaskResponse> taskResps = new ArrayList<ApplicationTaskResponse>();
        // Each UID is checked and executed before the next is looked at. A failure on a later UID
        // therefore throws after earlier tasks were already changed, and the responses gathered so
        // far are discarded with the exception.
        for (String taskUID : taskUIDs) {
            TPDApplicationTask appTask = null;
            TPDBaseObject apiObject = TPDApi.getInstance().getTaskManager().getObject(taskUID);
            if (apiObject instanceof TPDArrayTask) {
                // The array UID comes from the stored object, so one request may mix tasks from
                // several arrays, and each is checked against its own array.
                TPDArrayTask arrayTask = (TPDArrayTask) getApiArrayTaskObjects().getApiObject(reqBaseURI, sessionToken,
                        apiObject.getArrayUID(), taskUID);
                if (arrayTask == null) {
                    throw ErrorsUtil.makeObjectForbidden("task", taskUID);
                }
                // Array tasks are authorized with TASK_CANCEL whatever state is requested, and
                // only after the helper has confirmed that the task can be fetched.
                SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, apiObject.getArrayUID(), null,
                        TPDOperation.TASK_CANCEL);
                ModifyTasksExec updateExec = new ModifyTasksExec(reqBaseURI, sessionToken, modifyWrapperObj, apiObject.getArrayUID(),
                        arrayTask);
                taskResps.add(updateExec.execute());
            } else {
                // A UID unknown to the task manager gives null here and is reported as forbidden,
                // the same as an inaccessible task.
                appTask = (TPDApplicationTask) apiObject;
                if (appTask == null) {
                    throw ErrorsUtil.makeObjectForbidden("task", taskUID);
                }
                // Every application-task branch first runs validateApplicationTaskOperation with
                // the matching operation. Service-processor tasks then need an admin session, and
                // global tasks must be visible to this session.
                if (requestedState == ArrayTaskState.TERMINATED) {
                    validateApplicationTaskOperation(reqBaseURI, sessionToken, appTask, TPDOperation.TASK_CANCEL);
                    // Cancel needs stop support. A sub-task is accepted only when it is itself a
                    // controller, so a plain child of a controller cannot be cancelled on its own.
                    if (!appTask.isStopSupported() || (!appTask.isController() && appTask.isSubTask())) {
                        throw ErrorsUtil.makeObjectForbidden("task", taskUID);
                    }
                    //Execute cancel operation
                    CancelTaskControllerExec cancelExec = new CancelTaskControllerExec(reqBaseURI, sessionToken,
                            appTask.getArrayUID(), appTask);
                    taskResps.add(cancelExec.execute());
                } else if (requestedState == ArrayTaskState.SUSPENDED) {
                    validateApplicationTaskOperation(reqBaseURI, sessionToken, appTask, TPDOperation.TASK_PAUSE);
                    if (!appTask.isPauseSupported() || (!appTask.isController() && appTask.isSubTask())) {
                        throw ErrorsUtil.makeObjectForbidden("task", taskUID);
                    }
                    // A controller may be paused only when its type is
                    // USER_OPERATION_CONTROLLER_CONSECUTIVE. Any other controller type gets 409
                    // with key Activity.0008.
                    if (appTask.isController()
                            && appTask.getType() != TPDTaskType.USER_OPERATION_CONTROLLER_CONSECUTIVE) {
                        throw new BaseException(
                                "Pause operation only allowed on controller that executes tasks consecutively",
                                409).setExtendedErrorMessage("Activity.0008");
                    }
                    //Execute pause operation
                    PauseTaskControllerExec pauseExec = new PauseTaskControllerExec(reqBaseURI, sessionToken,
                            appTask.getArrayUID(), appTask);
                    taskResps.add(pauseExec.execute());
                } else if (requestedState == ArrayTaskState.RUNNING) {
                    validateApplicationTaskOperation(reqBaseURI, sessionToken, appTask, TPDOperation.TASK_RESUME);
                    // Resume is refused unless the task supports it and is currently SUSPENDED.
                    // Both failures look to the caller like a forbidden object.
                    if (!appTask.isResumeSupported() || appTask.getState() != TPDTaskState.SUSPENDED) {
                        throw ErrorsUtil.makeObjectForbidden("task", taskUID);
                    }
                    //Execute resume operation
                    ResumeTaskControllerExec resumeExec = new ResumeTaskControllerExec(reqBaseURI, sessionToken,
                            appTask.getArrayUID(), appTask);
                    taskResps.add(resumeExec.execute());
                } else {
                    // Requested states other than TERMINATED, SUSPENDED and RUNNING are answered
                    // with 409, not 400.
                    throw new BaseException("Requested operation not a cancel/pause/resume operation",
                            409).setExtendedErrorMessage("Activity.0004");
                }
            }
        }
        return taskResps;
    }

    /**
     * GLOBAL-ALL alerts are looked up directly and wrapped without a serial number. Any other
     * systemWWN is resolved through the helper that getAlerts uses when both customer and service
     * alerts are included.
     */
    @Override
    public AtlasAlertV1 getActivityAlert(URI reqBaseURI, String sessionToken, String systemWWN, String alertUID)
            throws BaseException {

        if (StringUtils.equals(systemWWN, "GLOBAL-ALL")) {
            TPDAlert globalAlert = getGlobalAlert(alertUID);
            if (globalAlert != null) {
                return new AtlasAlertWrapperV1(globalAlert, null, createCallable(globalAlert));
            } else {
                // A UID that exists but is stored under another array is also forbidden here,
                // because getGlobalAlert keeps only alerts whose array UID is GLOBAL-ALL.
                throw ErrorsUtil.reportObjectForbidden();
            }
        } else {
            return (AtlasAlertV1) getApiAlertObjects().getWrapper(reqBaseURI, sessionToken, systemWWN, alertUID);
        }
    }

    /**
     * For GLOBAL-ALL no access or authorization check is made. For any other system, access and
     * ALERT_REMOVE are checked before the lookup, so those failures are reported before the alert
     * is looked up.
     */
    @Override
    public void removeActivityAlert(URI reqBaseURI, String sessionToken, String systemWWN, String alertUID) throws BaseException {
        TPDAlert alert = null;
        if (StringUtils.equals(systemWWN, "GLOBAL-ALL")) {
            alert = getGlobalAlert(alertUID);
        } else {
            SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, systemWWN, null, TPDOperation.ALERT_REMOVE);
            alert = (TPDAlert) getApiAlertObjects().getApiObject(reqBaseURI, sessionToken, systemWWN, alertUID);
        }

        if (alert == null) {
            throw ErrorsUtil.makeObjectForbidden("alert", alertUID);
        } else {
            try {
                // A TPDException from the event manager is rethrown wrapped in BaseException.
                TPDApi.getInstance().getEventManager().remove(alert);
            } catch (TPDException e) {
                throw new BaseException(e);
            }
        }
    }

    /**
     * Uses the same lookup and checks as removeActivityAlert, but with ALERT_MODIFY. The body is
     * converted only after the alert is found, and it is passed to ModifyAlertsExec with the
     * request's systemWWN.
     */
    @Override
    public ApplicationTaskResponse modifyActivityAlert(URI reqBaseURI, String sessionToken, String systemWWN, String alertUID,
            JsonActionParameters<AtlasAlertModifyV1> actionParameters) throws BaseException {
        TPDAlert alert = null;
        if (StringUtils.equals(systemWWN, "GLOBAL-ALL")) {
            alert = getGlobalAlert(alertUID);
        } else {
            SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, systemWWN, null, TPDOperation.ALERT_MODIFY);
            alert = (TPDAlert) getApiAlertObjects().getApiObject(reqBaseURI, sessionToken, systemWWN, alertUID);
        }
        if (alert == null) {
            throw ErrorsUtil.makeObjectForbidden("alert", alertUID);
        }

        AtlasAlertModifyWrapperV1 modifyWrapperObj = actionParameters.convert(AtlasAlertModifyWrapperV1.class);
        ModifyAlertsExec updateExec = new ModifyAlertsExec(reqBaseURI, sessionToken, modifyWrapperObj, systemWWN, alert);
        return updateExec.execute();
    }

    /**
     * Checks the whole body and every UID before changing anything, then hands the full UID list
     * to a single ModifyMultiAlertsExec. A bad UID anywhere in the list therefore stops the whole
     * batch with no alert changed.
     */
    @Override
    public ApplicationTaskResponse modifyActivityAlerts(URI reqBaseURI, String sessionToken,
            JsonActionParameters<AtlasAlertModifyV1> actionParameters) throws BaseException {

        AtlasAlertModifyWrapperV1 modifyWrapperObj = actionParameters.convert(AtlasAlertModifyWrapperV1.class);
        if (modifyWrapperObj == null || modifyWrapperObj.getAlertState() == null) {
            throw new BaseException("Missing body parameter: alertState",
                    400).setExtendedErrorMessage("Activity.0002", "alertState");
        }

        if (TPDCollectionUtil.nullOrEmpty(modifyWrapperObj.getAlertUIDs())) {
            throw new BaseException("Missing body parameter: alertUIDs",
                    400).setExtendedErrorMessage("Activity.0002", "alertUIDs");
        }

        List<String> alertUids = modifyWrapperObj.getAlertUIDs();
        // Only NEW, FIXED and ACKNOWLEDGED are accepted. Any other state, REMOVED included, is
        // rejected with 403 and key Activity.0009.
        if (ArrayAlertState.NEW != modifyWrapperObj.getAlertState() //
                && ArrayAlertState.FIXED != modifyWrapperObj.getAlertState()//
                && ArrayAlertState.ACKNOWLEDGED != modifyWrapperObj.getAlertState()) {
            throw new BaseException("Requested operation not a New, Fixed and Acknowledged operation",
                    403).setExtendedErrorMessage("Activity.0009");
        }

        // To check if the selected UIDs are valid and has required permission
        for (String alertUID : alertUids) {
            // UIDs are resolved through TPDDataStore here, not through the event manager. A UID
            // that is missing or is not an alert fails the whole request with 403.
            TPDBaseObject alertObj = TPDDataStore.getInstance().get(alertUID);
            if (!(alertObj instanceof TPDAlert)) {

                throw new BaseException("Cannot perform operation on the selected activity as it is invalid.",
                        403).setExtendedErrorMessage("Activity.0014");
            } else if (!StringUtils.equals(alertObj.getArrayUID(), "GLOBAL-ALL")) {

                SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, alertObj.getArrayUID());
                SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, alertObj.getArrayUID(), null,
                        TPDOperation.ALERT_MODIFY);
            }
        }

        // Execute ModifyMultiAlertsExec
        ModifyMultiAlertsExec updateExec = new ModifyMultiAlertsExec(reqBaseURI, sessionToken, modifyWrapperObj, alertUids);
        return updateExec.execute();
    }

    /**
     * Works in two phases. Every UID is first resolved and authorized, and tasks and alerts are
     * collected. Only when all pass are they removed in bulk, tasks first, so a refused or invalid
     * UID leaves everything in place.
     */
    @Override
    public void removeActivities(URI reqBaseURI, String sessionToken, List<String> activityUIDs, URI reqAbsoluteURI)
            throws BaseException {

        // Null and empty lists are treated alike, as a missing activityUID matrix parameter.
        if (activityUIDs == null || activityUIDs.size() == 0) {

            throw new BaseException("The URI is missing an expected matrix parameter: activityUID",
                    400).setExtendedErrorMessage("Activity.0013", "activityUID");
        }

        List<TPDTask> activityTasks = new ArrayList<>();
        List<TPDAlert> activityAlerts = new ArrayList<>();

        for (String activityUID : activityUIDs) {
            TPDBaseObject taskobject = TPDApi.getInstance().getTaskManager().getObject(activityUID);
            // Each UID is looked up in both managers. When it resolves to a task, the alert result
            // is not used.
            TPDBaseObject alertobject = TPDApi.getInstance().getEventManager().getObject(activityUID);

            TPDTask task = null;
            if (taskobject != null && taskobject instanceof TPDTask) {

                // Authorization depends on where the task lives. Service-processor tasks need an
                // admin session, tasks on an array need TASK_REMOVE there, and GLOBAL-ALL tasks
                // need only system access.
                if (taskobject.getArrayUID().equals(TPDBaseObject.getServiceProcessorUid())) {
                    // validate admin session
                    SessionCommunicator.validateAdminSession(reqBaseURI, sessionToken);
                } else if (!taskobject.getArrayUID().equals("GLOBAL-ALL")) {
                    SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, taskobject.getArrayUID(), null,
                            TPDOperation.TASK_REMOVE);
                } else {
                    SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, taskobject.getArrayUID());
                }

                // Resolution follows the same type and array routing as removeActivityTask, with
                // the task's own array UID standing in for a request systemWWN.
                if (taskobject instanceof TPDArrayTask) {
                    task = (TPDTask) getApiArrayTaskObjects().getApiObject(reqBaseURI, sessionToken, taskobject.getArrayUID(),
                            activityUID);
                } else if (taskobject instanceof TPDApplicationTask) {
                    if (taskobject.getArrayUID().equals("GLOBAL-ALL")
                            || taskobject.getArrayUID().equals(TPDBaseObject.getServiceProcessorUid())) {
                        task = getSystemApplicationTask(taskobject, taskobject.getArrayUID(), sessionToken);
                    } else {
                        task = (TPDTask) getApiApplicationTaskObjects().getApiObject(reqBaseURI, sessionToken, taskobject.getArrayUID(),
                                activityUID);
                    }
                }

                if (task == null) {
                    throw ErrorsUtil.makeObjectForbidden("Task", activityUID);
                } else {
                    // A single running task aborts the whole request with 409 before anything is
                    // removed.
                    if (task.getState() != TPDTaskState.RUNNING) {
                        activityTasks.add(task);
                    } else {

                        throw new BaseException("Unable to remove an activity task in Running state",
                                409).setExtendedErrorMessage("Activity.0001");
                    }
                }

            } else if (alertobject != null && alertobject instanceof TPDAlert) {
                // Global alerts skip access and authorization. Alerts on an array need system
                // access and ALERT_REMOVE there, as in modifyActivityAlerts.
                if (!StringUtils.equals(alertobject.getArrayUID(), "GLOBAL-ALL")) {

                    SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, alertobject.getArrayUID());
                    SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, alertobject.getArrayUID(), null,
                            TPDOperation.ALERT_REMOVE);
                }

                TPDAlert alert = null;
                // Global alerts are used as found. Alerts on an array are fetched again through
                // the alert helper, and a null there fails the request as forbidden.
                if (StringUtils.equals(alertobject.getArrayUID(), "GLOBAL-ALL")) {
                    alert = (TPDAlert) alertobject;
                } else {

                    alert = (TPDAlert) getApiAlertObjects().getApiObject(reqBaseURI, sessionToken, alertobject.getArrayUID(),
                            activityUID);
                }
                if (alert == null) {
                    throw ErrorsUtil.makeObjectForbidden("Alert", activityUID);
                } else {
                    activityAlerts.add(alert);
                }

            } else {
                // A UID that is neither a task nor an alert fails the request, again before any
                // removal. Note the 409 here against the 403 used by modifyActivityAlerts for the
                // same message.
                throw new BaseException("Cannot perform operation on the selected activity as it is invalid.",
                        409).setExtendedErrorMessage("Activity.0014");
            }

        }

        // Tasks are removed before alerts. A TPDException while removing alerts is thrown after
        // the tasks are already gone.
        if (activityTasks != null && !activityTasks.isEmpty()) {
            try {
                TPDApi.getInstance().getTaskManager().removeTasks(activityTasks);
            } catch (TPDException e) {
                // Failures are reported with the exception's localized message and status 409.
                throw new BaseException(e.getLocalizedMessage(), 409);
            }
        }

        if (activityAlerts != null && !activityAlerts.isEmpty()) {
            try {
                TPDApi.getInstance().getEventManager().remove(activityAlerts);
            } catch (TPDException e) {
                throw new BaseException(e.getLocalizedMessage(), 409);
            }
        }

    }

    /**
     * Builds pre-check data for a confirmation dialog. Each activity becomes a wrapper, and
     * instead of failing, permission or state problems are attached to it as denial info. Only
     * missing objects and null lookups throw and end the whole call.
     */
    @Override
    public ActivitiesMultipleInfoWrapperV1 getDialogDataForActivityOperations(URI reqBaseURI, String sessionToken,
            List<String> activityIds, String operation) throws BaseException {

        ActivitiesMultipleInfoWrapperV1 activityInfo = new ActivitiesMultipleInfoWrapperV1();

        List<AtlasTaskWrapperV1> activityTasks = new ArrayList<>();
        List<AtlasAlertWrapperV1> activityAlerts = new ArrayList<>();

        // operation is a plain string, not an enum. For tasks, Removed, Resume, Pause and Stop are
        // recognized, and anything else is checked as TASK_MODIFY. For alerts it is mapped with
        // ArrayAlertState.getState.
        for (String activityID : activityIds) {

            TPDBaseObject taskobject = TPDApi.getInstance().getTaskManager().getObject(activityID);
            TPDBaseObject alertobject = TPDApi.getInstance().getEventManager().getObject(activityID);

            TPDTask task = null;
            if (taskobject != null && taskobject instanceof TPDTask) {

                AtlasTaskWrapperV1 taskWrapper = null;
                // The wrapper is built from the stored object before any access check, so a denial
                // always has a UID and task data to show.
                if (taskobject instanceof TPDArrayTask) {
                    taskWrapper = new AtlasTaskWrapperV1((TPDArrayTask) taskobject, null, null);
                } else if (taskobject instanceof TPDApplicationTask) {
                    taskWrapper = new AtlasTaskWrapperV1((TPDApplicationTask) taskobject, null, null);
                }

                try {
                    // Service-processor tasks need only an admin session, whatever the operation.
                    if (taskobject.getArrayUID().equals(TPDBaseObject.getServiceProcessorUid())) {
                        // validate admin session
                        SessionCommunicator.validateAdminSession(reqBaseURI, sessionToken);
                    } else {
                        // For Removed, permission on a non-global array is checked first and
                        // system access second. GLOBAL-ALL tasks get only the access check, for
                        // every operation.
                        if (operation.equals("Removed") && !taskobject.getArrayUID().equals("GLOBAL-ALL")) {
                            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, taskobject.getArrayUID(), null, null,
                                    TPDOperation.TASK_REMOVE);
                        }
                        if (taskobject.getArrayUID().equals("GLOBAL-ALL") || operation.equals("Removed")) {
                            SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, taskobject.getArrayUID());
                        } else {
                            // Resume, Pause and Stop each run checkUserPermissions and
                            // validateOperationAuthorized for the matching operation. Application
                            // tasks that carry a custom check URL for that operation must also
                            // pass it.
                            if (operation.equals("Resume")) {
                                SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, taskobject.getArrayUID(), null, null,
                                        TPDOperation.TASK_RESUME);
                                SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, taskobject.getArrayUID(),
                                        null, TPDOperation.TASK_RESUME);
                                if (taskobject instanceof TPDApplicationTask) {
                                    if (((TPDApplicationTask) taskobject).getResumeCustomAuthCheck() != null) {
                                        checkCustomAuthorization(sessionToken,
                                                ((TPDApplicationTask) taskobject).getResumeCustomAuthCheck());
                                    }
                                }
                            } else if (operation.equals("Pause")) {
                                SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, taskobject.getArrayUID(), null, null,
                                        TPDOperation.TASK_PAUSE);
                                SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, taskobject.getArrayUID(),
                                        null, TPDOperation.TASK_PAUSE);
                                if (taskobject instanceof TPDApplicationTask) {
                                    if (((TPDApplicationTask) taskobject).getPauseCustomAuthCheck() != null) {
                                        checkCustomAuthorization(sessionToken,
                                                ((TPDApplicationTask) taskobject).getPauseCustomAuthCheck());
                                    }
                                }
                            } else if (operation.equals("Stop")) {
                                SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, taskobject.getArrayUID(), null, null,
                                        TPDOperation.TASK_CANCEL);
                                SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, taskobject.getArrayUID(),
                                        null, TPDOperation.TASK_CANCEL);
                                if (taskobject instanceof TPDApplicationTask) {
                                    if (((TPDApplicationTask) taskobject).getStopCustomAuthCheck() != null) {
                                        checkCustomAuthorization(sessionToken,
                                                ((TPDApplicationTask) taskobject).getStopCustomAuthCheck());
                                    }
                                }
                            } else {
                                SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, taskobject.getArrayUID(), null, null,
                                        TPDOperation.TASK_MODIFY);
                                SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, taskobject.getArrayUID(),
                                        null, TPDOperation.TASK_MODIFY);
                            }
                        }
                    }
                } catch (BaseException be) {
                    // The first failing check ends this try block. Its reason becomes the
                    // wrapper's denial info, and processing of the same activity continues with
                    // the state checks.
                    setActivityDenialInfo(be, taskWrapper, activityInfo);
                }

                if (taskobject instanceof TPDArrayTask) {
                    task = (TPDTask) getApiArrayTaskObjects().getApiObject(reqBaseURI, sessionToken, taskobject.getArrayUID(),
                            activityID);
                    if (task == null) {
                        throw ErrorsUtil.makeObjectForbidden("Task", activityID);
                    } else {
                        try {
                            // validateTaskOperations adds the wrapper itself on success. On
                            // failure it is added here, and its denial info is set again after any
                            // reason from the permission checks, so each task is listed exactly
                            // once either way.
                            validateTaskOperations(operation, taskWrapper, activityTasks);
                        } catch (BaseException be) {
                            setActivityDenialInfo(be, taskWrapper, activityInfo);
                            activityTasks.add(taskWrapper);
                            continue;
                        }
                    }

                } else if (taskobject instanceof TPDApplicationTask) {
                    if (taskobject.getArrayUID().equals("GLOBAL-ALL")
                            || taskobject.getArrayUID().equals(TPDBaseObject.getServiceProcessorUid())) {
                        // Global and service-processor application tasks must also be visible to
                        // this session. Otherwise the null result throws as forbidden instead of
                        // becoming a denial entry.
                        task = getSystemApplicationTask(taskobject, taskobject.getArrayUID(), sessionToken);
                    } else {
                        task = (TPDTask) getApiApplicationTaskObjects().getApiObject(reqBaseURI, sessionToken,
                                taskobject.getArrayUID(), activityID);
                    }
                    if (task == null) {
                        throw ErrorsUtil.makeObjectForbidden("Task", activityID);
                    } else {
                        try {
                            validateTaskOperations(operation, taskWrapper, activityTasks);
                        } catch (BaseException be) {
                            setActivityDenialInfo(be, taskWrapper, activityInfo);
                            activityTasks.add(taskWrapper);
                        }

                    }
                }

            } else if (alertobject != null && alertobject instanceof TPDAlert) {
                // The alert state derived from operation decides which permission is checked,
                // ALERT_REMOVE for REMOVED and ALERT_MODIFY otherwise. It also drives the state
                // checks in validateAlertOperations.
                ArrayAlertState alertState = ArrayAlertState.getState(operation);

                // Alert wrappers here get no callable, so the dialog data carries no associated
                // resource for alerts.
                AtlasAlertWrapperV1 alertWrapper = new AtlasAlertWrapperV1((TPDAlert) alertobject, null, null);
                try {
                    if (!StringUtils.equals(alertobject.getArrayUID(), "GLOBAL-ALL")) {
                        if (alertState == ArrayAlertState.REMOVED) {
                            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, alertobject.getArrayUID(), null, null,
                                    TPDOperation.ALERT_REMOVE);
                        } else {
                            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, alertobject.getArrayUID(), null, null,
                                    TPDOperation.ALERT_MODIFY);
                        }
                        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, alertobject.getArrayUID());
                        if (alertState == ArrayAlertState.REMOVED) {
                            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, alertobject.getArrayUID(), null,
                                    TPDOperation.ALERT_REMOVE);
                        } else {
                            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, alertobject.getArrayUID(), null,
                                    TPDOperation.ALERT_MODIFY);
                        }
                    }
                } catch (BaseException be) {
                    setActivityDenialInfo(be, alertWrapper, activityInfo);
                }

                TPDAlert alert = null;
                if (StringUtils.equals(alertobject.getArrayUID(), "GLOBAL-ALL")) {
                    alert = (TPDAlert) alertobject;
                } else {
                    alert = (TPDAlert) getApiAlertObjects().getApiObject(reqBaseURI, sessionToken, alertobject.getArrayUID(),
                            activityID);
                }

                if (alert == null) {
                    throw ErrorsUtil.makeObjectForbidden("Alert", activityID);

                } else {
                    try {
                        // Unlike tasks, every resolved alert is added once here, whether or not it
                        // passed the checks.
                        validateAlertOperations(alertWrapper, alertState, operation);
                    } catch (BaseException be) {
                        setActivityDenialInfo(be, alertWrapper, activityInfo);
                    }
                    activityAlerts.add(alertWrapper);
                }

            } else {
                // An ID that matches neither manager aborts the whole dialog with 409 instead of
                // producing a denial entry.
                throw new BaseException("The selected task(s) or alert(s) no longer exists.",
                        409).setExtendedErrorMessage("Activity.0017");
            }
        }

        activityInfo.setTaskInfoList(activityTasks);
        activityInfo.setAlertInfoList(activityAlerts);

        return activityInfo;
    }

    /**
     * Sends a GET to the task's custom check URL with the session token as the Authorization
     * header, and has ResponseUtil check the response against status 200.
     */
    private void checkCustomAuthorization(String sessionToken, String customAuthCheckUrl) throws BaseException {
        Response response = WebTargetHelper.getWebTarget(customAuthCheckUrl).request().header("Authorization",
                sessionToken).get();
        ResponseUtil.checkResponseStatus(response, 200);

    }

    @Override
    public <T extends AtlasActivityV1> void localizeAlerts(URI requestURI, String sessionToken, FilterableViewCollection<T> collection)
            throws BaseException {
        // Localization needs only the collection. The URI and session token are passed in but not
        // used.
        AlertsLocalizationUtil.localizeAlerts(collection);

    }

    @Override
    public void localizeAlert(URI requestURI, String sessionToken, AtlasAlertV1 alert) throws BaseException {
        AlertsLocalizationUtil.localizeAlert(alert);

    }

    /**
     * Validate whether the requested operation is allowed on the selected alert.
     * @param alertWrapper
     * @param alertState
     * @param operation
     * @throws BaseException
     */
    private void validateAlertOperations(AtlasAlertWrapperV1 alertWrapper, ArrayAlertState alertState, String operation)
            throws BaseException {

        // Service alerts are refused for every operation, before their state is looked at.
        if (alertWrapper.isService()) {

            throw new BaseException("Cannot perform operation on Service alerts.", 409)
                    .setExtendedErrorMessage("Activity.0030");
        }
        //operation is not allowed on part new/fixed/acknowledged states.
        if (alertState != ArrayAlertState.REMOVED && ArrayAlertState.getState(alertWrapper.getAlertState()) == alertState) {
            // REMOVED skips the same-state test, so removal is allowed from any state. For
            // example, acknowledging an alert already ACKNOWLEDGED throws 409 with key
            // Activity.0024, while removing it passes.
            if (alertState == ArrayAlertState.NEW) {

                throw new BaseException("The alert is already in new state.", 409)
                        .setExtendedErrorMessage("Activity.0023");
            } else if (alertState == ArrayAlertState.ACKNOWLEDGED) {
                throw new BaseException("The alert is already in acknowledged state.", 409)
                        .setExtendedErrorMessage("Activity.0024");
            } else if (alertState == ArrayAlertState.FIXED) {
                throw new BaseException("The alert is already in fixed state.", 409)
                        .setExtendedErrorMessage("Activity.0025");
            }
        } else if (alertState == ArrayAlertState.UNKNOWN) {
            throw new BaseException("This operation is allowed only on tasks.", 409)
                    .setExtendedErrorMessage("Activity.0021");
        }
    }

    /**
     * Validate whether the requested operation is allowed on the selected task.
     * @param operation
     * @param task
     * @param taskList
     * @throws BaseException
     */
    private void validateTaskOperations(String operation, AtlasTaskWrapperV1 task, List<AtlasTaskWrapperV1> taskList)
            throws BaseException {
        // An accepted operation adds the task to taskList and returns. Task state is compared as a
        // string against the ArrayTaskState name, so the wrapper's state text must match those
        // names exactly.
        if ((operation.equals("Pause") && task.isPauseSupported() && task.isPauseAllowed())
                || (operation.equals("Resume") && task.isResumeSupported() && task.isResumeAllowed())
                || (operation.equals("Stop") && task.isStopSupported() && task.isStopAllowed())
                || (operation.equals("Removed") && !task.getTaskState().equals(ArrayTaskState.RUNNING.toString()))) {
            taskList.add(task);
        } else if ("Pause".equals(operation)) {
            if (!task.getTaskState().equals(ArrayTaskState.RUNNING.toString())) {
                throw new BaseException("The task is not in running state.", 409)
                        .setExtendedErrorMessage("Activity.0018");
            } else if (!task.isPauseSupported()) {
                throw new BaseException("Pause operation is not supported on selected task.", 409)
                        .setExtendedErrorMessage("Activity.0026");
            } else if (!task.isPauseAllowed()) {
                throw new BaseException("Pause operation is not allowed on selected task.", 409)
                        .setExtendedErrorMessage("Activity.0027");
            }
        } else if ("Resume".equals(operation)) {
            // Any failed Resume is reported as not paused, whether the cause was the support or
            // the allowed flag.
            throw new BaseException("The task is not in paused state.", 409)
                    .setExtendedErrorMessage("Activity.0019");
        } else if ("Stop".equals(operation)) {
            if (!task.getTaskState().equals(ArrayTaskState.RUNNING.toString())) {
                throw new BaseException("The task is not in running state.", 409)
                        .setExtendedErrorMessage("Activity.0018");
            } else if (!task.isStopSupported()) {
                throw new BaseException("Stop operation is not supported on selected task.", 409)
                        .setExtendedErrorMessage("Activity.0028");
            } else if (!task.isStopAllowed()) {
                throw new BaseException("Stop operation is not allowed on selected task.", 409)
                        .setExtendedErrorMessage("Activity.0029");
            }
        } else if ("Removed".equals(operation)) {
            // Removed fails only for a RUNNING task, because every other state was accepted above.
            throw new BaseException("The task is in running state.", 409)
                    .setExtendedErrorMessage("Activity.0020");
        } else {
            // Operations with no task meaning end here, and the reason tells the user they apply
            // to alerts.
            throw new BaseException("This operation is allowed only on alerts.", 409)
                    .setExtendedErrorMessage("Activity.0022");
        }

    }

    /**
     * Set DenialInfo to Activity Wrapper.
     * @param be
     * @param activityWrapper
     * @param activityInfo
     */
    private void setActivityDenialInfo(BaseException be, AtlasActivityWrapperV1 activityWrapper,
            ActivitiesMultipleInfoWrapperV1 activityInfo) {

        // The denial carries the wrapper's UID, and its reason is the localized form of the
        // exception's extended error message.
        OperationDeniedInfoWrapperV1 deniedInfo = new OperationDeniedInfoWrapperV1(
                activityWrapper != null ? activityWrapper.getUID() : "");
        deniedInfo.setLocalizedReason(be.getExtendedErrorMessage().getLocalizedMessage());
        activityWrapper.setDeniedInfo(deniedInfo);
    }


    // -------------------------------
    // GetApiObject Methods
    // -------------------------------
    private GetApiObjects<AtlasAlertV1, TPDAlert> getApiAlertObjects() {
        // Builds a new anonymous helper on every call. The three alert helpers differ only in the
        // name given to GetApiObjects and in the flags passed to getAlerts for each array.
        return new GetApiObjects<AtlasAlertV1, TPDAlert>("alert") {

            protected Iterable<TPDAlert> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken) throws BaseException {
                return TPDApi.getInstance().getEventManager().getAlerts(array, true, true, true, false);
            }

            @Override
            protected TPDAlert getApiObject(TPDStorageArray array, String objectUID, URI baseUri) throws BaseException {
                return (TPDAlert) TPDApi.getInstance().getEventManager().getObject(objectUID);
            }

            @Override
            protected AtlasAlertV1 newWrapper(TPDAlert apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException {
                // Per-array wrappers carry the array's serial number and a callable that finds the
                // related object only when the callable runs.
                return new AtlasAlertWrapperV1(apiObject, array.getSerialNumber(), createCallable(apiObject));
            }
        };
    }

    private GetApiObjects<AtlasAlertV1, TPDAlert> getCustomerApiAlertObjects() {
        // The helper getAlerts uses when only customer alerts are asked for.
        return new GetApiObjects<AtlasAlertV1, TPDAlert>("customeralert") {

            protected Iterable<TPDAlert> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken) throws BaseException {
                return TPDApi.getInstance().getEventManager().getAlerts(array, true, false, true, false);
            }

            @Override
            protected TPDAlert getApiObject(TPDStorageArray array, String objectUID, URI baseUri) throws BaseException {
                return (TPDAlert) TPDApi.getInstance().getEventManager().getObject(objectUID);
            }

            @Override
            protected AtlasAlertV1 newWrapper(TPDAlert apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException {
                return new AtlasAlertWrapperV1(apiObject, array.getSerialNumber(), createCallable(apiObject));
            }
        };
    }

    private GetApiObjects<AtlasAlertV1, TPDAlert> getServiceApiAlertObjects() {
        // The helper getAlerts uses when only service alerts are asked for.
        return new GetApiObjects<AtlasAlertV1, TPDAlert>("servicealert") {

            protected Iterable<TPDAlert> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken) throws BaseException {
                return TPDApi.getInstance().getEventManager().getAlerts(array, false, true, false, false);
            }

            @Override
            protected TPDAlert getApiObject(TPDStorageArray array, String objectUID, URI baseUri) throws BaseException {
                return (TPDAlert) TPDApi.getInstance().getEventManager().getObject(objectUID);
            }

            @Override
            protected AtlasAlertV1 newWrapper(TPDAlert apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException {
                return new AtlasAlertWrapperV1(apiObject, array.getSerialNumber(), createCallable(apiObject));
            }
        };
    }

    // //////////////////////
    // TASKS
    // //////////////////////
    private GetApiObjects<AtlasTaskV1, TPDArrayTask> getApiArrayTaskObjects() {
        // A TPDException from listing array tasks is wrapped in BaseException, so the override
        // stays within its BaseException throws clause.
        return new GetApiObjects<AtlasTaskV1, TPDArrayTask>("arraytask") {

            protected Iterable<TPDArrayTask> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
                    throws BaseException {
                try {
                    return TPDApi.getInstance().getTaskManager().getArrayTasks(array, true);
                } catch (TPDException e) {
                    throw new BaseException(e);
                }
            }

            @Override
            protected TPDArrayTask getApiObject(TPDStorageArray array, String objectUID, URI baseUri) throws BaseException {
                // The cast relies on the UID naming an array task. Every caller in this class
                // tests instanceof TPDArrayTask on the same UID before it uses this helper.
                return (TPDArrayTask) TPDApi.getInstance().getTaskManager().getObject(objectUID);
            }

            @Override
            protected AtlasTaskV1 newWrapper(TPDArrayTask apiObject, TPDStorageArray array, URI baseUri)
                    throws BaseException, TPDException {
                return new AtlasTaskWrapperV1(apiObject, array.getSerialNumber(), createCallable(apiObject));
            }
        };
    }


    /**
     * The three createCallable overloads differ only in how they find the related object:
     * ApplicationTaskHelper for application tasks, the event manager for alerts and
     * TPDTasksIndexTracker for array tasks. Every run of a callable repeats the lookup, and it
     * yields null when no object or no category is found.
     */
    private Callable<AssociatedResourceV1> createCallable(final TPDApplicationTask apiObject) {
        return new Callable<AssociatedResourceV1>() {

            @Override
            public AssociatedResourceV1 call() throws Exception {
                TPDBaseObject associatedObject = ApplicationTaskHelper.getObject(apiObject);
                AssociatedResourceWrapperV1 associatedResource = null;
                if (associatedObject != null) {
                    associatedResource = getCategoryAssociatedResource(associatedObject);
                }
                return associatedResource;
            }
        };
    }

    /**
     * Used for both per-array and global alerts. The overload is chosen by the argument's static
     * type, TPDAlert.
     */
    private Callable<AssociatedResourceV1> createCallable(final TPDAlert apiObject) {
        return new Callable<AssociatedResourceV1>() {

            @Override
            public AssociatedResourceV1 call() throws Exception {
                TPDBaseObject associatedObject = TPDApi.getInstance().getEventManager().getAlertRelatedObject(apiObject);
                AssociatedResourceWrapperV1 associatedResource = null;
                if (associatedObject != null) {
                    associatedResource = getCategoryAssociatedResource(associatedObject);
                }
                return associatedResource;
            }
        };
    }

    /**
     * Used only by the array-task helper's wrappers.
     */
    private Callable<AssociatedResourceV1> createCallable(final TPDArrayTask apiObject) {
        return new Callable<AssociatedResourceV1>() {

            @Override
            public AssociatedResourceV1 call() throws Exception {
                TPDBaseObject associatedObject = TPDTasksIndexTracker.getInstance().getObject(apiObject);
                AssociatedResourceWrapperV1 associatedResource = null;
                if (associatedObject != null) {
                    associatedResource = getCategoryAssociatedResource(associatedObject);
                }
                return associatedResource;
            }
        };
    }

    private GetApiObjects<AtlasTaskV1, TPDApplicationTask> getApiApplicationTaskObjects() {

        return new GetApiObjects<AtlasTaskV1, TPDApplicationTask>("applicationtask") {

            protected Iterable<TPDApplicationTask> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
                    throws BaseException {
                return TPDApi.getInstance().getTaskManager().getApplicationTasks(array, false);
            }

            @Override
            protected TPDApplicationTask getApiObject(TPDStorageArray array, String objectUID, URI baseUri) throws BaseException {
                return (TPDApplicationTask) TPDApi.getInstance().getTaskManager().getObject(objectUID);
            }

            @Override
            protected AtlasTaskV1 newWrapper(TPDApplicationTask apiObject, TPDStorageArray array, URI baseUri)
                    throws BaseException, TPDException {
                // Per-array application tasks get the same eager wrapper as service-processor
                // tasks, plus the array's serial number.
                return makeApplicationTaskWrapper(apiObject, array.getSerialNumber());
            }
        };
    }

    /**
     * The application task filed on that global or service-processor system, or null when it is not there or
     * is shown only to another session.
     */
    private TPDApplicationTask getSystemApplicationTask(TPDBaseObject apiObject, String systemWWN, String sessionToken) {
        // instanceof is false for null, so a UID the task manager does not know also yields null
        // here.
        if (!(apiObject instanceof TPDApplicationTask) || !systemWWN.equals(apiObject.getArrayUID())) {
            return null;
        }
        TPDApplicationTask appTask = (TPDApplicationTask) apiObject;
        return !appTask.isShowOnlyToSession() || TPDStringUtil.nonNullEquals(sessionToken, appTask.getSessionToken())
                ? appTask : null;
    }

    /**
     * The session must be allowed the operation on the application task's array; the service processor's tasks
     * need an administrator session, global ones any session, and both must be shown to the session.
     */
    private void validateApplicationTaskOperation(URI reqBaseURI, String sessionToken, TPDApplicationTask appTask,
            TPDOperation operation) throws BaseException {
        if (appTask.getArrayUID().equals(TPDBaseObject.getServiceProcessorUid())) {
            SessionCommunicator.validateAdminSession(reqBaseURI, sessionToken);
        } else if (!appTask.getArrayUID().equals("GLOBAL-ALL")) {
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, appTask.getArrayUID(), null,
                    operation);
            // Tasks on an ordinary array return after authorization. Only service-processor and
            // GLOBAL-ALL tasks reach the visibility check below.
            return;
        }
        if (getSystemApplicationTask(appTask, appTask.getArrayUID(), sessionToken) == null) {
            throw ErrorsUtil.makeObjectForbidden("task", appTask.getUID());
        }
    }

    /** The global application alert with that UID, or null when there is none. */
    private TPDAlert getGlobalAlert(String alertUID) {
        // Every GLOBAL-ALL alert path uses this lookup, so an alert stored under any other array
        // is treated as absent.
        TPDAlert alert = (TPDAlert) TPDApi.getInstance().getEventManager().getObject(alertUID);
        return alert != null && StringUtils.equals(alert.getArrayUID(), "GLOBAL-ALL") ? alert : null;
    }

    /**
     * Resolves the associated resource now, and also passes a callable that can resolve it again
     * later. When the task has a parent, it builds a link to that parent.
     */
    private AtlasTaskV1 makeApplicationTaskWrapper(TPDApplicationTask appTask, String serialNumber) throws BaseException {
        TPDBaseObject associatedObject = ApplicationTaskHelper.getObject(appTask);
        AssociatedResourceWrapperV1 associatedResource = null;
        if (associatedObject != null) {
            associatedResource = getCategoryAssociatedResource(associatedObject);
        }

        String parentTaskUri = null;
        if (appTask.getParentTaskUID() != null) {
            // Create a link for the parent task
            RegisteredServerItemV1 registration = RegistrationUtil.getInstance().getServerPluginService("activity",
                    "activityviewservice");
            // The link template comes from the registration of the activity view service. If that
            // registration has no templates, building the whole wrapper fails with BaseException.
            Collection<HypermediaLink> relTemplates = registration.getLinkRelTemplates();
            if (relTemplates == null) {
                throw new BaseException("Failed to find link REL templates for application task");
            }
            // Only the first template whose rel is task is used. With none, parentTaskUri stays
            // null and the wrapper has no parent link.
            for (HypermediaLink relTemplate : relTemplates) {
                if ("task".equals(relTemplate.getRel())) {
                    String href = relTemplate.getHref();
                    UriBuilder builder = ResteasyUriBuilder.fromTemplate(href);
                    List<String> resourceUIDs = new ArrayList<String>();

                    // The template variables are filled by position. The first is the parent's
                    // array UID, or this task's array UID when the parent is not in the data
                    // store, and the second is the parent task UID. A two-variable template thus
                    // names the parent under its own system.
                    TPDApplicationTask parentTask = (TPDApplicationTask) TPDDataStore.getInstance().get(appTask.getParentTaskUID());
                    if (parentTask != null) {
                        resourceUIDs.add(parentTask.getArrayUID());
                    } else {
                        resourceUIDs.add(appTask.getArrayUID());
                    }
                    resourceUIDs.add(appTask.getParentTaskUID());
                    parentTaskUri = builder.build(resourceUIDs.toArray()).toString();
                    break;
                }
            }
        }
        return new AtlasTaskWrapperV1(appTask, serialNumber, createCallable(appTask), parentTaskUri);
    }


    /**
     * Maps exact classes to resource categories. getCategory walks up the superclass chain, so a
     * subclass of a listed class takes the category of its nearest listed ancestor. Several
     * component classes share their container's category, for example TPDSystemFan with hw-systems
     * and TPDBattery with hw-controller-nodes.
     */
    private static Map<Class<?>, String> CLASS_2_CATEGORY = new HashMap<Class<?>, String>(25);
    static {
        CLASS_2_CATEGORY.put(TPDStorageArray.class, "hw-systems");
        CLASS_2_CATEGORY.put(TPDSystemFan.class, "hw-systems");

        CLASS_2_CATEGORY.put(TPDControllerNode.class, "hw-controller-nodes");
        CLASS_2_CATEGORY.put(TPDPCICard.class, "hw-controller-nodes");
        CLASS_2_CATEGORY.put(TPDNodePowerSupply.class, "hw-controller-nodes");
        CLASS_2_CATEGORY.put(TPDPhysicalMemory.class, "hw-controller-nodes");
        CLASS_2_CATEGORY.put(TPDBattery.class, "hw-controller-nodes");

        CLASS_2_CATEGORY.put(TPDPort.class, "hw-ports");
        CLASS_2_CATEGORY.put(TPDFCPortSFP.class, "hw-ports");
        CLASS_2_CATEGORY.put(TPDDriveCage.class, "hw-drive-cages");

        CLASS_2_CATEGORY.put(TPDMagazine.class, "hw-drive-cages");
        CLASS_2_CATEGORY.put(TPDCageCoolingFan.class, "hw-drive-cages");
        CLASS_2_CATEGORY.put(TPDCagePowerSupply.class, "hw-drive-cages");
        CLASS_2_CATEGORY.put(TPDCageInterfaceCard.class, "hw-drive-cages");
        CLASS_2_CATEGORY.put(TPDSystemDisk.class, "hw-disks");

        CLASS_2_CATEGORY.put(TPDArrayTask.class, "tasks");

        CLASS_2_CATEGORY.put(TPDScheduleTask.class, "schedules");

        CLASS_2_CATEGORY.put(TPDCpg.class, "cpgs");
        CLASS_2_CATEGORY.put(TPDVolume.class, "virtual-volumes");

        CLASS_2_CATEGORY.put(TPDRemoteCopyLink.class, "rc-configs");
        CLASS_2_CATEGORY.put(TPDRemoteCopyTarget.class, "rc-configs");
        CLASS_2_CATEGORY.put(TPDRemoteCopyGroup.class, "rc-groups");
        CLASS_2_CATEGORY.put(TPDRemoteCopyGroupVolume.class, "rc-groups");

        CLASS_2_CATEGORY.put(TPDHost.class, "hosts");

        CLASS_2_CATEGORY.put(TPDArrayUser.class, "users");

        CLASS_2_CATEGORY.put(TPDLdapConfig.class, "ldaps");
        CLASS_2_CATEGORY.put(TPDDomain.class, "domains");

        CLASS_2_CATEGORY.put(TPDAOConfiguration.class, "ao-configs");
        CLASS_2_CATEGORY.put(TPDFlashCacheState.class, "flash-cache");

        CLASS_2_CATEGORY.put(TPDQos.class, "qos-configs");

        CLASS_2_CATEGORY.put(TPDFileServices.class, "file-services");

        CLASS_2_CATEGORY.put(TPDVirtualFileServer.class, "file-vfs");
        CLASS_2_CATEGORY.put(TPDFileStore.class, "file-fstore");
        CLASS_2_CATEGORY.put(TPDFileShare.class, "file-shares");
        CLASS_2_CATEGORY.put(TPDFileStoragePool.class, "file-systems");

        CLASS_2_CATEGORY.put(TPDAoMovesReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDAoReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDCpgReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDFsFpgReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDFsNetReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDFsReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDNodeReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDPhysicalDiskReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDPortReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDQosReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDRegionIODensityReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDRemoteCopyReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDVirtualVolumeReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDVlunReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDCompareComponentsReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDSysSpaceReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDSystemHealthReportTemplate.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDThresholdAlert.class, "sr-alerts");

        CLASS_2_CATEGORY.put(TPDFederationCluster.class, "federations");

        CLASS_2_CATEGORY.put(TPDMigration.class, "peer-motions");

        // Report schedules share sr-reports with the report templates. That category has no single
        // rel, so their link rel comes from the report the schedule points to.
        CLASS_2_CATEGORY.put(TPDReportScheduleTask.class, "sr-reports");
        CLASS_2_CATEGORY.put(TPDTemplateVolume.class, "templates");
        CLASS_2_CATEGORY.put(TPDStorageContainer.class, "storage-containers");
    }

    /**
     * Gives the rel name used to link one resource of a category. host-sets, vv-sets and
     * serviceproc have no class in the table above; they come from the object-set check and the
     * ServiceProcessor name check. sr-reports has no entry, so report links take their rel from
     * the report object.
     */
    private static Map<String, String> CATEGORY_2_SINGLE_REL = new HashMap<String, String>(15);
    static {
        CATEGORY_2_SINGLE_REL.put("hw-systems", "system");
        CATEGORY_2_SINGLE_REL.put("hw-controller-nodes", "controllernode");
        CATEGORY_2_SINGLE_REL.put("hw-ports", "port");
        CATEGORY_2_SINGLE_REL.put("hw-drive-cages", "cage");
        CATEGORY_2_SINGLE_REL.put("hw-disks", "physicaldisk");
        CATEGORY_2_SINGLE_REL.put("tasks", "task");

        CATEGORY_2_SINGLE_REL.put("cpgs", "cpg");
        CATEGORY_2_SINGLE_REL.put("virtual-volumes", "volume");

        CATEGORY_2_SINGLE_REL.put("rc-configs", "cluster");
        CATEGORY_2_SINGLE_REL.put("rc-groups", "groupcombo");

        CATEGORY_2_SINGLE_REL.put("hosts", "host");

        CATEGORY_2_SINGLE_REL.put("users", "user");

        CATEGORY_2_SINGLE_REL.put("ldaps", "ldap");
        CATEGORY_2_SINGLE_REL.put("domains", "domain");

        CATEGORY_2_SINGLE_REL.put("file-services", "fssystem");

        CATEGORY_2_SINGLE_REL.put("file-vfs", "virtualfileserver");
        CATEGORY_2_SINGLE_REL.put("file-fstore", "viewsysfilestore");
        CATEGORY_2_SINGLE_REL.put("file-shares", "sysfileshare");
        CATEGORY_2_SINGLE_REL.put("file-systems", "sysfspools");

        CATEGORY_2_SINGLE_REL.put("host-sets", "set");
        CATEGORY_2_SINGLE_REL.put("vv-sets", "set");

        CATEGORY_2_SINGLE_REL.put("ao-configs", "aoconfig");
        CATEGORY_2_SINGLE_REL.put("flash-cache", "flashcachestate");

        CATEGORY_2_SINGLE_REL.put("qos-configs", "qosconfig");

        CATEGORY_2_SINGLE_REL.put("sr-alerts", "alert");

        CATEGORY_2_SINGLE_REL.put("federations", "cluster");

        CATEGORY_2_SINGLE_REL.put("schedules", "schedule");

        CATEGORY_2_SINGLE_REL.put("peer-motions", "peermotion");

        CATEGORY_2_SINGLE_REL.put("templates", "template");
        CATEGORY_2_SINGLE_REL.put("serviceproc", "spproperties");
        CATEGORY_2_SINGLE_REL.put("storage-containers", "storagecontainer");

    }

    /**
     * Walks from cls up through its superclasses. At each level the table is checked before the
     * name test, and any class whose name contains ServiceProcessor maps to serviceproc. Returns
     * null when the chain ends with no match. Interfaces are never consulted.
     */
    private static String getCategory(Class<?> cls) {
        Class<?> currentCls = cls;
        do {
            if (CLASS_2_CATEGORY.containsKey(currentCls)) {
                return CLASS_2_CATEGORY.get(currentCls);
            } else if (currentCls.getName().contains("ServiceProcessor")) {
                return "serviceproc";
            }
            currentCls = currentCls.getSuperclass();
        } while (currentCls != null);

        return null;
    }

    /**
     * Classes whose link needs only their own UID.
     */
    private static Set<Class> JUST_UID = Sets.newConcurrentHashSet();
    static {
        JUST_UID.add(TPDStorageArray.class);
    }

    /**
     * Classes linked by array UID and then their own UID. Subclasses count too, because membership
     * is tested with isPartOf.
     */
    private static Set<Class> NEED_ARRAYUID = Sets.newConcurrentHashSet();
    static {
        NEED_ARRAYUID.add(TPDControllerNode.class);
        NEED_ARRAYUID.add(TPDPort.class);
        NEED_ARRAYUID.add(TPDDriveCage.class);
        NEED_ARRAYUID.add(TPDSystemDisk.class);
        NEED_ARRAYUID.add(TPDCpg.class);
        NEED_ARRAYUID.add(TPDVolume.class);
        NEED_ARRAYUID.add(TPDArrayTask.class);
        NEED_ARRAYUID.add(TPDHost.class);
        NEED_ARRAYUID.add(TPDArrayUser.class);
        NEED_ARRAYUID.add(TPDLdapConfig.class);
        NEED_ARRAYUID.add(TPDDomain.class);
        NEED_ARRAYUID.add(TPDVirtualFileServer.class);
        NEED_ARRAYUID.add(TPDFileStore.class);
        NEED_ARRAYUID.add(TPDFileShare.class);
        NEED_ARRAYUID.add(TPDFileStoragePool.class);
        NEED_ARRAYUID.add(TPDObjectSet.class);
        NEED_ARRAYUID.add(TPDAOConfiguration.class);
        NEED_ARRAYUID.add(TPDThresholdAlert.class);
        NEED_ARRAYUID.add(TPDScheduleTask.class);
        NEED_ARRAYUID.add(TPDQos.class);
        NEED_ARRAYUID.add(TPDTemplateVolume.class);
    }

    /**
     * Components shown as their parent component. The link takes the array UID and then the
     * parent's UID, and the parent's name and UID replace the component's own.
     */
    private static Set<Class> NEED_ARRAY_PARENTUID = Sets.newConcurrentHashSet();
    static {
        NEED_ARRAY_PARENTUID.add(TPDPCICard.class);
        NEED_ARRAY_PARENTUID.add(TPDNodePowerSupply.class);
        NEED_ARRAY_PARENTUID.add(TPDPhysicalMemory.class);
        NEED_ARRAY_PARENTUID.add(TPDFCPortSFP.class);
        NEED_ARRAY_PARENTUID.add(TPDMagazine.class);
        NEED_ARRAY_PARENTUID.add(TPDCagePowerSupply.class);
        NEED_ARRAY_PARENTUID.add(TPDCageInterfaceCard.class);
        NEED_ARRAY_PARENTUID.add(TPDCageCoolingFan.class);
    }

    /**
     * Report template classes. Their link uses the report's own plugin registration and rel name
     * instead of the category lookup.
     */
    private static Set<Class> SR_REPORTS = Sets.newConcurrentHashSet();
    static {
        SR_REPORTS.add(TPDAoMovesReportTemplate.class);
        SR_REPORTS.add(TPDAoReportTemplate.class);
        SR_REPORTS.add(TPDCpgReportTemplate.class);
        SR_REPORTS.add(TPDFsFpgReportTemplate.class);
        SR_REPORTS.add(TPDFsNetReportTemplate.class);
        SR_REPORTS.add(TPDFsReportTemplate.class);
        SR_REPORTS.add(TPDNodeReportTemplate.class);
        SR_REPORTS.add(TPDPhysicalDiskReportTemplate.class);
        SR_REPORTS.add(TPDPortReportTemplate.class);
        SR_REPORTS.add(TPDQosReportTemplate.class);
        SR_REPORTS.add(TPDRegionIODensityReportTemplate.class);
        SR_REPORTS.add(TPDRemoteCopyReportTemplate.class);
        SR_REPORTS.add(TPDVirtualVolumeReportTemplate.class);
        SR_REPORTS.add(TPDVlunReportTemplate.class);
        SR_REPORTS.add(TPDCompareComponentsReportTemplate.class);
        SR_REPORTS.add(TPDSysSpaceReportTemplate.class);
        SR_REPORTS.add(TPDSystemHealthReportTemplate.class);
    }

    /**
     * Turns an object related to a task or alert into the resource's UID, display name, link and
     * category. It returns null when the class has no category, or when a branch cannot find the
     * cluster or identifiers it needs.
     */
    private AssociatedResourceWrapperV1 getCategoryAssociatedResource(TPDBaseObject associatedResource) throws BaseException {

        String resourceCategory = getCategory(associatedResource.getClass());
        // TPDObjectSet has no table entry. Exact TPDObjectSet instances are split by type into
        // host-sets and vv-sets, and any other set type stays uncategorized and yields null.
        if (resourceCategory == null && associatedResource.getClass().equals(TPDObjectSet.class)) {
            TPDObjectSet objSet = (TPDObjectSet) associatedResource;
            if (objSet.getType().equals(TPDObjectSetType.HOST)) {
                resourceCategory = "host-sets";
            } else if (objSet.getType().equals(TPDObjectSetType.VOLUME)) {
                resourceCategory = "vv-sets";
            }
        }

        if (resourceCategory == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("Unsupported class: " + associatedResource.getClass().getName());
            }
            return null;
        }

        // The category's plugin and service names are the first two entries from PluginInfo, and
        // their registration supplies the rel templates for the link.
        List<String> properties = PluginInfo.getCategoryMapping(resourceCategory);
        RegisteredServerItemV1 registration = RegistrationUtil.getInstance().getServerPluginService(properties.get(0),
                properties.get(1));
        Collection<HypermediaLink> relTemplates = registration.getLinkRelTemplates();
        if (relTemplates == null) {
            throw new BaseException("Failed to find link REL templates for category = " + resourceCategory);
        }

        String singleRel = CATEGORY_2_SINGLE_REL.get(resourceCategory);
        String resourceName = associatedResource.getDisplayName();
        String resourceUID = associatedResource.getUID();
        // resourceUIDs fills the template variables in order, so each branch below must add values
        // in the order its category's template expects.
        List<String> resourceUIDs = new ArrayList<String>();

        Class<?> associatedResourceClass = associatedResource.getClass();
        // The chain is ordered. Set membership includes subclasses, so a class caught by an
        // earlier test never reaches a later branch. A class matched by none of them adds no UIDs
        // and gets a link only if its template has no variables.
        if (isPartOf(JUST_UID, associatedResourceClass)) {
            resourceUIDs.add(associatedResource.getUID());
        } else if (associatedResourceClass.equals(TPDSystemFan.class)) {
            TPDStorageArray array = SystemUtil.getStorageArray(associatedResource.getArrayUID());
            resourceName = array.getDisplayName();
            resourceUID = array.getUID();
            resourceUIDs.add(associatedResource.getArrayUID());
        } else if (isPartOf(NEED_ARRAYUID, associatedResourceClass)) {
            resourceUIDs.add(associatedResource.getArrayUID());
            resourceUIDs.add(associatedResource.getUID());
        } else if (isPartOf(NEED_ARRAY_PARENTUID, associatedResourceClass)) {
            TPDStorageArray array = SystemUtil.getStorageArray(associatedResource.getArrayUID());
            TPDBaseObject parent = array.findComponent(associatedResource.getParentUID());
            resourceName = parent.getDisplayName();
            resourceUID = parent.getUID();
            resourceUIDs.add(associatedResource.getArrayUID());
            resourceUIDs.add(resourceUID);
        } else if (associatedResourceClass.equals(TPDBattery.class)) {
            TPDStorageArray array = SystemUtil.getStorageArray(associatedResource.getArrayUID());
            TPDBaseObject node = array.findComponent(((TPDBattery) associatedResource).getNodeUID());
            resourceName = node.getDisplayName();
            resourceUID = node.getUID();
            resourceUIDs.add(associatedResource.getArrayUID());
            resourceUIDs.add(node.getUID());
        } else if (associatedResourceClass.equals(TPDRemoteCopyLink.class)
                || associatedResourceClass.equals(TPDRemoteCopyTarget.class)) {
            // Remote copy links and targets are shown as the cluster found for their array UID.
            // With no cluster there is no resource at all.
            TPDRemoteCopyCluster cluster = TPDApi.getInstance().getRemoteCopyManager()
                    .findCluster(associatedResource.getArrayUID());
            if (cluster == null) {
                return null;
            }
            resourceName = cluster.getDisplayName();
            resourceUID = cluster.getUID();
            resourceUIDs.add(cluster.getUID());
        } else if (associatedResourceClass.equals(TPDRemoteCopyGroup.class)) {
            // in this case the resource uid is the group uid
            TPDRemoteCopyCluster cluster = TPDApi.getInstance().getRemoteCopyManager()
                    .findCluster(associatedResource.getArrayUID());
            if (cluster == null) {
                return null;
            }
            // The cluster UID is added first. If no group combo contains the group, the template
            // gets only that one value, and the group keeps its own name and UID.
            resourceUIDs.add(cluster.getUID());
            // we have to find the name of the Group Combo
            List<TPDRemoteCopyGroupCombo> combos = cluster.getGroupCombo();
            for (TPDRemoteCopyGroupCombo combo : combos) {
                if (combo.contains(associatedResource.getUID())) {
                    resourceName = combo.getDisplayName();
                    resourceUID = combo.getUID();
                    resourceUIDs.add(combo.getUID());
                    break;
                }
            }
        } else if (associatedResourceClass.equals(TPDRemoteCopyGroupVolume.class)) {
            // in this case the resource uid is the volume uid but the parent the group
            TPDRemoteCopyCluster cluster = TPDApi.getInstance().getRemoteCopyManager()
                    .findCluster(associatedResource.getArrayUID());
            if (cluster == null) {
                return null;
            }
            // The same search as for groups, but keyed by the volume's parent UID, so the volume
            // is shown as the combo that holds its group.
            resourceUIDs.add(cluster.getUID());
            // we have to find the name of the Group Combo
            List<TPDRemoteCopyGroupCombo> combos = cluster.getGroupCombo();
            for (TPDRemoteCopyGroupCombo combo : combos) {
                if (combo.contains(associatedResource.getParentUID())) {
                    resourceName = combo.getDisplayName();
                    resourceUID = combo.getUID();
                    resourceUIDs.add(combo.getUID());
                    break;
                }
            }
        } else if (associatedResourceClass.equals(TPDFileServices.class)) {
            // File services are linked by system only.
            String systemWWN = associatedResource.getArrayUID();
            resourceUIDs.add(systemWWN);
        } else if (isPartOf(SR_REPORTS, associatedResourceClass)) {
            // The registration found from the category is replaced by the report's own plugin and
            // service registration and rel name. A report template shown here therefore links into
            // the service that owns that report.
            TPDPerformanceReportTemplate report = (TPDPerformanceReportTemplate) associatedResource;
            resourceName = report.getName();
            resourceUID = report.getUID();
            resourceUIDs.add(associatedResource.getArrayUID());
            resourceUIDs.add(report.getUID());
            registration = RegistrationUtil.getInstance().getServerPluginService(report.getPluginName(), report.getServiceName());
            relTemplates = registration.getLinkRelTemplates();
            if (relTemplates == null) {
                throw new BaseException("Failed to find link REL templates for category = " + resourceCategory);
            }
            singleRel = report.getRelName();
        } else if (associatedResourceClass.equals(TPDReportScheduleTask.class)) {
            TPDReportScheduleTask reportSchedule = (TPDReportScheduleTask) associatedResource;
            String reportUID = reportSchedule.getReportUID();
            // When the schedule has no report, or the report is no longer stored, resourceUIDs
            // stays empty and singleRel stays null for sr-reports. The result then has no link but
            // keeps the schedule's own name and UID.
            if (reportUID != null) {
                TPDBaseObject tpdBaseObject = TPDDataStore.getInstance().get(reportUID);
                if (tpdBaseObject != null) {
                    TPDPerformanceReportTemplate report = (TPDPerformanceReportTemplate) tpdBaseObject;
                    resourceName = report.getName();
                    resourceUID = report.getUID();
                    resourceUIDs.add(associatedResource.getArrayUID());
                    resourceUIDs.add(report.getUID());
                    registration = RegistrationUtil.getInstance().getServerPluginService(report.getPluginName(),
                            report.getServiceName());
                    relTemplates = registration.getLinkRelTemplates();
                    if (relTemplates == null) {
                        throw new BaseException("Failed to find link REL templates for category = " + resourceCategory);
                    }
                    singleRel = report.getRelName();
                }
            }
        } else if (associatedResourceClass.equals(TPDFederationCluster.class)) {
            // Federation clusters and migrations are linked by their own UID only.
            resourceUIDs.add(resourceUID);
        } else if (associatedResourceClass.equals(TPDMigration.class)) {
            resourceUIDs.add(resourceUID);
        } else if (associatedResourceClass.equals(TPDFlashCacheState.class)) {
            // Flash cache state is linked by array UID only. Storage containers are linked by
            // array UID and then their own UID.
            resourceUIDs.add(associatedResource.getArrayUID());
        } else if (associatedResourceClass.equals(TPDStorageContainer.class)) {
            resourceUIDs.add(associatedResource.getArrayUID());
            resourceUIDs.add(resourceUID);
        }
        // For Ldap associated Resurce the Display name is sometimes null, until we know why do this
        // for now
        if (associatedResourceClass.equals(TPDLdapConfig.class)) {
            // An LDAP config with no UID or no array UID yields no resource at all. Otherwise a
            // missing name falls back to the display name of whatever the user manager finds under
            // the array UID.
            if (associatedResource.getUID() == null) {
                return null;
            }
            if (associatedResource.getArrayUID() == null) {
                return null;
            }
            if (resourceName == null) {
                resourceName = associatedResource.getDisplayName();
                if (resourceName == null) {
                    String arrayUID = associatedResource.getArrayUID();
                    if (arrayUID != null) {
                        // try to look up using the array uid
                        TPDUserManagerIfc userManager = TPDApi.getInstance().getUserManager();
                        TPDBaseObject arrayObject = userManager.getObject(arrayUID);
                        if (arrayObject != null) {
                            resourceName = arrayObject.getDisplayName();
                        }
                    }
                }
            }

        }

        String resourceUri = null;
        // The first template whose rel equals singleRel is filled with resourceUIDs. If none
        // matches, or singleRel is null, the resource is still returned with a null URI.
        for (HypermediaLink relTemplate : relTemplates) {
            if (singleRel != null && singleRel.equals(relTemplate.getRel())) {
                String href = relTemplate.getHref();
                UriBuilder builder = ResteasyUriBuilder.fromTemplate(href);
                resourceUri = builder.build(resourceUIDs.toArray()).toString();
                break;
            }
        }

        return new AssociatedResourceWrapperV1(resourceUID, resourceName, resourceUri, resourceCategory);
    }

    /**
     * True when baseCls is currentCls or one of its superclasses. Interfaces are not considered.
     */
    private boolean isExtendedFrom(Class<?> currentCls, Class<?> baseCls) {
        do {
            if (baseCls.equals(currentCls)) {
                return true;
            }
            currentCls = currentCls.getSuperclass();
        } while (currentCls != null);

        return false;
    }

    /**
     * The same walk as getCategory, but against a set. It is true when cls or any superclass is a
     * member, so a subclass of TPDPort counts as part of NEED_ARRAYUID.
     */
    private boolean isPartOf(Set<Class> classSet, Class cls) {
        Class currentCls = cls;
        do {
            if (classSet.contains(currentCls)) {
                return true;
            }
            currentCls = currentCls.getSuperclass();
        } while (currentCls != null);

        return false;
    }

    /**
     * Filter the tasks based on the login time
     * @param tasks
     * @return
     */
    private List<AtlasTaskV1> filterTasksByLoginTime(List<AtlasTaskV1> tasks, String filter, URI baseUri, String sessionToken)
            throws BaseException {

        TimeZone currentTimeZone = TimeZone.getDefault();

        List<AtlasTaskV1> filteredTasks = null;
        // Filtering happens only when filter contains modified. Otherwise null is returned, and
        // getActivity then keeps every task.
        if (StringUtils.isNotEmpty(filter) && filter.contains("modified")) {
            SessionTokenV1 token = SessionCommunicator.getToken(baseUri, sessionToken);
            // The creation time of the caller's session token serves as the login time.
            Calendar cal = token.getCreationDate();

            filteredTasks = tasks.stream().filter(task -> {
                Calendar activityDate = getFinishTime(task);
                // To find the tasks which are finished after the login time
                if (activityDate != null && activityDate.getTimeInMillis() > cal.getTimeInMillis()) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
        }
        TimeZone.setDefault(currentTimeZone);
        return filteredTasks;
    }

    /**
     * Returns the finish time when the task has one, otherwise the creation time, otherwise null.
     */
    private Calendar getFinishTime(AtlasTaskV1 task) {

        Calendar activityDate = null;
        // get Finish time if valid
        Calendar finishTime = task.getFinishTime().getCalendar();
        if (finishTime != null) {
            activityDate = finishTime;
        }
        // check create time if finishTime is not valid.
        Calendar createTime = task.getCreated().getCalendar();
        if (activityDate == null && createTime != null) {
            activityDate = createTime;
        }

        return activityDate;
    }

    /**
     * To build the task details text from the detail messages.
     * @param detailMessages
     * @param arrayTimeZone
     * @return
     */
    public String getDetails(List<Pair<Calendar, String>> detailMessages, TimeZone arrayTimeZone) {

        // Produces one line per message: the localized time, a tab, the text and a newline. An
        // empty list gives an empty string.
        StringBuilder buf = new StringBuilder();
        Iterator<Pair<Calendar, String>> it = detailMessages.iterator();
        while (it.hasNext()) {

            Pair<Calendar, String> message = it.next();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
            df.setCalendar(message.getLeft());
            df.setTimeZone(arrayTimeZone);
            df.format(message.getLeft().getTime());
            // The printed time comes from LocalizedCalendar, set to the array's time-zone ID, so
            // each line shows the time as the array reports it.
            LocalizedCalendar localizedCalendar = new LocalizedCalendar(message.getLeft());
            localizedCalendar.setArrayTimeZone(arrayTimeZone.getID());
            buf.append(localizedCalendar.getLocalizedDatetime()).append("\t").append(message.getRight()).append("\n");
        }
        return buf.toString();
    }
}
