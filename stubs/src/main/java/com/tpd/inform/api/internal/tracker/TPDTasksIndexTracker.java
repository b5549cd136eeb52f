package com.tpd.inform.api.internal.tracker;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.datastore.TPDDataStore;

/**
 * Stand-in for the array API's index of what array tasks work on.
 */
public class TPDTasksIndexTracker {

    private static final TPDTasksIndexTracker INSTANCE = new TPDTasksIndexTracker();

    public static TPDTasksIndexTracker getInstance() {
        return INSTANCE;
    }

    /** The stored object the task works on, or null. */
    public TPDBaseObject getObject(TPDArrayTask task) {
        return TPDDataStore.getInstance().get(task.getObjectUID());
    }
}
