/*
 * Base for executors that change an application task's state. It holds the target task given at
 * construction. updateAppTask applies a new state and detail message to that task through
 * TPDApplicationTaskUtil.
 */
package com.hp.tpd.activity.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.internal.util.TPDApplicationTaskUtil;
import com.tpd.inform.data.task.TPDApplicationTask;
import com.tpd.inform.data.task.TPDTaskState;

import java.net.URI;

public abstract class TaskControllerExec extends UpdateOperationExecutor {

    /**
     * Set by the constructor; subclasses read its state and name and change it through
     * updateAppTask.
     */
    protected TPDApplicationTask appTask = null;

    public TaskControllerExec(final URI reqBaseURI,
                              final String sessionToken,
                              final String systemWWN,
                              final TPDApplicationTask appTask) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.appTask = appTask;
    }

    protected void updateAppTask(final TPDTaskState taskState,
                                 final String detailMessage) {
        // Always acts on the task given at construction, so one executor changes exactly one task.
        TPDApplicationTaskUtil.modify(appTask, taskState, detailMessage);
    }
}
