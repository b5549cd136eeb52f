package com.tpd.inform.data.task;

/**
 * Stand-in for the array API's application task types.
 */
public enum TPDTaskType {
    USER_OPERATION, USER_OPERATION_CONTROLLER_CONSECUTIVE
}
