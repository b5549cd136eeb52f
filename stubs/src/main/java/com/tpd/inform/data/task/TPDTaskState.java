package com.tpd.inform.data.task;

/**
 * Stand-in for the array API's task states.
 */
public enum TPDTaskState {
    NEW, STARTING, RUNNING, SUSPENDED, INTERRUPTED, PENDING, STOPPING, COMPLETED, KILLED, EXCEPTION, TERMINATED
}
