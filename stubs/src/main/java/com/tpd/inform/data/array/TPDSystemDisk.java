package com.tpd.inform.data.array;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDSystemDisk: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDSystemDisk extends TPDBaseObject {
}
