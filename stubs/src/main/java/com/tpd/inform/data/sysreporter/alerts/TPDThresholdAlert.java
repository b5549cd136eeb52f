package com.tpd.inform.data.sysreporter.alerts;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDThresholdAlert: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDThresholdAlert extends TPDBaseObject {
}
