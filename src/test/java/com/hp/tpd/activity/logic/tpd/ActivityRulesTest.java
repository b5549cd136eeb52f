/*
 * Covers the refusal codes, visibility rules and branches beneath the jobs, plus the values the
 * task and alert wrappers compute, on the same example world as ActivityJobsTest. Tests add extra
 * objects as JSON through add, with @class naming the stored type, and then drive the logic or the
 * executors against them. Executors and dialog data report refusals inside a filed task or a
 * denial reason, while the direct logic calls throw. One test starts a small HTTP server to answer
 * a task's custom authorization check and stops it in finally.
 */
package com.hp.tpd.activity.logic.tpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.activity.logic.tpd.executors.RemoveAlertsExec;
import com.hp.tpd.activity.logic.tpd.executors.RemoveTasksExec;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.ActivitiesMultipleInfoWrapperV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasActivityWrapperV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasAlertWrapperV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.AtlasTaskWrapperV1;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.sun.net.httpserver.HttpServer;
import com.tpd.inform.data.event.TPDAlert;
import com.tpd.inform.data.event.TPDAlertState;
import com.tpd.inform.data.task.TPDApplicationTask;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The rules, branches and error paths the jobs rest on, on the shipped example world.
 */
public class ActivityRulesTest extends ActivityTestSupport {

    /**
     * Three placeholders fill the uid suffix, the task type and pauseCustomAuthCheck; the last is
     * inserted raw, so callers pass "null" or an already-quoted URL. For example, ("PAR",
     * "USER_OPERATION", "null") gives a running controller APP-PAR on ARRAY_A that supports pause
     * and has no check.
     */
    private static final String CONTROLLER = "{'@class': 'com.tpd.inform.data.task.TPDApplicationTask', 'uid': 'APP-%s',"
            + " 'arrayUID': '" + ARRAY_A + "', 'name': 'job', 'state': 'RUNNING', 'type': '%s', 'controller': true,"
            + " 'pauseSupported': true, 'pauseCustomAuthCheck': %s}";

    /**
     * Null when the entry carries no denial; otherwise its JSON, of the form
     * {"uid":...,"localizedReason":...}.
     */
    private String reason(AtlasActivityWrapperV1 activity) throws Exception {
        return activity.getDeniedInfo() == null ? null : json(activity.getDeniedInfo());
    }

    // ---- listing ----

    @Test
    public void tasksShownOnlyToTheirSessionAndScheduledOnlyWhenAsked() throws Exception {
        // Compared with ADMIN's list in ActivityJobsTest, BROWSE does not see APP-PAUSED or the
        // session-only APP-PRIVATE.
        assertEquals(Arrays.asList("AT-DONE", "AT-RUN", "APP-CTRL", "APP-SUB", "APP-GLOBAL", "APP-SP"),
                uids(logic.getTasks(BASE, BROWSE, false)));
        // Passing true adds the scheduled task APP-SCHED.
        assertTrue(uids(logic.getTasks(BASE, ADMIN, true)).contains("APP-SCHED"));
        // With a null filter word no modified-since filter applies, and 9 is the size of the whole
        // list returned for these flags.
        assertEquals(9, logic.getActivity(BASE, ADMIN, false, true, false, false, true, null).size());
    }

    @Test
    public void alertsOfCustomerServiceOrNeither() throws Exception {
        // The first flag keeps customer alerts and the second keeps service alerts; AL-APP appears
        // in every case, even with both off.
        assertEquals(Arrays.asList("AL-PCI", "AL-FIXED", "AL-APP"), uids(logic.getAlerts(BASE, ADMIN, true, false)));
        assertEquals(Arrays.asList("AL-SVC", "AL-APP"), uids(logic.getAlerts(BASE, ADMIN, false, true)));
        assertEquals(Arrays.asList("AL-APP"), uids(logic.getAlerts(BASE, ADMIN, false, false)));
    }

    // ---- modifying tasks ----

    @Test
    public void modifyTaskRefusesMissingOrUnknownRequests() throws Exception {
        // An empty body is rejected with 400 Activity.0002, and so is a multi-task request that
        // lacks taskUIDs.
        refused(400, "Activity.0002", () -> logic.modifyActivityTask(BASE, ADMIN, ARRAY_A, "AT-RUN", body("{}")));
        refused(400, "Activity.0002", () -> logic.modifyActivityTasks(BASE, ADMIN, body("{'taskState': 'Paused'}")));
        // Completed is not a state that can be requested, and an array task cannot be paused; both
        // give 409 Activity.0004.
        refused(409, "Activity.0004",
                () -> logic.modifyActivityTask(BASE, ADMIN, ARRAY_A, "APP-CTRL", body("{'taskState': 'Completed'}")));
        refused(409, "Activity.0004",
                () -> logic.modifyActivityTask(BASE, ADMIN, ARRAY_A, "AT-RUN", body("{'taskState': 'Paused'}")));
    }

    @Test
    public void pauseOnlyOnConsecutiveControllersResumeOnlyWhenPausedAndCancelNotOnSubTasks() throws Exception {
        // Adds a plain USER_OPERATION controller that supports pause, and a stoppable sub-task.
        add(String.format(CONTROLLER, "PAR", "USER_OPERATION", "null"), "{'@class': "
                + "'com.tpd.inform.data.task.TPDApplicationTask', 'uid': 'APP-SUB-STOP', 'arrayUID': '" + ARRAY_A
                + "', 'state': 'RUNNING', 'subTask': true, 'stopSupported': true}");
        // Cancelling a sub-task is refused even though it supports stop.
        refused(403, "Common.ObjectForbidden",
                () -> logic.modifyActivityTask(BASE, ADMIN, ARRAY_A, "APP-SUB-STOP", body("{'taskState': 'Cancelled'}")));
        // Pausing is refused with 409 Activity.0008 when the controller's type is not the
        // consecutive-controller type.
        refused(409, "Activity.0008",
                () -> logic.modifyActivityTask(BASE, ADMIN, ARRAY_A, "APP-PAR", body("{'taskState': 'Paused'}")));
        // Resuming a task that is already running is refused as forbidden.
        refused(403, "Common.ObjectForbidden",
                () -> logic.modifyActivityTask(BASE, ADMIN, ARRAY_A, "APP-CTRL", body("{'taskState': 'Running'}")));
        // Pausing a task that is already paused gives 409 Activity.0006.
        refused(409, "Activity.0006",
                () -> logic.modifyActivityTask(BASE, ADMIN, ARRAY_B, "APP-PAUSED", body("{'taskState': 'Paused'}")));
    }

    @Test
    public void cancelOfAFinishedArrayTaskEndsTheFiledTaskInException() throws Exception {
        // Cancelling a finished array task is refused with 409 Activity.0003, yet a cancel task
        // has still been filed.
        refused(409, "Activity.0003",
                () -> logic.modifyActivityTask(BASE, ADMIN, ARRAY_A, "AT-DONE", body("{'taskState': 'Cancelled'}")));
        boolean failed = false;
        // Scans every application task on ARRAY_A; thanks to |=, a single match by name and
        // EXCEPTION state is enough.
        for (TPDApplicationTask task : TPDDataStore.getInstance().find(TPDApplicationTask.class, ARRAY_A)) {
            failed |= task.getName().equals("Cancel Task (Dedup estimate - dedup estimate)")
                    && task.getState() == TPDTaskState.EXCEPTION;
        }
        assertTrue(failed);
        // The finished array task itself stays COMPLETED.
        assertEquals(TPDTaskState.COMPLETED, ((TPDArrayTask) stored("AT-DONE")).getState());
    }

    // ---- removing ----

    @Test
    public void removeRefusesRunningUnknownEmptyAndUnreachable() throws Exception {
        refused(409, "Activity.0001", () -> logic.removeActivities(BASE, ADMIN, Arrays.asList("AT-RUN"), BASE));
        refused(403, "Common.ObjectForbidden", () -> logic.removeActivityTask(BASE, ADMIN, ARRAY_A, "NOPE"));
        // An unknown uid gives 409 Activity.0014 in removeActivities, while removeActivityTask
        // reports the same case as ObjectForbidden.
        refused(409, "Activity.0014", () -> logic.removeActivities(BASE, ADMIN, Arrays.asList("NOPE"), BASE));
        // An empty list is rejected with 400 Activity.0013.
        refused(400, "Activity.0013", () -> logic.removeActivities(BASE, ADMIN, Collections.emptyList(), BASE));
        refused(403, "Session.0002", () -> logic.removeActivityTask(BASE, BROWSE, ARRAY_B, "APP-PAUSED"));
        // On ARRAY_A, BROWSE gets Session.0003, not the Session.0002 it gets on ARRAY_B.
        refused(403, "Session.0003", () -> logic.removeActivities(BASE, BROWSE, Arrays.asList("AT-DONE"), BASE));
        refused(403, "Session.0003", () -> logic.removeActivityAlert(BASE, BROWSE, ARRAY_A, "AL-PCI"));
        assertNotNull(stored("AT-DONE"));
        assertNotNull(stored("AL-PCI"));
    }

    @Test
    public void removeExecsRecordRefusalsAndARunningTaskAndRemoveTheOthers() throws Exception {
        // The executors do not throw on a refused permission; each files a task that ends in
        // EXCEPTION with the refused operation in its details, and nothing is removed.
        ApplicationTaskResponse tasks = new RemoveTasksExec(BASE, BROWSE, Arrays.asList("AT-DONE")).execute();
        ApplicationTaskResponse alerts = new RemoveAlertsExec(BASE, BROWSE, Arrays.asList("AL-PCI")).execute();
        assertEquals(TPDTaskState.EXCEPTION, filed(tasks).getState());
        assertTrue(details(filed(tasks)).contains("not allowed to perform operation TASK_REMOVE"));
        assertEquals(TPDTaskState.EXCEPTION, filed(alerts).getState());
        assertTrue(details(filed(alerts)).contains("not allowed to perform operation ALERT_REMOVE"));
        assertNotNull(stored("AL-PCI"));
        assertNotNull(stored("AT-DONE"));
        // In a mixed list the finished task is still removed, while the running one is kept and
        // the filed task ends in EXCEPTION.
        ApplicationTaskResponse response = new RemoveTasksExec(BASE, ADMIN, Arrays.asList("AT-RUN", "AT-DONE")).execute();
        assertNull(stored("AT-DONE"));
        assertNotNull(stored("AT-RUN"));
        assertEquals(TPDTaskState.EXCEPTION, filed(response).getState());
        assertTrue(details(filed(response)).contains("Unable to remove an activity task in Running state"));
    }

    // ---- modifying alerts ----

    @Test
    public void modifyAlertsRefusesMissingFieldsAndNonAlerts() throws Exception {
        // A request missing either alertUIDs or alertState is rejected with 400 Activity.0002.
        refused(400, "Activity.0002", () -> logic.modifyActivityAlerts(BASE, ADMIN, body("{'alertUIDs': ['AL-PCI']}")));
        refused(400, "Activity.0002", () -> logic.modifyActivityAlerts(BASE, ADMIN, body("{'alertState': 'New'}")));
        // A task uid in an alert list gives 403 Activity.0014; removeActivities uses 409 for its
        // own Activity.0014.
        refused(403, "Activity.0014",
                () -> logic.modifyActivityAlerts(BASE, ADMIN, body("{'alertState': 'New', 'alertUIDs': ['AT-DONE']}")));
        // Removed is refused as an alert state with 403 Activity.0009.
        refused(403, "Activity.0009",
                () -> logic.modifyActivityAlerts(BASE, ADMIN, body("{'alertState': 'Removed', 'alertUIDs': ['AL-PCI']}")));
    }

    @Test
    public void alertsAlreadyInTheStateAreLeftOutAndReported() throws Exception {
        ApplicationTaskResponse response = logic.modifyActivityAlerts(BASE, ADMIN,
                body("{'alertState': 'Fixed', 'alertUIDs': ['AL-FIXED', 'AL-PCI']}"));
        // An alert already in the requested state is left out and reported in the details, so its
        // modified time stays null while AL-PCI changes.
        assertTrue(details(filed(response)).contains("(Power supply failed) is already in Fixed state."));
        assertNull(stored("AL-FIXED").getModified());
        assertEquals(TPDAlertState.FIXED, ((TPDAlert) stored("AL-PCI")).getState());
        assertEquals(6, filed(response).getMaxStep());
    }

    @Test
    public void moreThan99AlertsOnOneArrayAllChange() throws Exception {
        List<String> uids = new ArrayList<>();
        // Adds 120 alerts on ARRAY_B, more than 99 on a single array.
        for (int i = 0; i < 120; i++) {
            uids.add("AL-" + i);
            add("{'@class': 'com.tpd.inform.data.event.TPDAlert', 'uid': 'AL-" + i + "', 'arrayUID': '" + ARRAY_B + "'}");
        }
        logic.modifyActivityAlerts(BASE, ADMIN, body("{'alertState': 'Acknowledged', 'alertUIDs': "
                + uids.toString().replaceAll("(AL-\\d+)", "'$1'") + "}"));
        for (String uid : uids) {
            // The uid is used as the assertion message, so a failure names the alert that did not
            // change.
            assertEquals(uid, TPDAlertState.ACKED, ((TPDAlert) stored(uid)).getState());
        }
    }

    // ---- dialog data ----

    @Test
    public void dialogDataGivesEachDenialReason() throws Exception {
        // Acknowledges AL-FIXED first, so that the "already in acknowledged state" case has an
        // alert in that state.
        logic.modifyActivityAlert(BASE, ADMIN, ARRAY_B, "AL-FIXED", body("{'alertState': 'Acknowledged'}"));
        // Each row gives a uid, an operation and the expected reason; null means the operation may
        // proceed.
        String[][] cases = {
            {"APP-SUB", "Pause", "Pause operation is not supported on selected task."},
            {"APP-CTRL", "Resume", "The task is not in paused state."},
            {"APP-SUB", "Stop", "Stop operation is not supported on selected task."},
            {"AT-RUN", "Removed", "The task is in running state."},
            {"AT-DONE", "New", "This operation is allowed only on alerts."},
            {"AL-PCI", "Pause", "This operation is allowed only on tasks."},
            {"AL-PCI", "New", "The alert is already in new state."},
            {"AL-FIXED", "Acknowledged", "The alert is already in acknowledged state."},
            {"AL-APP", "Fixed", null},
            {"AL-SVC", "Fixed", "Cannot perform operation on Service alerts."},
        };
        for (String[] c : cases) {
            ActivitiesMultipleInfoWrapperV1 info = logic.getDialogDataForActivityOperations(BASE, ADMIN,
                    Arrays.asList(c[0]), c[1]);
            // A task uid lands in the task list and an alert uid in the alert list, so the single
            // entry is taken from whichever list is not empty.
            AtlasActivityWrapperV1 activity = info.getTaskInfoList().isEmpty() ? info.getAlertsInfoList().get(0)
                    : info.getTaskInfoList().get(0);
            assertEquals(c[0] + " " + c[1], c[2] == null ? null : "{\"uid\":\"" + c[0] + "\",\"localizedReason\":\""
                    + c[2] + "\"}", reason(activity));
        }
    }

    @Test
    public void dialogDataTurnsARefusedPermissionIntoAReason() throws Exception {
        // A refused permission here comes back as a denial reason on the entry instead of as a
        // thrown exception.
        ActivitiesMultipleInfoWrapperV1 info = logic.getDialogDataForActivityOperations(BASE, BROWSE,
                Arrays.asList("AT-DONE"), "Removed");
        assertTrue(reason(info.getTaskInfoList().get(0)).contains("not allowed to perform operation TASK_REMOVE"));
    }

    @Test
    public void dialogDataAsksATasksCustomAuthCheck() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/deny", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.createContext("/allow", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The opening quote starts here and the path adds the closing one, so the template
            // receives a quoted JSON string.
            String url = "'http://127.0.0.1:" + server.getAddress().getPort();
            add(String.format(CONTROLLER, "DENY", "USER_OPERATION_CONTROLLER_CONSECUTIVE", url + "/deny'"),
                    String.format(CONTROLLER, "ALLOW", "USER_OPERATION_CONTROLLER_CONSECUTIVE", url + "/allow'"));
            List<AtlasTaskWrapperV1> tasks = logic.getDialogDataForActivityOperations(BASE, ADMIN,
                    Arrays.asList("APP-DENY", "APP-ALLOW"), "Pause").getTaskInfoList();
            // The check answering 403 becomes a reason naming that status, while the one answering
            // 200 leaves the entry with no reason.
            assertTrue(reason(tasks.get(0)).contains("refused with status 403"));
            assertNull(reason(tasks.get(1)));
        } finally {
            // Stops the server even when an assertion fails, with no delay.
            server.stop(0);
        }
    }

    // ---- the wrappers' own rules ----

    @Test
    public void taskProgressAndDuration() throws Exception {
        AtlasTaskV1 running = logic.getActivityTask(BASE, ADMIN, ARRAY_A, "AT-RUN");
        AtlasTaskV1 done = logic.getActivityTask(BASE, ADMIN, ARRAY_A, "AT-DONE");
        // A running task reports its step progress, 33 here, while its duration reads "--" and -1
        // because it has not ended.
        assertEquals(Integer.valueOf(33), running.getPercentComplete());
        assertEquals("--", running.taskDuration());
        assertEquals(-1, running.duration());
        assertEquals(Integer.valueOf(100), done.getPercentComplete());
        // A finished task is at 100 percent, and its 90 seconds print as "1m 30s".
        assertEquals("1m 30s", done.taskDuration());
        assertEquals(90, done.duration());
        add(String.format(CONTROLLER, "NOSTEP", "USER_OPERATION", "null"));
        // A task with no steps reports 0 percent.
        assertEquals(Integer.valueOf(0), logic.getActivityTask(BASE, ADMIN, ARRAY_A, "APP-NOSTEP").getPercentComplete());
        // The wrapper's name puts the task name first and its description in brackets.
        assertEquals("tune_vv (tune db-vol)", ((AtlasTaskWrapperV1) running).getName());
    }

    @Test
    public void alertMessageCodeAndCorrectiveAction() throws Exception {
        AtlasAlertWrapperV1 customer = (AtlasAlertWrapperV1) logic.getActivityAlert(BASE, ADMIN, ARRAY_A, "AL-PCI");
        // A customer alert carries a message code, a corrective action and the id 501.
        assertEquals("0x000001a", customer.getMessageCode());
        assertEquals("Reseat the PCI card.", customer.getCorrectiveAction());
        assertEquals("Replace battery 0.", logic.getActivityAlert(BASE, ADMIN, ARRAY_A, "AL-SVC").getCorrectiveAction());
        // The application alert has no message code, and the service alert has no id, though it
        // has a corrective action.
        assertNull(logic.getActivityAlert(BASE, ADMIN, "GLOBAL-ALL", "AL-APP").getMessageCode());
        assertEquals(Long.valueOf(501), customer.getId());
        assertNull(logic.getActivityAlert(BASE, ADMIN, ARRAY_A, "AL-SVC").getId());
    }
}
