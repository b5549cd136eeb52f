/*
 * Exercises each operation of the activity logic once, plus the two remove executors, against the
 * example world. The logic instance, the session and system ids, and the helpers (uids, refused,
 * stored, filed, details, body, add, json) are inherited from ActivityTestSupport. Several tests
 * remove or change objects that other tests still expect in their first state, so each test relies
 * on starting from a freshly loaded world. Refusals are checked by HTTP status and error code, and
 * where a refusal follows, stored confirms the object is still present.
 */
package com.hp.tpd.activity.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.activity.logic.tpd.executors.RemoveAlertsExec;
import com.hp.tpd.activity.logic.tpd.executors.RemoveTasksExec;
import com.hp.tpd.activity.web.v1.model.activity.AtlasAlertV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskContentV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.ActivitiesMultipleInfoWrapperV1;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.tpd.inform.data.event.TPDAlert;
import com.tpd.inform.data.event.TPDAlertState;
import com.tpd.inform.data.task.TPDApplicationTask;
import com.tpd.inform.data.task.TPDTask;
import com.tpd.inform.data.task.TPDTaskState;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * One test per job of the module, on the shipped example world.
 */
public class ActivityJobsTest extends ActivityTestSupport {

    @Test
    public void getActivityListsAlertsAndTheTasksModifiedSinceLogin() throws Exception {
        // Alerts come first, in the same order getAlerts gives them. Compared with the full
        // getTasks list below, AT-DONE, AT-RUN, APP-PAUSED, APP-GLOBAL and APP-SP are absent under
        // the "modified" filter word.
        assertEquals(Arrays.asList("AL-PCI", "AL-SVC", "AL-FIXED", "AL-APP", "APP-CTRL", "APP-SUB", "APP-PRIVATE"),
                uids(logic.getActivity(BASE, ADMIN, true, true, true, true, false, "modified")));
    }

    @Test
    public void getTasksListsArrayApplicationGlobalAndServiceProcessorTasks() throws Exception {
        List<AtlasTaskV1> tasks = logic.getTasks(BASE, ADMIN, false);
        // Array tasks come first, then application tasks, then the global one, with the
        // service-processor task last. ADMIN sees APP-PAUSED and APP-PRIVATE, which BROWSE does
        // not see in ActivityRulesTest. Passing false leaves out the scheduled APP-SCHED.
        assertEquals(Arrays.asList("AT-DONE", "AT-RUN", "APP-CTRL", "APP-SUB", "APP-PAUSED", "APP-GLOBAL",
                "APP-PRIVATE", "APP-SP"), uids(tasks));
        // Entry 1 is AT-RUN; its resource link joins the array id and the volume under the storage
        // path.
        assertEquals("/api/v1/storage/systems/" + ARRAY_A + "/volumes/VOL-1", tasks.get(1).getAssociatedResourceUri());
    }

    @Test
    public void getAlertsListsArrayAndGlobalAlerts() throws Exception {
        List<AtlasAlertV1> alerts = logic.getAlerts(BASE, ADMIN, true, true);
        assertEquals(Arrays.asList("AL-PCI", "AL-SVC", "AL-FIXED", "AL-APP"), uids(alerts));
        // Entry 0 is AL-PCI; its resource link points at the node under the hardware path.
        assertEquals("/api/v1/hardware/systems/" + ARRAY_A + "/nodes/NODE-0", alerts.get(0).getAssociatedResourceUri());
    }

    @Test
    public void getActivityTaskGivesTheResourceAndParentLinks() throws Exception {
        AtlasTaskV1 sub = logic.getActivityTask(BASE, ADMIN, ARRAY_A, "APP-SUB");
        // A sub-task's parent link points at its controller, APP-CTRL, under the activity tasks
        // path of the same array.
        assertEquals("/api/v1/activity/systems/" + ARRAY_A + "/tasks/APP-CTRL", sub.getParentUri());
        assertEquals("/api/v1/storage/systems/" + ARRAY_A + "/volumes/VOL-1", sub.getAssociatedResourceUri());
        assertEquals("Running", logic.getActivityTask(BASE, ADMIN, ARRAY_A, "AT-RUN").getTaskState());
        // Global and service-processor tasks are reached through the system ids "GLOBAL-ALL" and
        // "SERVICE-PROCESSOR" rather than through an array id.
        assertEquals("APP-GLOBAL", logic.getActivityTask(BASE, ADMIN, "GLOBAL-ALL", "APP-GLOBAL").getUID());
        assertEquals("APP-SP", logic.getActivityTask(BASE, ADMIN, "SERVICE-PROCESSOR", "APP-SP").getUID());
        // BROWSE gets the object-level refusal for both the paused task and the session-only task,
        // not a session error.
        refused(403, "Common.ObjectForbidden", () -> logic.getActivityTask(BASE, BROWSE, "GLOBAL-ALL", "APP-PAUSED"));
        refused(403, "Common.ObjectForbidden", () -> logic.getActivityTask(BASE, BROWSE, "GLOBAL-ALL", "APP-PRIVATE"));
    }

    @Test
    public void getActivityTaskDetailsGivesEstimatesAndTimestampedMessages() throws Exception {
        AtlasTaskContentV1 array = logic.getActivityTaskDetails(BASE, ADMIN, ARRAY_A, "AT-DONE");
        // Array task details carry the dedup estimate and the per-volume allocation list.
        assertEquals(Double.valueOf(2.5), array.getEstimatedDedupSize());
        assertEquals("db-vol", array.getDedupTaskAllocationList().get(0).getVolumeName());
        // Application task details put one message per line, as a timestamp, a tab and then the
        // text.
        assertEquals("2026-12-15 04:30:00 EST\tStarted\n2026-12-15 04:31:00 EST\tExporting db-vol to esx-01\n",
                logic.getActivityTaskDetails(BASE, ADMIN, ARRAY_A, "APP-CTRL").getTaskDetails());
        // AT-DONE is refused under ARRAY_B, so a task must be asked for under the system it
        // belongs to.
        refused(403, "Common.ObjectForbidden", () -> logic.getActivityTaskDetails(BASE, ADMIN, ARRAY_B, "AT-DONE"));
        // On ARRAY_B, BROWSE is stopped earlier with the session code Session.0002 instead of the
        // object code.
        refused(403, "Session.0002", () -> logic.getActivityTaskDetails(BASE, BROWSE, ARRAY_B, "APP-PAUSED"));
        refused(403, "Common.ObjectForbidden", () -> logic.getActivityTaskDetails(BASE, BROWSE, "GLOBAL-ALL", "APP-PRIVATE"));
    }

    @Test
    public void removeActivityTaskRemovesAFinishedTaskAndRefusesARunningOne() throws Exception {
        logic.removeActivityTask(BASE, ADMIN, ARRAY_A, "AT-DONE");
        assertNull(stored("AT-DONE"));
        // A running task is refused with 409 Activity.0001 instead of being removed.
        refused(409, "Activity.0001", () -> logic.removeActivityTask(BASE, ADMIN, ARRAY_A, "AT-RUN"));
        refused(403, "Common.ObjectForbidden", () -> logic.removeActivityTask(BASE, BROWSE, "GLOBAL-ALL", "APP-PAUSED"));
        // The refused removals leave both objects in the store.
        assertNotNull(stored("APP-PAUSED"));
        refused(403, "Common.ObjectForbidden", () -> logic.removeActivityTask(BASE, BROWSE, "GLOBAL-ALL", "APP-PRIVATE"));
        assertNotNull(stored("APP-PRIVATE"));
    }

    @Test
    public void modifyActivityTaskCancelsPausesAndResumes() throws Exception {
        ApplicationTaskResponse cancel = logic.modifyActivityTask(BASE, ADMIN, ARRAY_A, "AT-RUN",
                body("{'taskState': 'Cancelled'}"));
        assertEquals(TPDTaskState.TERMINATED, ((TPDTask) stored("AT-RUN")).getState());
        // The array task itself ends TERMINATED, while the task filed for the request ends
        // COMPLETED and logs the canceltask command.
        assertEquals(TPDTaskState.COMPLETED, filed(cancel).getState());
        assertTrue(details(filed(cancel)).contains("Executing command: canceltask"));
        // Pausing the controller APP-CTRL leaves it SUSPENDED.
        logic.modifyActivityTask(BASE, ADMIN, ARRAY_A, "APP-CTRL", body("{'taskState': 'Paused'}"));
        assertEquals(TPDTaskState.SUSPENDED, ((TPDTask) stored("APP-CTRL")).getState());
        // APP-PAUSED is resumed under ARRAY_B; its details record the user's resume.
        logic.modifyActivityTask(BASE, ADMIN, ARRAY_B, "APP-PAUSED", body("{'taskState': 'Running'}"));
        TPDApplicationTask resumed = (TPDApplicationTask) stored("APP-PAUSED");
        assertEquals(TPDTaskState.RUNNING, resumed.getState());
        assertTrue(details(resumed).contains("Task resumed by the user."));
        // The refused cancel leaves the just-resumed task RUNNING.
        refused(403, "Session.0002",
                () -> logic.modifyActivityTask(BASE, BROWSE, ARRAY_A, "APP-PAUSED", body("{'taskState': 'Cancelled'}")));
        assertEquals(TPDTaskState.RUNNING, resumed.getState());
        // Adds a task shown only to the admin-token session; BROWSE may not cancel it, and its
        // state is unchanged.
        add("{'@class': 'com.tpd.inform.data.task.TPDApplicationTask', 'uid': 'APP-MINE', 'arrayUID': 'GLOBAL-ALL',"
                + " 'state': 'RUNNING', 'stopSupported': true, 'showOnlyToSession': true, 'sessionToken': 'admin-token'}");
        refused(403, "Common.ObjectForbidden",
                () -> logic.modifyActivityTask(BASE, BROWSE, "GLOBAL-ALL", "APP-MINE", body("{'taskState': 'Cancelled'}")));
        assertEquals(TPDTaskState.RUNNING, ((TPDTask) stored("APP-MINE")).getState());
    }

    @Test
    public void modifyActivityTasksCancelsEachTask() throws Exception {
        // One response per listed uid, two here; both tasks end TERMINATED.
        assertEquals(2, logic.modifyActivityTasks(BASE, ADMIN,
                body("{'taskState': 'Cancelled', 'taskUIDs': ['APP-CTRL', 'APP-PAUSED']}")).size());
        assertEquals(TPDTaskState.TERMINATED, ((TPDTask) stored("APP-CTRL")).getState());
        assertEquals(TPDTaskState.TERMINATED, ((TPDTask) stored("APP-PAUSED")).getState());
    }

    @Test
    public void getActivityAlertGivesArrayAndGlobalAlerts() throws Exception {
        AtlasAlertV1 alert = logic.getActivityAlert(BASE, ADMIN, ARRAY_A, "AL-PCI");
        assertEquals("PCI card 2 in node 0 degraded", alert.getDescription());
        // The alert state is given as display text, "New".
        assertEquals("New", alert.getAlertState());
        assertTrue(logic.getActivityAlert(BASE, ADMIN, "GLOBAL-ALL", "AL-APP").isApplication());
        // BROWSE may not see AL-FIXED through GLOBAL-ALL.
        refused(403, "Common.ObjectForbidden", () -> logic.getActivityAlert(BASE, BROWSE, "GLOBAL-ALL", "AL-FIXED"));
    }

    @Test
    public void removeActivityAlertRemovesIt() throws Exception {
        logic.removeActivityAlert(BASE, ADMIN, ARRAY_A, "AL-PCI");
        assertNull(stored("AL-PCI"));
        refused(403, "Common.ObjectForbidden", () -> logic.removeActivityAlert(BASE, BROWSE, "GLOBAL-ALL", "AL-FIXED"));
        assertNotNull(stored("AL-FIXED"));
    }

    @Test
    public void modifyActivityAlertMarksItAndFilesATask() throws Exception {
        ApplicationTaskResponse response = logic.modifyActivityAlert(BASE, ADMIN, ARRAY_A, "AL-PCI",
                body("{'alertState': 'Acknowledged'}"));
        assertEquals(TPDAlertState.ACKED, ((TPDAlert) stored("AL-PCI")).getState());
        // The filed task's name joins the action and the alert description in brackets.
        assertEquals("Mark as acknowledged (PCI card 2 in node 0 degraded)", filed(response).getName());
        assertEquals(TPDTaskState.COMPLETED, filed(response).getState());
        // The same alert can move on from Acknowledged to Fixed, and AL-SVC can be set back to
        // New.
        logic.modifyActivityAlert(BASE, ADMIN, ARRAY_A, "AL-PCI", body("{'alertState': 'Fixed'}"));
        assertEquals(TPDAlertState.FIXED, ((TPDAlert) stored("AL-PCI")).getState());
        logic.modifyActivityAlert(BASE, ADMIN, ARRAY_A, "AL-SVC", body("{'alertState': 'New'}"));
        assertEquals(TPDAlertState.NEW, ((TPDAlert) stored("AL-SVC")).getState());
        refused(403, "Common.ObjectForbidden",
                () -> logic.modifyActivityAlert(BASE, BROWSE, "GLOBAL-ALL", "AL-FIXED", body("{'alertState': 'New'}")));
    }

    @Test
    public void modifyActivityAlertsMarksEachAlert() throws Exception {
        // Every listed uid gets the requested state.
        logic.modifyActivityAlerts(BASE, ADMIN, body("{'alertState': 'Fixed', 'alertUIDs': ['AL-PCI', 'AL-APP']}"));
        assertEquals(TPDAlertState.FIXED, ((TPDAlert) stored("AL-PCI")).getState());
        assertEquals(TPDAlertState.FIXED, ((TPDAlert) stored("AL-APP")).getState());
    }

    @Test
    public void removeActivitiesRemovesTasksAndAlerts() throws Exception {
        // Tasks and alerts can be mixed in one removal list, and all three are gone afterwards.
        logic.removeActivities(BASE, ADMIN, Arrays.asList("AT-DONE", "AL-FIXED", "APP-GLOBAL"), BASE);
        assertNull(stored("AT-DONE"));
        assertNull(stored("AL-FIXED"));
        assertNull(stored("APP-GLOBAL"));
        // BROWSE is refused for the session-only task, which is kept.
        refused(403, "Common.ObjectForbidden", () -> logic.removeActivities(BASE, BROWSE, Arrays.asList("APP-PRIVATE"), BASE));
        assertNotNull(stored("APP-PRIVATE"));
    }

    @Test
    public void getDialogDataTellsWhichMayProceed() throws Exception {
        ActivitiesMultipleInfoWrapperV1 info = logic.getDialogDataForActivityOperations(BASE, ADMIN,
                Arrays.asList("APP-CTRL", "APP-PAUSED"), "Pause");
        // Task entries follow the request order; the first may be paused, so it carries no denial,
        // while the already-paused one carries the reason text.
        assertEquals(Arrays.asList("APP-CTRL", "APP-PAUSED"), uids(info.getTaskInfoList()));
        assertNull(info.getTaskInfoList().get(0).getDeniedInfo());
        assertTrue(json(info.getTaskInfoList().get(1).getDeniedInfo()).contains("The task is not in running state."));
        refused(403, "Common.ObjectForbidden", () -> logic.getDialogDataForActivityOperations(BASE, BROWSE,
                Arrays.asList("APP-PRIVATE"), "Removed"));
    }

    @Test
    public void localizeAlertsGivesTheCatalogText() throws Exception {
        FilterableViewCollection<AtlasAlertV1> alerts =
                new FilterableViewCollection<>(logic.getAlerts(BASE, ADMIN, true, false));
        logic.localizeAlerts(BASE, ADMIN, alerts);
        // localizeAlerts replaces the description in place with the catalog text, and
        // localizeAlert does the same for a single alert.
        assertEquals("La carte PCI 2 du noeud 0 est dégradée", alerts.get(0).getDescription());
        AtlasAlertV1 service = logic.getActivityAlert(BASE, ADMIN, ARRAY_A, "AL-SVC");
        logic.localizeAlert(BASE, ADMIN, service);
        assertEquals("La batterie 0 expire bientôt", service.getDescription());
    }

    @Test
    public void removeTasksExecRemovesAsATrackedTask() throws Exception {
        ApplicationTaskResponse response = new RemoveTasksExec(BASE, ADMIN, Arrays.asList("AT-DONE")).execute();
        assertNull(stored("AT-DONE"));
        // The filed task is named after the removed task, and its details record a check that the
        // object is gone.
        assertEquals("Remove Task (dedup estimate)", filed(response).getName());
        assertEquals(TPDTaskState.COMPLETED, filed(response).getState());
        assertTrue(details(filed(response)).contains("Checking that the object was removed"));
    }

    @Test
    public void removeAlertsExecRemovesAsATrackedTask() throws Exception {
        // Both alerts are removed under one filed task, which ends COMPLETED.
        ApplicationTaskResponse response = new RemoveAlertsExec(BASE, ADMIN, Arrays.asList("AL-PCI", "AL-SVC")).execute();
        assertNull(stored("AL-PCI"));
        assertNull(stored("AL-SVC"));
        assertEquals(TPDTaskState.COMPLETED, filed(response).getState());
        assertTrue(details(filed(response)).contains("Checking that the objects were removed"));
    }
}
