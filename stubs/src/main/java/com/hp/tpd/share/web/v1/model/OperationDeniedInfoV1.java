package com.hp.tpd.share.web.v1.model;

/**
 * Stand-in for the console server's view of why an operation is denied on an object.
 */
public interface OperationDeniedInfoV1 {
}
