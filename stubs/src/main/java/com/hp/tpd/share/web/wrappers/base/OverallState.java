package com.hp.tpd.share.web.wrappers.base;

/**
 * Stand-in for the console server's overall state of a view.
 */
public enum OverallState {
    NORMAL, DEGRADED, FAILED, UNKNOWN
}
