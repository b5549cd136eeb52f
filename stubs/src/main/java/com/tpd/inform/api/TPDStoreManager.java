package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.event.TPDAlert;
import com.tpd.inform.data.event.TPDAlertState;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.task.TPDAllTaskDetails;
import com.tpd.inform.data.task.TPDApplicationTask;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the array API's task, event, remote-copy and user managers, which TPDApi hands
 * out: one manager over the in-memory store (TPDDataStore) that queries it by array and type and
 * really changes it. Every change stamps the object's modified time.
 */
public class TPDStoreManager implements TPDUserManagerIfc {

    private final TPDDataStore store = TPDDataStore.getInstance();

    /** Any stored object by UID: a task, an alert, an array, ... */
    @Override
    public TPDBaseObject getObject(String uid) {
        return store.get(uid);
    }

    // ---- tasks ----

    /** The flag is ignored: its meaning is not shown by the callers. */
    public IList<TPDArrayTask> getArrayTasks(TPDStorageArray array, boolean flag) throws TPDException {
        return store.find(TPDArrayTask.class, array.getUID());
    }

    /** The flag is ignored: its meaning is not shown by the callers. */
    public IList<TPDApplicationTask> getApplicationTasks(TPDStorageArray array, boolean flag) {
        return getApplicationTasks(array.getUID());
    }

    /** The flag is ignored: its meaning is not shown by the callers. */
    public IList<TPDApplicationTask> getApplicationTasks(String systemWWN, boolean flag) {
        return getApplicationTasks(systemWWN);
    }

    /** The application tasks kept under that system (an array, GLOBAL-ALL or the service processor). */
    public IList<TPDApplicationTask> getApplicationTasks(String systemWWN) {
        return store.find(TPDApplicationTask.class, systemWWN);
    }

    public TPDAllTaskDetails getTaskDetailsWithDedup(TPDArrayTask task) throws TPDException {
        return task.getDetails();
    }

    /** Ends a running array task as TERMINATED. */
    public void cancelTask(TPDArrayTask task) throws TPDException {
        if (task.getState() != TPDTaskState.RUNNING) {
            throw new TPDException("Task " + task.getUID() + " is not running");
        }
        task.changeState(TPDTaskState.TERMINATED);
    }

    public void removeTask(TPDTask task) throws TPDException {
        remove(task);
    }

    public void removeTasks(List<TPDTask> tasks) throws TPDException {
        for (TPDTask task : tasks) {
            remove(task);
        }
    }

    // ---- alerts ----

    /**
     * The alerts of an array: customer alerts when includeCustomer, service alerts when
     * includeService. The last two flags are ignored: their meaning is not shown by the callers.
     */
    public IList<TPDAlert> getAlerts(TPDStorageArray array, boolean includeCustomer, boolean includeService,
            boolean flag3, boolean flag4) {
        List<TPDAlert> alerts = new ArrayList<>();
        for (TPDAlert alert : store.find(TPDAlert.class, array.getUID())) {
            if (alert.isService() ? includeService : includeCustomer) {
                alerts.add(alert);
            }
        }
        return new IList<>(alerts);
    }

    /** The alerts on no array (GLOBAL-ALL). The flag is ignored: its meaning is not shown by the callers. */
    public IList<TPDAlert> getGlobalApplicationAlerts(boolean flag) {
        return store.find(TPDAlert.class, "GLOBAL-ALL");
    }

    /** The object the alert is about, or null. */
    public TPDBaseObject getAlertRelatedObject(TPDAlert alert) {
        return store.get(alert.getRelatedObjectUID());
    }

    public void acknowledge(TPDAlert alert) {
        alert.changeState(TPDAlertState.ACKED);
    }

    public void markFixed(TPDAlert alert) {
        alert.changeState(TPDAlertState.FIXED);
    }

    public void markNew(TPDAlert alert) {
        alert.changeState(TPDAlertState.NEW);
    }

    public void acknowledge(List<TPDAlert> alerts) {
        alerts.forEach(this::acknowledge);
    }

    public void markFixed(List<TPDAlert> alerts) {
        alerts.forEach(this::markFixed);
    }

    public void markNew(List<TPDAlert> alerts) {
        alerts.forEach(this::markNew);
    }

    public void remove(TPDAlert alert) throws TPDException {
        remove((TPDBaseObject) alert);
    }

    public void remove(List<TPDAlert> alerts) throws TPDException {
        for (TPDAlert alert : alerts) {
            remove(alert);
        }
    }

    // ---- remote copy ----

    /** The remote-copy cluster of an array, or null. */
    public TPDRemoteCopyCluster findCluster(String systemWWN) {
        IList<TPDRemoteCopyCluster> clusters = store.find(TPDRemoteCopyCluster.class, systemWWN);
        return clusters.isEmpty() ? null : clusters.iterator().next();
    }

    private void remove(TPDBaseObject object) throws TPDException {
        if (store.get(object.getUID()) == null) {
            throw new TPDException("Object " + object.getUID() + " does not exist");
        }
        store.remove(object.getUID());
    }
}
