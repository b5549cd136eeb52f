package com.tpd.inform.api.internal.util;

import com.tpd.inform.data.task.TPDApplicationTask;
import com.tpd.inform.data.task.TPDTaskState;

/**
 * Stand-in for the array API's application task helpers.
 */
public class TPDApplicationTaskUtil {

    /** Sets the task's state and appends the timestamped detail message. */
    public static void modify(TPDApplicationTask task, TPDTaskState state, String detailMessage) {
        task.changeState(state);
        task.addDetailMessage(detailMessage);
    }
}
