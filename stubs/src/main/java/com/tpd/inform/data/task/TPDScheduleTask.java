package com.tpd.inform.data.task;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDScheduleTask: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDScheduleTask extends TPDBaseObject {
}
