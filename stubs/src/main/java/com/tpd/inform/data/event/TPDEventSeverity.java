package com.tpd.inform.data.event;

/**
 * Stand-in for the array API's event severities.
 */
public enum TPDEventSeverity {
    FATAL, CRITICAL, MAJOR, MINOR, DEGRADED, INFO, DEBUG
}
