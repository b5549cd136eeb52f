package com.tpd.inform.data.host;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDHost: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDHost extends TPDBaseObject {
}
