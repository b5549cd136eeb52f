package com.tpd.inform.data.node;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDControllerNode: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDControllerNode extends TPDBaseObject {
}
