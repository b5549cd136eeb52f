package com.hp.tpd.automation.intercomm;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.task.TPDApplicationTask;
import com.tpd.inform.datastore.TPDDataStore;

/**
 * Stand-in for the console server's application task helpers.
 */
public class ApplicationTaskHelper {

    /** The stored object the task works on, or null. */
    public static TPDBaseObject getObject(TPDApplicationTask appTask) {
        return TPDDataStore.getInstance().get(appTask.getObjectUID());
    }
}
