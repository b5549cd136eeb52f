package com.tpd.inform.data.event;

/**
 * Stand-in for the array API's alert states.
 */
public enum TPDAlertState {
    NEW, ACKED, FIXED
}
