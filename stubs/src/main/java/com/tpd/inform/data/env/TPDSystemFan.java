package com.tpd.inform.data.env;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDSystemFan: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDSystemFan extends TPDBaseObject {
}
